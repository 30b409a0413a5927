package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A GridView inside a scroll view: it is as tall as all its rows, so it does not scroll itself.
 */
public class ScrollViewGridView extends NoScrollGridView {

    public ScrollViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
