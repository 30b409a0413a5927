/*
 * Horizontal scroller with its scroll bar hidden, wrapping a single horizontal LinearLayout that
 * fills the viewport. It also works out an item width of one fifth of the screen width less 20dp,
 * looking that dimension up by resource name.
 */
package com.drabetro.cloud.wuhu.group.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.core.common.util.DisplayUtils;

public class GroupScrollView extends HorizontalScrollView {

    private LinearLayout container;
    private Context context;
    private int itemWidth;

    public GroupScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the container to at least the scroller's width when its children
        // are narrower.
        setFillViewport(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(layoutParams);
        // HorizontalScrollView accepts only one direct child, so items belong inside container,
        // not on this view.
        addView(container);
        itemWidth = (DisplayUtils.getScreenWidth(context) - dpToPixelSize(20)) / 5;
    }

    /**
     * Builds the resource name DIMEN_<size>DP (DIMEN_20DP for 20) and resolves it in the app
     * package at runtime. getIdentifier returns 0 for a missing name, which makes
     * getDimensionPixelSize throw. The exception is caught and 0 is returned, so the item width
     * falls back to a fifth of the full screen width.
     */
    protected int dpToPixelSize(int size) {
        Context context = this.getContext();
        Resources resources = context.getResources();
        int id = resources.getIdentifier("DIMEN_" + size + "DP", "dimen", this.getContext().getPackageName());
        try {
            return resources.getDimensionPixelSize(id);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
}
