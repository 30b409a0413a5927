/*
 * Shows a count as text centred on a rounded background. The background keeps the same
 * GradientDrawable for the whole life of the view.
 */
package com.drabetro.cloud.live.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A count shown as a small round badge.
 */
public class BadgeView extends AppCompatTextView {

    private final GradientDrawable badge = new GradientDrawable();

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The corner radius is 8 dp turned into pixels, so at a density of 3 it is 24 px.
        badge.setCornerRadius(context.getResources().getDisplayMetrics().density * 8);
        setBackground(badge);
    }

    public void setBadgeText(String text) {
        setText(text);
    }

    public void setBadgeColor(int color) {
        // This changes the drawable that is already set as the background, so there is no need to
        // call setBackground again.
        badge.setColor(color);
    }
}
