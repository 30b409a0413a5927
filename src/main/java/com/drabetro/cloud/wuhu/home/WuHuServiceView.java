/*
 * Compound view that inflates the service layout into itself and keeps references to its ViewPager
 * and page-indicator view. It also works out itemWidth from the screen width when it is
 * constructed.
 */
package com.drabetro.cloud.wuhu.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.core.common.util.DisplayUtils;

import com.wondertek.cj_yun.R;

public class WuHuServiceView extends RelativeLayout {
    private Context context;
    private ViewPager viewPager;
    private WuHuServicePointView pointView;
    private int itemWidth;

    public WuHuServiceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WuHuServiceView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context);
    }

    /**
     * Integer division for itemWidth drops the remainder: a 1080px-wide screen gives 216, and so
     * does a 1084px one.
     */
    private void initView(Context c) {
        context = c;
        LayoutInflater.from(context).inflate(R.layout.view_wuhu_service, this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pointView = (WuHuServicePointView) findViewById(R.id.point_view);
        // five items per screen width
        itemWidth = DisplayUtils.getScreenWidth(context) / 5;
    }
}
