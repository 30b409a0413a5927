/*
 * Compact top bar for a property page that starts transparent and fades in as setAlphaStatus is
 * fed values from 0 to 255. The same alpha drives the title, divider, white background and follow
 * button, and updateSubscribeStyle stores it in a field so a later follow callback redraws at the
 * current opacity. setSummary binds a PropertySummaryEntity whose follow flag is both read and
 * written here, and tapping follow sends a follow or cancelFollow request through FollowRequests.
 * The back button and the status bar code cast the context to Activity, so the view must be hosted
 * with an Activity context.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.base.api.FollowRequests;
import app.common.base.utils.ColorUtils;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.PropertySummaryEntity;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ViewUtil;
import com.wondertek.cj_yun.R;

/**
 * desc   : 专题的tinyheader
 */
public class PropertyTinyViewHeader extends RelativeLayout implements View.OnClickListener {

    private TextView backView;
    private TextView subscribeView;
    private TextView nameView;
    private View lineView;
    /**
     * Last opacity applied, 0 to 255; setSummary and the follow callback reuse it so they keep the
     * bar's current fade instead of resetting it.
     */
    private int alpha = 0;
    private PropertySummaryEntity summary;

    public PropertyTinyViewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropertyTinyViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_category_tiny_header, this);
        backView = findViewById(R.id.tiny_category_back);
        BgTool.setTextColorAndIcon(context, backView, R.string.text_icon_back);
        // Widens the back button's touch area by the DIMEN_10DP size so the small icon is easier
        // to hit.
        ViewUtil.setTouchDelegate(backView, getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP));
        backView.setOnClickListener(this);
        subscribeView = findViewById(R.id.tiny_category_subscribe);
        subscribeView.setOnClickListener(this);
        nameView = findViewById(R.id.tiny_category_name);
        // Title and divider start at alpha 0, matching the initial alpha field, so they stay
        // invisible until setAlphaStatus raises it.
        nameView.setTextColor(ColorUtils.withAlpha(0, getResources().getColor(R.color.color_222222)));
        lineView = findViewById(R.id.tiny_line);
        lineView.setBackgroundColor(ColorUtils.withAlpha(0, getResources().getColor(R.color.color_dedede)));
    }

    public void setSummary(PropertySummaryEntity summary) {
        this.summary = summary;
        // A null summary or detail shows an empty title; the button is redrawn at the stored alpha
        // rather than at full opacity.
        nameView.setText(summary != null && summary.propertyDetail != null ? summary.propertyDetail.name : "");
        updateSubscribeStyle(summary != null && summary.follow, alpha);
    }

    private void updateSubscribeStyle(boolean follow, int alpha) {
        // Writes the state back into the entity so the next click picks cancelFollow or follow
        // from it.
        if (summary != null) {
            summary.follow = follow;
        }
        this.alpha = alpha;
        int themeColor = ActivityUtils.getThemeColor(getContext());
        themeColor = ColorUtils.withAlpha(alpha, themeColor);
        int borderColor = themeColor;
        int textColor = themeColor;
        // Not followed: border and text in the theme color; followed: gray text with a light gray
        // border, both at the same alpha.
        if (follow) {
            int color = getResources().getColor(com.zt.player.R.color.color_999999);
            textColor = ColorUtils.withAlpha(alpha, color);
            borderColor = ColorUtils.withAlpha(alpha, getResources().getColor(R.color.color_dedede));
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
        int radius = getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
        subscribeView.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(radius, borderColor, -1, padding));
        subscribeView.setTextColor(textColor);
        String text = getResources().getString(follow ? R.string.attentioned_label : R.string.attention_label);
        subscribeView.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tiny_category_back:
                ((Activity) getContext()).finish();
                break;
            case R.id.tiny_category_subscribe:
                if (summary == null || summary.propertyDetail == null) {
                    return;
                }
                // The request method is the opposite of the current state: followed sends
                // cancelFollow, otherwise follow.
                String method = summary.follow ? "cancelFollow" : "follow";
                FollowRequests.requestFollow(getContext(), method, summary.propertyDetail.id, summary.follow, new FollowRequests.FollowCallback() {
                    @Override
                    public void onFollowChanged(boolean follow) {
                        // alpha here is the field read when the callback fires, so the button
                        // keeps whatever fade the bar has reached by then.
                        updateSubscribeStyle(follow, alpha);
                    }
                });
                break;
        }
    }

    public void setAlphaStatus(int alpha) {
        // The follow button is only clickable when the bar is fully opaque; any alpha below 255
        // leaves it disabled.
        subscribeView.setEnabled(false);
        // Clamps to 0..255: -20 becomes 0 (white back icon, status bar icons light), 300 becomes
        // 255 (dark back icon, button enabled, status bar icons dark), while 128 leaves the status
        // bar as it was and only fades the colors.
        alpha = alpha <= 0 ? 0 : alpha;
        if (alpha <= 0) {
            backView.setTextColor(Color.WHITE);
            setStatusLightModeBar(false);
        }
        if (alpha >= 255) {
            backView.setTextColor(getResources().getColor(R.color.color_333333));
            subscribeView.setEnabled(true);
            setStatusLightModeBar(true);
            alpha = 255;
        }
        nameView.setTextColor(ColorUtils.withAlpha(alpha, getResources().getColor(R.color.color_222222)));
        lineView.setBackgroundColor(ColorUtils.withAlpha(alpha, getResources().getColor(R.color.color_dedede)));
        setBackgroundColor(ColorUtils.withAlpha(alpha, Color.WHITE));
        updateSubscribeStyle(summary != null && summary.follow, alpha);
    }

    private void setStatusLightModeBar(boolean lightMode) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older systems keep their status
        // bar as is. Both branches keep LAYOUT_FULLSCREEN so content stays drawn under the status
        // bar, and adding the light flag turns its icons dark for the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int appearance = lightMode? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR :
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            Activity activity = (Activity) getContext();
            activity.getWindow().getDecorView().setSystemUiVisibility(appearance);
        }
    }

}
