package com.drabetro.cloud.listener;

/**
 * What a content page tells the screen that hosts it.
 */
public interface FragmentListener {
}
