/*
 * Both touch paths hang on one flag. With it false the pager neither takes gestures from its pages
 * nor drags, while setCurrentItem still moves it.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setScanScroll(false)); pages then change only by code.
 */
public class SlideViewPager extends ViewPager {

    /**
     * Swiping is on by default.
     */
    private boolean scanScroll = true;

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The super call is skipped when swiping is off, so the pager never starts tracking a
        // drag.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
