package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid as tall as all its cells, for grids inside a scrolling page.
 */
public class PersonalMoreGridView extends NoScrollGridView {

    public PersonalMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
