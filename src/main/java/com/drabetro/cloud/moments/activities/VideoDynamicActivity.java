/*
 * Shows video moments in a two-column staggered grid, fetched a page at a time. loadData is the
 * one entry point for the first load, pull-to-refresh, load-more, the failure retry and clicks.
 * The page counter and loadingView's loading flag are the shared state. Refresh and retry reset
 * page to 1, each non-empty response appends and advances it, and a call while a request is
 * pending is dropped. Tapping an item opens DynamicListViewActivity with the whole loaded list,
 * the tapped position and the current page counter.
 */
package com.drabetro.cloud.moments.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import lib.cloud.app.moments.adapters.VideoDynamicAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.moments.entities.MomentsListEntity;
import com.drabetro.cloud.moments.views.TitleView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

import java.io.Serializable;

public class VideoDynamicActivity extends BaseActivity implements OnRefreshLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener {
    private VideoDynamicAdapter adapter;
    /**
     * 1-based page requested next; it advances only after a non-empty response.
     */
    private int page = 1;
    private int pageSize = 20;
    private LoadingView loadingView;
    private SmartRefreshLayout refreshLayout;
    /**
     * True until the first non-empty page arrives; it chooses between the full-screen loading
     * state and just setting the loading flag.
     */
    private boolean firstLoad = true;

    private void loadData() {
        // Ignores a call while an earlier request is still pending.
        if (loadingView.isLoading()) {
            return;
        }
        if (firstLoad) {
            loadingView.startLoading();
        } else {
            loadingView.setIsLoading(true);
        }
        MomentsApi.getInstance().getVideoDynamicList(page, pageSize, MomentsListEntity.class, new CmsSubscriber<MomentsListEntity>(activity) {
            @Override
            public void onSuccess(MomentsListEntity listEntity) {
                finishRefresh();
                // An empty first page shows the empty state, while an empty later page only clears
                // the loading flag and keeps the list.
                if (listEntity == null || listEntity.getLists() == null || listEntity.getLists().size() == 0) {
                    if (page == 1) {
                        loadingView.showEmpty();
                    } else {
                        loadingView.setIsLoading(false);
                    }
                    return;
                }
                firstLoad = false;
                loadingView.loadSuccess();
                if (page == 1) {
                    // Page 1 replaces the list, which is how refresh and retry discard old items.
                    adapter.clear();
                }
                adapter.appendToList(listEntity.getLists());
                page++;
                // When the server reports no next page, further load-more is turned off.
                refreshLayout.setNoMoreData(!listEntity.isNextpage());
            }

            @Override
            public void onFailure(String error) {
                finishRefresh();
                // A failed first page shows the retry screen; a failed later page keeps the items
                // already shown, and page stays put so load-more asks again.
                if (page == 1) {
                    loadingView.showFailed();
                } else {
                    firstLoad = false;
                    loadingView.setIsLoading(false);
                }
            }
        });
    }

    private void finishRefresh() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(getResources().getString(R.string.video_dynamic));
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                page = 1;
                loadData();
            }
        });

        refreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the manager from moving items between columns to close gaps.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(null);
        adapter = new VideoDynamicAdapter(activity, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_video_dynamic;
    }

    @Override
    public void onClick(View v) {
        // Loads the current page again without resetting the counter.
        loadData();
    }

    @Override
    public void onItemClick(View view, int pos) {
        Intent intent = new Intent(activity, DynamicListViewActivity.class);
        intent.putExtra("list", (Serializable) adapter.getList());
        intent.putExtra("position", pos);
        // This is the next page this screen would request, not the page the tapped item came from.
        intent.putExtra("page", page);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
