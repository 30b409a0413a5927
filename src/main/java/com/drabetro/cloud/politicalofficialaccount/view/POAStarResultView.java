package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An account's score as stars; a tap goes to the page's listener (to rate it).
 */
public class POAStarResultView extends POAStarView {

    public POAStarResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick();
                }
            });
        }
    }
}
