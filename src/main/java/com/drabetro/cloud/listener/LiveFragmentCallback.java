package com.drabetro.cloud.listener;

/**
 * What the live screen's tabs ask of the screen: show chat lines over the video, go to the tab
 * of a type, like the live (also from the bottom bar, as its LiveZanListener).
 */
public interface LiveFragmentCallback extends LiveZanListener {

    void playShots(String[] texts);

    void onTabScrolled(int tabType, boolean isClicked);

    void onZanClick();

    @Override
    default void onZan() {
        onZanClick();
    }
}
