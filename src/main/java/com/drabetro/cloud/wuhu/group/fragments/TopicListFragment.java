/*
 * Lists the posts of one topic. reload reads topicId, groupId and type from the arguments and
 * replaces the adapter's list with the answer. afterViewInit calls it once, and because it is
 * public, outside callers can call it again.
 */
package com.drabetro.cloud.wuhu.group.fragments;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.feature.group.network.GroupApi;

import com.drabetro.cloud.wuhu.group.adapter.GroupItemAdapter;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItemEntity;

/**
 * The posts under one topic title ("topicId", "groupId"), newest first ("type" new) or most liked
 * first (digg); a tap opens the post.
 */
public class TopicListFragment extends BaseCircleListFragment {

    private GroupItemAdapter adapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new GroupItemAdapter(currentActivity);
        adapter.setOnItemClickListener((v, position) -> openPost(adapter.getList().get(position)));
        return adapter;
    }

    @Override
    protected void afterViewInit() {
        reload();
    }

    public void reload() {
        // Before createAdapter has run there is nowhere to put a result, so no request is made.
        if (adapter == null) {
            return;
        }
        Bundle args = getArguments();
        // Precondition: the fragment was created with arguments holding these three keys.
        GroupApi.getInstance().getTopicNewsList(args.getInt("topicId"), args.getInt("groupId"), args.getString("type"),
                this.<GroupNewsItemEntity>showing(entity -> adapter.setList(entity.getList())));
    }
}
