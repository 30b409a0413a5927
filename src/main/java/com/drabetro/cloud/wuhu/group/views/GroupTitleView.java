/*
 * Title bar whose left and right text views each open a page through GroupNavigator. Both use the
 * context passed at construction, and only the right view gets the BgTool typeface.
 */
package com.drabetro.cloud.wuhu.group.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.core.feature.group.navigation.GroupNavigator;

import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class GroupTitleView extends RelativeLayout {

    private TextView leftView;
    private TextView rightView;

    public GroupTitleView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupTitleView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_group_title, this);
        leftView = findViewById(R.id.title_left);
        rightView = findViewById(R.id.title_right);
        Typeface typeFace = BgTool.getTypeFace(context, true);
        rightView.setTypeface(typeFace);
        // Both listeners are set once here and capture the constructor's context, which is the
        // same object getContext() returns for this view. Neither action can be swapped
        // afterwards.
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupNavigator.openTitleLeftPage(context);
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupNavigator.openTitleRightPage(context);
            }
        });
    }
}
