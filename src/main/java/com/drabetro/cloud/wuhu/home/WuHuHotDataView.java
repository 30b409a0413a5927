/*
 * Compound view that inflates a non-scrolling grid of news items and routes taps on it. An item
 * whose content id equals "wuhu_hot" opens HotDataListActivity with this view's hotEntity as the
 * "hotEntity" extra, and any other item goes straight to the news detail screen. The grid adapter
 * is created here with no data.
 */
package com.drabetro.cloud.wuhu.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.NoScrollGridView;
import com.wondertek.cj_yun.R;

public class WuHuHotDataView extends LinearLayout implements AdapterView.OnItemClickListener {
    private NoScrollGridView gridView;
    private HotDataGridAdapter adapter;
    private Context context;
    private NewsItemEntity hotEntity;

    public WuHuHotDataView(Context context, AttributeSet attributeSet) {
        // Passes defStyle 0, so both constructors end in the same initialization.
        this(context, attributeSet, 0);
    }

    public WuHuHotDataView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to this view, so contentView is
        // this view itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.wuhu_hot_data_view, this);
        gridView = (NoScrollGridView) contentView.findViewById(R.id.gridview);
        adapter = new HotDataGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewItem item = (NewItem) adapter.getList().get(position);
        // The constant comes first, so a null content id falls through to the detail branch
        // instead of throwing.
        if ("wuhu_hot".equals(item.getContentid())) {
            Intent intent = new Intent();
            intent.putExtra("hotEntity", hotEntity);
            intent.setClass(context, HotDataListActivity.class);
            context.startActivity(intent);
        } else {
            ActivityUtils.startNewsDetailActivity(context, new Intent(), new Bundle(), item, true);

        }

    }
}
