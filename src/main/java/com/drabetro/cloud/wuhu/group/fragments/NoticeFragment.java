/*
 * Shows the signed-in member's notices. createAdapter makes the comment adapter, and afterViewInit
 * fetches the notices into it once; the rows get no tap handler here.
 */
package com.drabetro.cloud.wuhu.group.fragments;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.feature.group.network.GroupApi;

import com.drabetro.cloud.wuhu.group.adapter.GroupCommentAdapter;
import com.drabetro.cloud.wuhu.group.entity.GroupCommentEntity;

/**
 * Notices of the signed-in member: the comments others wrote on their topics, newest first.
 */
public class NoticeFragment extends BaseCircleListFragment {

    private GroupCommentAdapter adapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new GroupCommentAdapter(currentActivity);
        return adapter;
    }

    @Override
    protected void afterViewInit() {
        GroupApi.getInstance().getNotices(this.<GroupCommentEntity>showing(entity -> {
            // A null list keeps whatever rows are already shown.
            if (entity.getList() != null) {
                adapter.setList(entity.getList());
            }
        }));
    }
}
