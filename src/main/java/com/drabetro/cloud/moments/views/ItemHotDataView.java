/*
 * Shows a grid of hot entries taken from the sub-list of one ListItemEntity and opens
 * MomentsTopicDetailActivity for the tapped entry, passing its topic id as "id". The layout, grid
 * and adapter are created once in the constructor; setData feeds the adapter, and clicks read the
 * entry back from the adapter's own list.
 */
package com.drabetro.cloud.moments.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.drabetro.cloud.moments.activities.MomentsTopicDetailActivity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.views.NoScrollGridView;
import com.wondertek.cj_yun.R;

import app.cloud.core.moments.adapter.HotDataAdapter;

public class ItemHotDataView extends LinearLayout implements AdapterView.OnItemClickListener {
    private Context context;
    /**网格控件*/
    private NoScrollGridView gridView;
    /**适配器*/
    private HotDataAdapter adapter;

    public ItemHotDataView(Context context) {
        this(context, null);
    }

    public ItemHotDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHotDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.item_hot_data_view, this);
        gridView = (NoScrollGridView) findViewById(R.id.gridview);
        adapter = new HotDataAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * 设置热门数据
     * @param item 列表数据
     */
    public void setData(ListItemEntity item){

        // Null or empty input returns early without touching visibility, so the previous data and
        // visibility stay in place.
        if(null == item || null == item.getLists() || item.getLists().size() == 0 ){
            return;
        }
        this.setVisibility(View.VISIBLE);
        adapter.setList(context,item.getLists());
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's list, whose entries are cast to ListItemEntity.
        ListItemEntity listItemEntity = (ListItemEntity) adapter.getList().get(position);
        Intent intent = new Intent();
        intent.putExtra("id",listItemEntity.getTopic_id());
        intent.setClass(context, MomentsTopicDetailActivity.class);
        context.startActivity(intent);
    }
}
