/*
 * Indicator dots for slide news, overriding how the parent styles the selected and unselected
 * dots. The selected dot is tinted with the theme gradient and sized pointSize square. Unselected
 * dots are tinted with a fixed color and sized pointMargin square. Both get a right margin of
 * pointMargin.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.base.TemplateManager;
import com.wondertek.cj_yun.R;

public class FiveSlideNewsPointsView extends CardSlideNewsPointsView {

    private int pointMargin;
    private int pointSize;

    public FiveSlideNewsPointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    public FiveSlideNewsPointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
    }

    private void initSizes() {
        pointMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP);
        pointSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_9DP);
    }

    @Override
    protected void setSelectorView(View selectorView) {
        if (selectorView == null) {
            return;
        }
        selectorView.setBackgroundResource(R.drawable.five_slide_point_select);
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views using the same resource.
        Drawable drawable = selectorView.getBackground().mutate();
        // Tints with the second color of the theme gradient.
        drawable.setColorFilter(TemplateManager.getGradientThemeColor(getContext())[1], PorterDuff.Mode.SRC_ATOP);
        selectorView.setBackground(drawable);
        // Reuses the view's existing params, so it must already sit in a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) selectorView.getLayoutParams();
        lp.width = pointSize;
        lp.height = pointSize;
        lp.setMargins(0, 0, pointMargin, 0);
        selectorView.setLayoutParams(lp);
    }

    @Override
    protected void setUnSelectorView(View unSelectorView) {
        if (unSelectorView == null) {
            return;
        }
        unSelectorView.setBackgroundResource(R.drawable.five_slide_point_unselect);
        Drawable drawable = unSelectorView.getBackground().mutate();
        drawable.setColorFilter(getResources().getColor(R.color.color_7fffffff), PorterDuff.Mode.SRC_ATOP);
        unSelectorView.setBackground(drawable);
        // New params make unselected dots 6dp square against 9dp for the selected one. The two
        // lines after it set the same size again.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pointMargin, pointMargin);
        lp.height = pointMargin;
        lp.width = pointMargin;
        lp.setMargins(0, 0, pointMargin, 0);
        unSelectorView.setLayoutParams(lp);
    }
}
