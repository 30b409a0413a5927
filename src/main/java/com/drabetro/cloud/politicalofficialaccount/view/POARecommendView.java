/*
 * Hosts a labeled horizontal strip of recommended accounts. initViews inflates
 * view_public_platform_recommend and looks up the label, the scroll view and the inner
 * LinearLayout that holds the items. The class also stores a click listener and exposes its entity
 * list field.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 账号推荐
 */

public class POARecommendView extends LinearLayout {
    protected Context context;
    protected HorizontalScrollView scrollView;
    protected LinearLayout recommendLayout;
    protected TextView labelView;

    /**
     * Stored for item taps. OnRecommendItemClickListener declares no methods, so it acts only as a
     * type.
     */
    protected OnRecommendItemClickListener itemClickListener;
    private List<POADetailEntity> entities;

    public POARecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public POARecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    protected void initViews(Context context) {
        this.context = context;
        // Inflates into this view itself, so the layout must contain the three ids looked up
        // below.
        inflate(context, R.layout.view_public_platform_recommend, this);
        recommendLayout = findViewById(R.id.recommend_platform_ll);
        scrollView = findViewById(R.id.recommend_platform_hs);
        labelView = findViewById(R.id.recommend_platform_label);
    }

    public List<POADetailEntity> getPoaDetailEntities() {
        return entities;
    }

    public void setOnRecommendItemClick(OnRecommendItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface OnRecommendItemClickListener {
    }


}
