package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.OnSingleTouchListener;

/**
 * A banner of a news list's slide items: it shows a SlideNewsEntity, pages through its items by
 * itself while auto scroll is on, and tells the touch listener the index of a tapped item.
 */
public abstract class BaseSlideNewsView extends RelativeLayout {

    public BaseSlideNewsView(Context context) {
        super(context);
    }

    public BaseSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSlideNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setData(SlideNewsEntity entity);

    public abstract boolean hasData();

    public abstract void startAutoScroll();

    public abstract void stopAutoScroll();

    /** The entity last shown. */
    public abstract SlideNewsEntity getSlideEntity();

    /** listener gets the index, in the entity's list, of the tapped item. */
    public abstract void setSingleTouchListener(OnSingleTouchListener listener);
}
