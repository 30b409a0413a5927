package com.drabetro.cloud.wuhu.group.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.feature.group.network.GroupApi;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.wuhu.group.activity.GroupTopicDetailActivity;
import com.drabetro.cloud.wuhu.group.adapter.GroupTopicNewsAdapter;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItem;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItemEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * The signed-in member's own topics; a tap opens the topic.
 */
public class TopicListFragment2 extends BaseFragment {

    private GroupTopicNewsAdapter adapter;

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
        adapter = new GroupTopicNewsAdapter(currentActivity);
        adapter.setOnItemClickListener((v, position) -> {
            GroupNewsItem item = adapter.getList().get(position);
            Intent intent = new Intent(currentActivity, GroupTopicDetailActivity.class);
            intent.putExtra("topicId", item.getId());
            intent.putExtra("groupId", item.getGroup_id());
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        GroupApi.getInstance().getMyTopicList(1, 20, "", new CmsSubscriber<GroupNewsItemEntity>(currentActivity) {
            @Override
            public void onSuccess(GroupNewsItemEntity entity) {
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
    public void onDestroy() {
        super.onDestroy();
        adapter.unregisterEventBus();
    }

    @Override
    public void onClick(View v) {
    }
}
