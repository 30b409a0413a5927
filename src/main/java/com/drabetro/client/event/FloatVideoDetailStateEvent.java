package com.drabetro.client.event;

/** Posted when the floating video window resumes its video. */
public class FloatVideoDetailStateEvent {
}
