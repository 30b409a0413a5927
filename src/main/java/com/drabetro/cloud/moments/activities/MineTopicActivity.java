/*
 * Shows a paged list of topics from MomentsApi.getMineTopicList inside a SmartRefreshLayout, 20 at
 * a time, and opens MomentsTopicDetailActivity for the tapped topic. afterViewInit requests the
 * first page, pull-to-refresh resets page to 1, and load-more continues from the current page.
 * Unlike the post list, it has no state filter and no EventBus handlers, so rows change only
 * through these requests.
 */
package com.drabetro.cloud.moments.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.cloud.moments.adapters.MineTopicAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.MomentsListEntity;
import com.drabetro.cloud.moments.views.TitleView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

public class MineTopicActivity extends BaseActivity implements
        OnRefreshLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private MineTopicAdapter topicAdapter;
    private TitleView titleView;
    /**
     * page is the next page to fetch and advances only after a non-empty response; pageSize is
     * fixed at 20.
     */
    private int page = 1, pageSize = 20;

    /**
     * The page field is read both when the request is sent and when the response arrives, to
     * decide whether to clear the rows.
     */
    private void loadData() {
        MomentsApi.getInstance().getMineTopicList(page, pageSize, MomentsListEntity.class, new CmsSubscriber<MomentsListEntity>(activity) {
            @Override
            public void onSuccess(MomentsListEntity data) {
                finishLoading();
                // A refresh clears the rows first, so a refresh that finds nothing shows an empty
                // list and ends paging.
                if (page == 1) {
                    topicAdapter.clear();
                }
                if (data == null || data.getLists() == null || data.getLists().size() == 0) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                topicAdapter.appendToList(data.getLists());
                // isNextpage false turns load-more off. Example: page 1 returns rows with
                // isNextpage true, so page becomes 2 and load-more stays enabled.
                refreshLayout.setNoMoreData(!data.isNextpage());
                page++;
            }

            @Override
            public void onFailure(String message) {
                finishLoading();
            }
        });
    }

    /**
     * Ends both the refresh and load-more indicators, because either gesture may have started the
     * request.
     */
    private void finishLoading() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments_at_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void afterViewInit() {
        loadData();
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle("我的话题");
        refreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        topicAdapter = new MineTopicAdapter(activity);
        recyclerView.setAdapter(topicAdapter);
        // Taps on rows arrive in onItemClick.
        topicAdapter.setOnTopicClickListener(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The detail screen gets the row's topic_id under the "id" extra, not its content_id.
        ListItemEntity entity = topicAdapter.getList().get(position);
        Intent intent = new Intent(activity, MomentsTopicDetailActivity.class);
        intent.putExtra("id", entity.getTopic_id());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Continues from the page left by the last successful response.
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts at page 1 so the response replaces the current rows.
        page = 1;
        loadData();
    }
}
