package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.shared.core.utils.StatusBarUtils2;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.drabetro.cloud.base.ActivityUtils;
import com.wondertek.cj_yun.R;

/**
 * Title bar of the cloud screens: a back button on the left (title_left) that closes the screen,
 * a centred title (title_middle), a right button (title_right) and a close button (close_text),
 * both hidden until a screen shows them. A screen that sets its own listener on title_left or
 * close_text replaces the closing.
 */
public class TitleView extends RelativeLayout implements View.OnClickListener {
    private TextView leftView;
    private TextView titleMiddle;
    private TextView rightView;
    private TextView closeView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_cloud_title, this);
        setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        leftView = (TextView) findViewById(R.id.title_left);
        titleMiddle = (TextView) findViewById(R.id.title_middle);
        rightView = (TextView) findViewById(R.id.title_right);
        closeView = (TextView) findViewById(R.id.close_text);
        leftView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleMiddle.setText(title);
    }

    public void setTitle(int titleRes) {
        titleMiddle.setText(titleRes);
    }

    /**
     * Shows the right button with the text, its taps going to the listener.
     */
    public void setRightButton(int textRes, View.OnClickListener listener) {
        rightView.setText(textRes);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(listener);
    }

    /**
     * The look of the menu screens (services, specials, link pages): the bar and the status bar
     * in the app's theme colour with white texts, and the right button as the share icon. The
     * screen still decides whether the right button shows.
     */
    public void initStyle() {
        int themeColor = ActivityUtils.getThemeColor(getContext());
        setBackgroundColor(themeColor);
        leftView.setTextColor(Color.WHITE);
        titleMiddle.setTextColor(Color.WHITE);
        closeView.setTextColor(Color.WHITE);
        BgTool.setTextColorAndIcon(getContext(), rightView, R.string.text_icon_five_share, R.color.color_ffffff, true);
        StatusBarUtils2.setStatusBar(getContext(), themeColor, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left || id == R.id.close_text) {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
                AnimationUtil.setActivityAnimation(activity, 1);
            }
        }
    }

    /** The activity the view is in; views inflated with a themed context reach it by unwrapping. */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
