/*
 * Lists the signed-in member's own topics. createAdapter builds the adapter and opens a post on
 * tap, afterViewInit loads one page, and onDestroy unregisters the adapter's EventBus
 * subscription.
 */
package com.drabetro.cloud.wuhu.group.fragments;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.feature.group.network.GroupApi;

import com.drabetro.cloud.wuhu.group.adapter.GroupTopicNewsAdapter;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItemEntity;

/**
 * The signed-in member's own topics; a tap opens the topic.
 */
public class MyTopicListFragment extends BaseCircleListFragment {

    private GroupTopicNewsAdapter adapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new GroupTopicNewsAdapter(currentActivity);
        adapter.setOnItemClickListener((v, position) -> openPost(adapter.getList().get(position)));
        return adapter;
    }

    @Override
    protected void afterViewInit() {
        // Page 1 with size 20 and an empty third argument; later pages are never requested.
        GroupApi.getInstance().getMyTopicList(1, 20, "", this.<GroupNewsItemEntity>showing(entity -> {
            if (entity.getList() != null) {
                adapter.setList(entity.getList());
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is set only in createAdapter, so that method must have run before onDestroy.
        adapter.unregisterEventBus();
    }
}
