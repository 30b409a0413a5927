/* Stand-in for FlycoRoundView (not served): the delegate that gives a view its rounded background. */
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();

    RoundViewDelegate(View view) {
        this.view = view;
        background.setCornerRadius(8 * view.getResources().getDisplayMetrics().density);
    }

    public void setBackgroundColor(int color) {
        background.setColor(color);
        view.setBackground(background);
    }

    public void setCornerRadius(int radiusDp) {
        background.setCornerRadius(radiusDp * view.getResources().getDisplayMetrics().density);
        view.setBackground(background);
    }
}
