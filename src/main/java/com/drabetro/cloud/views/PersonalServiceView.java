/*
 * Passes its recommended-cell count to a PersonalServiceAdapter when that adapter is set, so
 * setRecommendSize must be called before setAdapter.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.drabetro.cloud.adapters.PersonalServiceAdapter;

/**
 * The grid of shown services; its first recommendSize cells are the recommended services, which
 * stay.
 */
public class PersonalServiceView extends PersonalMoreGridView {
    private int recommendSize;

    public PersonalServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecommendSize(int recommendSize) {
        this.recommendSize = recommendSize;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter is set unchanged, and a later setRecommendSize does not reach an
        // adapter that is already set.
        if (adapter instanceof PersonalServiceAdapter) {
            ((PersonalServiceAdapter) adapter).setRecommendSize(recommendSize);
        }
        super.setAdapter(adapter);
    }
}
