/*
 * Shows a full-width banner at the top of a list. It pops in with a scale animation and hides
 * itself after displayDuration. The public setRefreshText overloads choose a blue-on-light or
 * white-on-gray style and pass the text to the private setText. setText shows the text and
 * reschedules a single hide callback on the handler that hide() also uses. hide() cancels that
 * callback and hides the banner at once.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wondertek.cj_yun.R;

/**
 * 列表页 推荐顶部View
 */

public class ListTopRecommendView extends LinearLayout {
    private Context context;
    private TextView titleView;
    /** How long a message stays; a view made from a layout keeps it as long as a short toast. */
    private long displayDuration = 2000;
    private Handler handler;

    /**
     * Only this constructor changes displayDuration. Setting it after init is enough because the
     * value is read only when setText posts the hide. Views inflated from XML keep 2000.
     */
    public ListTopRecommendView(Context context, long displayDuration) {
        super(context);
        init(context);
        this.displayDuration = displayDuration;

    }

    public ListTopRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListTopRecommendView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        handler = new Handler();
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException. The display's
        // pixel width sets the banner width, so it spans the whole screen width whatever its
        // parent's size.
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;

        titleView = new TextView(context);
        titleView.setBackgroundResource(R.color.color_cce9ff);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(ContextCompat.getColor(context,R.color.color_4a90e2));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                screenWidth, context.getResources()
                .getDimensionPixelSize(R.dimen.DIMEN_30DP));
        titleView.setLayoutParams(params);
        // The banner starts hidden, and only setText makes it visible.
        titleView.setVisibility(View.GONE);
        addView(titleView);
    }

    /**
     * 设置标题刷新内容（推荐条数）
     */
    public void setRefreshText(int count) {
        // The count is turned into a string and inserted into the news_recommend format. The blue
        // style is applied again because the gray overload may have changed it.
        String text = String.format(context.getString(R.string.news_recommend), "" + count);
        titleView.setBackgroundResource(R.color.color_cce9ff);
        titleView.setTextColor(ContextCompat.getColor(context,R.color.color_4a90e2));
        setText(text);
    }

    /**
     * 设置标题刷新内容（灰色样式）
     */
    public void setRefreshText(String text) {
        titleView.setBackgroundResource(R.color.color_aaaaaa);
        titleView.setTextColor(ContextCompat.getColor(context,R.color.color_ffffff));
        setText(text);
    }

    private void setText(String text) {
        titleView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.show_scale_anim);
        titleView.startAnimation(animation);
        titleView.setText(text);
        // Any earlier queued hide callback is cleared first, so each message gets its own full
        // display time.
        handler.removeCallbacksAndMessages(null);
        // The hide fires displayDuration after the latest message. With the default 2000, a second
        // message posted 1500 after the first keeps the banner up until 3500.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                titleView.setVisibility(View.GONE);
            }
        }, displayDuration);
    }

    public void hide() {
        // Clearing the pending callback stops a queued hide from firing later. Calling hide()
        // while nothing is showing has no other effect.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }
}
