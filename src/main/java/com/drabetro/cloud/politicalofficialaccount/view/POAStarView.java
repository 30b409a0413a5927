/*
 * Builds five star glyphs in a row and colours the stars up to an index with the theme colour and
 * the rest grey. A tap on a star lights the stars up to it and then reports its index to the
 * listener. A call to setSelected changes the colours only and never calls the listener.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.wondertek.cj_yun.R;

/**
 * Five stars; a tap lights the stars up to it and tells the listener its index (0-4).
 */
public class POAStarView extends LinearLayout {

    public interface OnStarSelectListener {
        void onStarSelected(int position);
    }

    /**
     * Optional; while it is null a tap only recolours the stars.
     */
    private OnStarSelectListener listener;

    public POAStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The star count is fixed at five, so valid indexes run from 0 to 4.
        for (int i = 0; i < 5; i++) {
            final int index = i;
            TextView star = new TextView(context);
            star.setText("★");
            // Text size is in sp and padding in pixels, as the platform methods take them without
            // a unit.
            star.setTextSize(28);
            star.setPadding(12, 12, 12, 12);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The colours change before the listener runs, so the listener sees the new
                    // state.
                    setSelected(index);
                    if (listener != null) {
                        listener.onStarSelected(index);
                    }
                }
            });
            addView(star);
        }
        // Every star starts grey until a tap or a call to setSelected.
        setSelected(-1);
    }

    public void setOnStarSelectListener(OnStarSelectListener listener) {
        this.listener = listener;
    }

    /** Lights the stars 0..index; -1 lights none. */
    public void setSelected(int index) {
        int on = ActivityUtils.getThemeColor(getContext());
        int off = getResources().getColor(R.color.color_dedede);
        // With index 2, children 0, 1 and 2 get the theme colour and 3 and 4 stay grey.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i <= index ? on : off);
        }
    }
}
