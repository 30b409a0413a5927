/*
 * A title bar built in code: a FrameLayout holding a "<" text at the start, which finishes the
 * hosting activity, and a centred title set through either setTitle.
 */
package com.drabetro.client.view.title;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The client screens' title bar: a back button that closes the screen and the title. */
public class TitleView extends FrameLayout {

    private final TextView tvTitle;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The side padding of 30 is in raw pixels, not dp, so the back button's touch area changes
        // size with screen density.
        back.setPadding(30, 0, 30, 0);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(v -> {
            // If the view's context is not an Activity, for example a wrapping context, the tap
            // does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Centring the title within the whole FrameLayout keeps it in the middle of the bar
        // whatever the back button's width, so a long title can run under the button.
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

}
