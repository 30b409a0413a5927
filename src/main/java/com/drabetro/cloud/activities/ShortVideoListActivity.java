/*
 * Shows a two-column grid of short videos for the list id taken from the intent, paged through a
 * SmartRefreshLayout. afterViewInit starts the first load, and a pull-down resets paging to page
 * 1. A load-more requests the next page only while the previous response reported one. Tapping a
 * video opens TikTokShortVideoActivity with the whole loaded list, the tapped position and the
 * paging state. A floating ad is placed using the refresh layout's on-screen y coordinate.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drabetro.cloud.adapters.ShortVideoListAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.FloatAdrView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.SpaceItemDecoration;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShortVideoListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;
    private ShortVideoListAdapter adapter;
    private String title;
    private String listId;
    private List<NewItem> newsItems = new ArrayList<>();
    /**
     * Next page to request, not the last one loaded. It only advances after a success that reports
     * another page.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * False until a response says otherwise, so load-more before the first success just stops the
     * indicator.
     */
    private boolean hasNextPage = false;
    private SmartRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private FloatAdrView floatAdView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        listId = getIntent().getStringExtra("list_id");
    }

    @Override
    protected void afterViewInit() {

        loadingView.startLoading();
        loadNewsList();
    }

    @Override
    protected void initView() {
        floatAdView = (FloatAdrView) findView(R.id.float_ad_view);
        refreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(
            () -> reloadData()
        );
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this));
        adapter = new ShortVideoListAdapter(R.layout.item_video_list, newsItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(
            (adapter, view, position) -> openVideoDetail(adapter, view, position)
        );
        //更新广告坐标
        refreshLayout.post(
            () -> updateFloatAdPosition()
        );
    }

    private void reloadData() {
        loadingView.startLoading();
        loadNewsList();
    }

    private void openVideoDetail(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, TikTokShortVideoActivity.class);
        // The adapter's data list goes into the intent as a Serializable extra, so the list and
        // its NewItem entries must be serializable. The page passed along is the next page to
        // request.
        intent.putExtra("list", (Serializable) this.adapter.getData());
        intent.putExtra("isHorVideo", false);
        intent.putExtra("pos", position);
        intent.putExtra("page", page);
        intent.putExtra("menuId", listId);
        startActivity(intent);
    }

    /**
     * Runs posted to the refresh layout's queue from initView, so the screen coordinates it reads
     * come after layout rather than before.
     */
    private void updateFloatAdPosition() {
        //获取View的坐标
        int[] location = new int[2];
        refreshLayout.getLocationOnScreen(location);
        int y = location[1];
        floatAdView.setDistanceY(y);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (hasNextPage) {
            loadNewsList();
        } else {
            finishLoading();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page to 1 makes the success path replace the data through setNewData instead
        // of appending.
        this.page = 1;
        loadNewsList();
    }

    private void loadNewsList() {
        CTMediaCloudRequest.getInstance()
            .requestMoreNewsList(AccountUtils.getMemberId(activity), listId, page, pageSize, NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(activity) {
                @Override
                public void onSuccess(NewsItemEntity entity) {
                    // For a null or empty response, page 1 shows the empty state and later pages
                    // only stop the indicators. hasNextPage and page stay unchanged, so the next
                    // load-more asks for the same page.
                    if (entity == null || entity.getLists() == null || entity.getLists().size() == 0) {
                        if (page == 1) loadingView.showEmpty();
                        finishLoading();
                        return;
                    }

                    if (page == 1) {
                        adapter.setNewData(entity.getLists());
                    } else {
                        adapter.addData(entity.getLists());
                    }
                    // For example, page 1 returning nextpage true moves page to 2, and the next
                    // load-more requests page 2. If page 2 returns false, page stays at 2 and
                    // onLoadMore makes no further requests.
                    hasNextPage = entity.isNextpage();
                    if (hasNextPage)
                        page++;
                    loadingView.loadSuccess();
                    finishLoading();
                    loadingView.loadSuccess();
                }

                @Override
                public void onFailure(String message) {
                    // Failure leaves page untouched, so reloadData from the failed view retries
                    // the same page.
                    loadingView.showFailed();
                    finishLoading();
                }
            });
    }

    /**
     * Both indicators are finished because callers do not track whether a refresh or a load-more
     * started the request.
     */
    private void finishLoading() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
