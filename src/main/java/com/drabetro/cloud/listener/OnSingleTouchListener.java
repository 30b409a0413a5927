package com.drabetro.cloud.listener;

/**
 * Told which banner (slide news) item a single tap opened.
 */
public interface OnSingleTouchListener {

    void onSingleTouch(int position);
}
