/*
 * Shows one property's page, built from a PropertyEntity and root menu id read from the intent: a
 * large header and a tiny header filled from the property summary, with a paged news list below.
 * loadData runs one load cycle: the summary is requested first, and only a refreshing summary
 * success sends the first list request. Scrolling to the end calls requestList again with the
 * shared page counter, and each result is appended to the NewsItemAdapter. PropertyEntity events
 * posted on EventBus arrive at updateState, which re-fetches only the summary. apiRequest holds
 * the latest request so that onDestroy can cancel it.
 */
package com.drabetro.cloud.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.adapters.NewsItemAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.PropertyEntity;
import com.drabetro.cloud.entities.PropertySummaryEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.PropertyTinyViewHeader;
import com.drabetro.cloud.views.PropertyViewHeader;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import app.cloud.module.helper.NewsItemHelper;
import de.greenrobot.event.EventBus;

public class DetailPropertyActivity extends BaseFragmentActivity implements
        PullToRefreshBases.OnPullRefreshListener<RecyclerViewWithHeaderFooter>,
        BaseRecyclerAdapter.OnItemClickListener {

    private PropertyTinyViewHeader tinyHeader;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private LoadingView loadingView;
    private PropertyViewHeader headerView;
    private NewsItemAdapter adapter;
    private OpenCmsClient apiRequest;
    /**
     * Null when the intent lacks the "property" extra; loadData then shows the empty state and
     * sends no request.
     */
    private PropertyEntity property;
    /**
     * 1-based page number sent with each list request; it advances only after a page reports a
     * next page, so a failed request retries the same page.
     */
    private int page = 1;
    /**
     * Defaults to 0 when the extra is absent; clearPropertyNames stamps it onto every loaded item.
     */
    private int rootMenuId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            this.property = (PropertyEntity) getIntent()
                    .getSerializableExtra("property");
            this.rootMenuId = getIntent().getIntExtra("rootMenuId", 0);
        }
        ActivityUtils.setStatusBarTransparent(this);
    }

    @Override
    protected void initView() {
        tinyHeader = (PropertyTinyViewHeader) findView(R.id.category_tiny_header);
        refreshView = (PullToRefreshRecyclerView) findView(R.id.pull_to_recyclerview);
        // Both pull gestures are off, so onPullUpToRefresh fires only from scroll-to-end loading.
        refreshView.setPullRefreshEnabled(false);
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setBackgroundColor(Color.WHITE);
        refreshView.setOnScrollListener(new PropertyScrollListener(recyclerView, ImageLoader.getInstance(), true, true));
        loadingView = (LoadingView) findView(R.id.loading_view);
        // Retrying from the failed state restarts the whole cycle, summary first.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadData();
            }
        });
        headerView = new PropertyViewHeader(this);
        // The header is added as a list header so it scrolls above the adapter's rows.
        recyclerView.addHeaderView(headerView);
        adapter = new NewsItemAdapter(this, recyclerView);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps the superclass's image-loader pausing on scroll and fling, and recomputes the tiny
     * header's alpha after every scroll.
     */
    class PropertyScrollListener extends RecyclerViewVideoOnScrollListener {

        public PropertyScrollListener(RecyclerView recyclerView, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
            super(recyclerView, imageLoader, pauseOnScroll, pauseOnFling);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int categoryY = headerView.getCategorySubscribeY();
            int locationY = headerView.getOriginSubscribeLocation();
            // fade the tiny header in as the subscribe area scrolls up
            if (locationY >= categoryY) {
                // Example: locationY 400 and categoryY 100 give 300 / 400 * 255 = 191.25,
                // truncated to 191; equal values give 0, and below categoryY the alpha keeps its
                // last value.
                tinyHeader.setAlphaStatus((int) ((locationY - categoryY) / (float) locationY * 255));
            }
            headerView.refreshSubscribeStyle();
        }
    }

    @Override
    protected void afterViewInit() {
        // Registered by method name, so PropertyEntity events call updateState; onDestroy
        // unregisters.
        EventBus.getDefault().register(this, "updateState", PropertyEntity.class);
        loadData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        //do nothing
    }

    /**
     * Both completion calls are made because either loading indicator may be the active one.
     */
    private void stopRefreshing() {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
    }

    /**
     * An empty list with an empty header detail shows the empty view, and an empty list with
     * header detail just ends loading. Otherwise the rows are appended and either page advances or
     * further loading is turned off.
     */
    private void handleListResult(NewsItemEntity entity) {
        boolean isEmpty = entity == null || entity.getLists() == null
                || entity.getLists().size() == 0;
        if (isEmpty && headerView.isDetailEmpty()) {
            loadingView.showEmpty();
            return;
        }
        loadingView.loadSuccess();
        if (isEmpty) {
            return;
        }
        // Items are adjusted before they reach the adapter, so the rows are drawn from the changed
        // entities.
        clearPropertyNames(entity);
        adapter.appendToList(entity.getLists());
        if (entity.isNextpage()) {
            page++;
        } else {
            refreshView.setHasMoreData(false);
            refreshView.setPullLoadEnabled(false);
        }
    }

    private void loadData() {
        if (property == null) {
            loadingView.showEmpty();
            return;
        }
        // Stops a second cycle from starting while one is still in flight.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        requestSummary(true);
    }

    /**
     * refresh true is the initial and retry path and also loads the first list page; false, from
     * updateState, refreshes only the headers.
     */
    private void requestSummary(final boolean refresh) {
        apiRequest = CTMediaCloudRequest.getInstance().requestPropertyInfo(AccountUtils.getMemberId(this),
                property.propertyid, PropertySummaryEntity.class, new CmsSubscriber<PropertySummaryEntity>(this) {
                    @Override
                    public void onSuccess(PropertySummaryEntity data) {
                        headerView.setData(data, refresh);
                        tinyHeader.setSummary(data);
                        if (refresh) {
                            requestList();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        loadingView.showFailed();
                    }
                });
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        requestList();
    }

    private void requestList() {
        // The page size is fixed at 20; both callbacks stop the indicators before anything else.
        apiRequest = CTMediaCloudRequest.getInstance().requestPropertyList(property.propertyid, page, 20,
                NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(this) {
                    @Override
                    public void onSuccess(NewsItemEntity data) {
                        stopRefreshing();
                        handleListResult(data);
                    }

                    @Override
                    public void onFailure(String error) {
                        stopRefreshing();
                        // A failure on a later page also switches the loading view to its failed
                        // state.
                        loadingView.showFailed();
                    }
                });
    }

    @Override
    public void itemClick(int position, View view) {
        NewsItemHelper.handleItemClick(DetailPropertyActivity.this, view, adapter
                .getItem(position));
        // The detail screen gets the adapter's whole list plus the clicked position.
        ActivityUtils.startNewsDetailActivity(DetailPropertyActivity.this, position, adapter
                .getList());
    }

    /**
     * Nulls each item's property name and sets the root menu id on every item, both in place.
     */
    private void clearPropertyNames(NewsItemEntity entity) {
        for (NewItem item : entity.getLists()) {
            PropertyEntity property = item.getProperty();
            if (property != null) {
                property.propertyName = null;
            }
            item.setRootMenuId(rootMenuId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_detail_property;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only the most recent request held in apiRequest is cancelled.
        cancelApiRequest(apiRequest);
    }

    public void updateState(PropertyEntity property) {
        // The event argument is ignored; any PropertyEntity event re-fetches this page's own
        // summary.
        requestSummary(false);
    }
}
