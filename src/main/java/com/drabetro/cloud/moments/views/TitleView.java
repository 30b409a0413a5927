/*
 * Renders a title bar with back, middle title, right share text and close text, and fits it to the
 * status bar when it is attached to a window. Two styled attributes read at construction decide
 * the fit. One sets the status-bar color. The other chooses between coloring the status bar and
 * making it transparent with the bar padded beneath it. The back control finishes the hosting
 * activity, so the view's context must be an Activity.
 */
package com.drabetro.cloud.moments.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.shared.core.utils.StatusBarUtils2;

import com.drabetro.cloud.base.ActivityUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class TitleView extends RelativeLayout implements View.OnClickListener {
    private TextView leftText;
    private TextView titleMiddle;
    private TextView rightText;
    private TextView closeText;
    private View titleLayout;
    private int bgColor;
    private boolean statusBarEnabled;
    private boolean heightAdjusted;

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Reads styleable index 3 as the background color, defaulting to opaque white, and index 2 as
     * the status-bar switch, defaulting to true. The TypedArray is recycled before the layout is
     * inflated.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        bgColor = a.getColor(3, 0xFFFFFFFF);
        statusBarEnabled = a.getBoolean(2, true);
        a.recycle();
        inflate(context, R.layout.five_title_layout, this);
        titleLayout = findViewById(R.id.title_layout);
        leftText = (TextView) findViewById(R.id.title_left);
        leftText.setOnClickListener(this);
        titleMiddle = (TextView) findViewById(R.id.title_middle);
        rightText = (TextView) findViewById(R.id.title_right);
        closeText = (TextView) findViewById(R.id.close_text);
        // Back and right texts get their icon text and a gray color from BgTool; the close text
        // gets the same gray set directly.
        BgTool.setTextColorAndIcon(context, leftText, R.string.text_icon_back, R.color.color_333333, true);
        BgTool.setTextColorAndIcon(context, rightText, R.string.text_icon_five_share, R.color.color_333333, true);
        closeText.setTextColor(getResources().getColor(R.color.color_333333));
    }

    public void setTitle(String text) {
        titleMiddle.setText(text);
    }

    /**
     * Makes the status bar transparent, then pushes the title content down by the status-bar
     * height. Padding is set again on each call, but heightAdjusted lets the height grow only
     * once. For example, a 48px bar under a 24px status bar becomes 72px and stays 72px on
     * re-attach. The layout height must be a fixed pixel value for the addition to hold.
     */
    public void adjustForStatusBar() {
        ActivityUtils.setStatusBarTransparent((Activity) getContext());
        int statusBarHeight = StatusBarUtils2.getStatusBarHeight(getContext());
        titleLayout.setPadding(0, statusBarHeight, 0, 0);
        LayoutParams layoutParams = (LayoutParams) titleLayout.getLayoutParams();
        if (!heightAdjusted) {
            layoutParams.height += statusBarHeight;
            heightAdjusted = true;
        }
        titleLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach. With the switch off, the transparent path is taken, which casts
        // the context to Activity.
        if (statusBarEnabled) {
            StatusBarUtils2.setStatusBar(getContext(), bgColor, true);
        } else adjustForStatusBar();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_left) {
            ((Activity) getContext()).finish();
            AnimationUtil.setActivityAnimation(getContext(), 1);
        }
    }

    public void setRightTextViewVisibility(int visibility) {
        // Looks the right text up by id, so it targets the same view as rightText.
        findViewById(R.id.title_right).setVisibility(visibility);
    }
}
