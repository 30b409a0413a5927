package com.drabetro.cloud.wuhu.group.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.wuhu.group.activity.GroupTopicDetailActivity;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItem;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.function.Consumer;

/**
 * A list page of the circles: one list (fragment_circle_member) with the adapter of the page,
 * filled by a request whose answer is shown and whose failure is a toast.
 */
public abstract class BaseCircleListFragment extends BaseFragment {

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
        recyclerView.setAdapter(createAdapter());
    }

    /** The page's adapter, with its row taps set. */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    /** A request's subscriber: an answer is given to show, a failure shown as a toast. */
    protected <T> CmsSubscriber<T> showing(final Consumer<T> show) {
        return new CmsSubscriber<T>(currentActivity) {
            @Override
            public void onSuccess(T entity) {
                if (entity != null) {
                    show.accept(entity);
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        };
    }

    /** Opens a post of the list. */
    protected void openPost(GroupNewsItem item) {
        Intent intent = new Intent(currentActivity, GroupTopicDetailActivity.class);
        intent.putExtra("topicId", item.getId());
        intent.putExtra("groupId", item.getGroup_id());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }
}
