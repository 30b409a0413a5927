/*
 * Shows the signed-in member's circles and reloads them whenever a join or leave event arrives on
 * EventBus. Registration happens in initData and is undone in onDestroy. Each event reruns
 * afterViewInit, which fetches the list again and replaces the adapter's contents.
 */
package com.drabetro.cloud.wuhu.group.fragments;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.feature.group.network.GroupApi;

import com.drabetro.cloud.wuhu.group.adapter.MyCircleListAdapter;
import com.drabetro.cloud.wuhu.group.entity.CircleItemListEntity;
import com.drabetro.cloud.wuhu.group.entity.EBGroupExitEntity;
import com.drabetro.cloud.wuhu.group.entity.EBGroupJoinEntity;

import de.greenrobot.event.EventBus;

/**
 * The circles the signed-in member is in; loaded again whenever a circle is joined or left.
 */
public class GroupCircleFragment extends BaseCircleListFragment {

    private MyCircleListAdapter adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Handlers are registered by method name and event type, so these names must match
        // onGroupExit and onGroupJoin below; @Keep stops shrinking from removing or renaming them.
        EventBus.getDefault().register(this, "onGroupExit", EBGroupExitEntity.class);
        EventBus.getDefault().register(this, "onGroupJoin", EBGroupJoinEntity.class);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new MyCircleListAdapter(currentActivity);
        return adapter;
    }

    @Override
    protected void afterViewInit() {
        GroupApi.getInstance().getMyGroups(this.<CircleItemListEntity>showing(entity -> {
            // An answer that arrives before createAdapter has run is dropped.
            if (adapter != null) {
                adapter.setList(entity.getList());
            }
        }));
    }

    @Keep
    public void onGroupExit(EBGroupExitEntity entity) {
        afterViewInit();
    }

    @Keep
    public void onGroupJoin(EBGroupJoinEntity entity) {
        afterViewInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and calling a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
