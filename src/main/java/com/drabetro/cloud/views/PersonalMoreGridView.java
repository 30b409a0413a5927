package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The services screen's grid: a NoScrollGridView, as tall as all its cells inside the scrolling page.
 */
public class PersonalMoreGridView extends NoScrollGridView {

    public PersonalMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
