/*
 * Maps the indicator's position-based tab API onto a left/right one: titles pass straight through,
 * true selects position 0 and false selects position 1. Tap callbacks are turned back into a
 * boolean that is true only for position 0.
 */
package com.drabetro.cloud.consult.view;

import android.content.Context;
import android.util.AttributeSet;

import com.drabetro.cloud.politicalofficialaccount.view.ConsultIndicatorView;

/**
 * Two tabs, left and right (a third title of 0 makes none); a tap reports which side.
 */
public class FiveConsultTabView extends ConsultIndicatorView {

    public FiveConsultTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabTexts(int left, int right, int third) {
        setTabTitles(left, right, third);
    }

    public void setLeftTabSelected(boolean left) {
        setSelectedTab(left ? 0 : 1);
    }

    public void setOnChangeTabListener(final OnChangeTabListener listener) {
        setOnChangeTabListener(new ConsultIndicatorView.OnChangeTabListener() {
            @Override
            public void onChangeTab(int position) {
                // Any position other than 0, including a third tab's 2, reports false, so the
                // listener cannot tell the right tab from a third one.
                listener.selectTab(position == 0);
            }
        });
    }

    public interface OnChangeTabListener {
        void selectTab(boolean isLeft);
    }
}
