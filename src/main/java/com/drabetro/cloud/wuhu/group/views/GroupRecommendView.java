/*
 * Header block for recommended group topics. It inflates its layout, then finds the more-topic
 * link, the topic row and the hot icon. The icon is styled with the BgTool typeface and a circular
 * background in color_f2443f. It also computes a per-item width for four items across the screen
 * and stores a click listener supplied by callers.
 */
package com.drabetro.cloud.wuhu.group.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.common.util.DisplayUtils;

import com.drabetro.cloud.base.ShapeUtils;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class GroupRecommendView extends RelativeLayout {
    private LinearLayout topicLayout;
    private int itemWidth;
    private Context context;
    private TextView moreTopicView;
    private TextView hotIconView;
    private OnItemClickListener itemClickListener;

    /**
     * A marker interface with no methods; setOnItemClickListener only stores the instance.
     */
    public interface OnItemClickListener {
    }

    public GroupRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_group_recommend_layout, this);
        moreTopicView = findViewById(R.id.more_topic);
        topicLayout = findViewById(R.id.topic_layout);
        hotIconView = findViewById(R.id.hot_icon);
        Typeface typeface = BgTool.getTypeFace(context, true);
        hotIconView.setTypeface(typeface);
        int iconRes = getResources().getDimensionPixelSize(R.dimen.DIMEN_18DP);
        int color = getResources().getColor(R.color.color_f2443f);
        // Both gradient stops are the same color, so the circle is a solid DIMEN_18DP fill.
        GradientDrawable drawable = ShapeUtils.createCircleGradientDrawable(iconRes, iconRes,
                new int[]{color, color}, GradientDrawable.Orientation.LEFT_RIGHT);
        hotIconView.setBackground(drawable);
        // The width is the screen width minus two 15dp side margins and three 4dp gaps, split four
        // ways. With a 1080 pixel screen, 45 pixel margins and 12 pixel gaps, (1080 - 90 - 36) / 4
        // = 238. Integer division drops the remainder.
        itemWidth = (DisplayUtils.getScreenWidth(context) - getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP) * 2
                - getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP) * 3) / 4;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
