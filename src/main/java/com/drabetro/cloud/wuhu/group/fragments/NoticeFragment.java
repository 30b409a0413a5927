package com.drabetro.cloud.wuhu.group.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.feature.group.network.GroupApi;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.wuhu.group.adapter.GroupCommentAdapter;
import com.drabetro.cloud.wuhu.group.entity.GroupCommentEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * Notices of the signed-in member: the comments others wrote on their topics, newest first.
 */
public class NoticeFragment extends BaseFragment {

    private GroupCommentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_member;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new GroupCommentAdapter(currentActivity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        GroupApi.getInstance().getNotices(new CmsSubscriber<GroupCommentEntity>(currentActivity) {
            @Override
            public void onSuccess(GroupCommentEntity entity) {
                if (entity != null && entity.getList() != null) {
                    adapter.setList(entity.getList());
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
