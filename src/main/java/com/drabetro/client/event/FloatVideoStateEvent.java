package com.drabetro.client.event;

/** Asks the floating video window to pause its video. */
public class FloatVideoStateEvent {
}
