package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The hot official accounts' category grid: a NoScrollGridView, as tall as all its cells inside the
 * scrolling page.
 */
public class ScrollViewGridView extends NoScrollGridView {

    public ScrollViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
