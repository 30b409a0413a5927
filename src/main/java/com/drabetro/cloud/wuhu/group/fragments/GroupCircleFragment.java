package com.drabetro.cloud.wuhu.group.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.feature.group.network.GroupApi;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.wuhu.group.adapter.MyCircleListAdapter;
import com.drabetro.cloud.wuhu.group.entity.CircleItemListEntity;
import com.drabetro.cloud.wuhu.group.entity.EBGroupExitEntity;
import com.drabetro.cloud.wuhu.group.entity.EBGroupJoinEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * The circles the signed-in member is in; loaded again whenever a circle is joined or left.
 */
public class GroupCircleFragment extends BaseFragment {

    private MyCircleListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_member;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this, "onGroupExit", EBGroupExitEntity.class);
        EventBus.getDefault().register(this, "onGroupJoin", EBGroupJoinEntity.class);
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new MyCircleListAdapter(currentActivity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        GroupApi.getInstance().getMyGroups(new CmsSubscriber<CircleItemListEntity>(currentActivity) {
            @Override
            public void onSuccess(CircleItemListEntity entity) {
                if (entity != null && adapter != null) {
                    adapter.setList(entity.getList());
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
    }
}
