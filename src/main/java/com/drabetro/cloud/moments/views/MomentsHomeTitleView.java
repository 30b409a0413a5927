/*
 * Horizontal row of entry buttons on the moments home screen, shown by a RecyclerView with a
 * HomeTitleAdapter. The view passes itself to the adapter as the item click listener, loadItems
 * supplies the entries, and onItemClick starts an Activity chosen by the tapped position.
 */
package com.drabetro.cloud.moments.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.moments.adapters.HomeTitleAdapter;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.moments.activities.MomentsGroupListActivity;
import com.drabetro.cloud.moments.activities.MomentsTopicListActivity;
import com.drabetro.cloud.moments.activities.VideoDynamicActivity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class MomentsHomeTitleView extends LinearLayout implements BaseRecyclerAdapter.OnItemClickListener {
    private Context context;
    private RecyclerView recyclerView;

    public MomentsHomeTitleView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MomentsHomeTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_moments_home_title, this);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter field is declared below with no initializer, so the value assigned here
        // during construction stays in place.
        adapter = new HomeTitleAdapter(context, this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }
    private HomeTitleAdapter adapter;
    /**
     * Builds the list [0, 1, 2] and passes it to appendToList; these three entries line up with
     * cases 0 to 2 of onItemClick.
     */
    public void loadItems() {
        //默认只有3条数据
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(i);
        }
        adapter.appendToList(list);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        switch (position) {
            case 0:
                intent.setClass(context, MomentsGroupListActivity.class);
                break;
            case 1:
                intent.setClass(context, VideoDynamicActivity.class);
                break;
            case 2://话题
                intent.setClass(context, MomentsTopicListActivity.class);
                break;
            case 3:
                intent.setClass(context, LinkActivity.class);
                intent.putExtra("url", "https://www.baidu.com/");
                break;
            default:
                break;
        }
        context.startActivity(intent);
    }
}
