package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabetro.cloud.activities.SearchNewsActivity;
import com.wondertek.cj_yun.R;

/**
 * Search bar under the header of the template-5 home: a rounded field with the search hint; a tap
 * opens the search screen.
 */
public class TopSearchViewFive extends LinearLayout {

    public TopSearchViewFive(Context context) {
        this(context, null);
    }

    public TopSearchViewFive(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopSearchViewFive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_top_search_five, this);
        setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), SearchNewsActivity.class)));
    }
}
