/*
 * Builds a horizontal row of equal-width text tabs from string resource ids and colours the
 * selected tab with the theme colour. Tapping a tab recolours the row first and then passes the
 * tab's position to the listener. A call to setTabTitles rebuilds every tab and selects the first
 * one without telling the listener.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.wondertek.cj_yun.R;

/**
 * A row of up to three tabs (a title of 0 makes none); the selected one is in the theme colour and
 * a tap reports its position.
 */
public class ConsultIndicatorView extends LinearLayout {

    private OnChangeTabListener listener;

    public ConsultIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Each argument is a string resource id; calling this again clears the old tabs before adding
     * new ones.
     */
    public void setTabTitles(int... titles) {
        removeAllViews();
        for (int title : titles) {
            if (title == 0) {
                continue;
            }
            // The position comes from the child count, so skipped zeros leave no gaps: titles (a,
            // 0, b) give a the position 0 and b the position 1.
            final int position = getChildCount();
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedTab(position);
                    if (listener != null) {
                        listener.onChangeTab(position);
                    }
                }
            });
            // A width of 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Highlights the first tab without calling the listener, so only taps are reported.
        setSelectedTab(0);
    }

    /**
     * A position outside 0 to count-1 turns every tab grey.
     */
    public void setSelectedTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? ActivityUtils.getThemeColor(getContext())
                    : getResources().getColor(R.color.color_333333));
        }
    }

    public void setOnChangeTabListener(OnChangeTabListener listener) {
        this.listener = listener;
    }

    public interface OnChangeTabListener {
        void onChangeTab(int position);
    }
}
