/*
 * Shows a full-screen list of the hot news items carried in the "hotEntity" intent extra, with a
 * back control and tap-to-open detail. initData reads the extra, and initView uses it without a
 * null check to fill a HotDataAdapter, so the activity must be started with that extra set. A tap
 * looks up the row in the adapter's own list and hands it to
 * ActivityUtils.startNewsDetailActivity, and the back view's click goes to onClick, which finishes
 * the activity.
 */
package com.drabetro.cloud.wuhu.home;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

import java.util.List;

public class HotDataListActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    private HotDataAdapter adapter;

    private NewsItemEntity hotEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_home_hot_data;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ActivityUtils.setStatusBarTransparent(activity);
        // The cast expects a NewsItemEntity; if the extra is missing this is null, and initView
        // then throws a NullPointerException.
        hotEntity = (NewsItemEntity) getIntent().getSerializableExtra("hotEntity");
    }

    @Override
    protected void initView() {
        TextView back = (TextView) findViewById(R.id.back);
        BgTool.setTextColorAndIcon(activity, back, R.string.text_icon_back, R.color.color_ffffff, true);
        back.setOnClickListener(this);

        ListView listView = (ListView) findView(R.id.listView);
        listView.setAdapter(adapter = new HotDataAdapter());
        adapter.setList(this, hotEntity.getLists());
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<NewItem> dataList = adapter.getList();
        // position indexes the adapter list directly, since no header rows are added to this list
        // view.
        ActivityUtils.startNewsDetailActivity(this, new Intent(), new Bundle(), dataList.get(position), true);
    }
}
