/*
 * Shows one account's items in a pull-to-refresh list, paged from the server, with a loading view
 * covering the first page's loading, empty and failed states. initData reads the account id and
 * initView wires the views and listeners. afterViewInit then starts the first load. A pull down
 * resets the page to 1 before loading, while loading more at the bottom reuses the page left by
 * the last success. The shared fields page and lastRefreshTime are updated only inside the request
 * callbacks, so every entry point funnels through loadData.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;
import android.view.View;

import app.core.cloud.common.navigation.PoaItemNavigator;
import app.core.cloud.poa.adapters.NotificationAdapter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchInfoListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class POAMyNotificationActivity extends BaseActivity implements LoadingView.OnFailedClickListener, PullToRefreshBases.OnPullRefreshListener<RecyclerViewWithHeaderFooter>, BaseRecyclerAdapter.OnItemClickListener {

    private TitleView titleView;

    private LoadingView loadingView;

    private PullToRefreshRecyclerView refreshView;

    private RecyclerViewWithHeaderFooter recyclerView;

    private NotificationAdapter adapter;

    /**
     * Next page to request; 1 means the next successful response replaces the list rather than
     * appending to it.
     */
    protected int page = 1;

    protected int pageSize = 20;

    /**
     * Epoch seconds of the last successful response; 0 means none yet, which refreshIfStale treats
     * as stale.
     */
    protected long lastRefreshTime = 0;

    private String accountId;

    @Override
    public void onClick(View v) {
    }

    /**
     * Starts a pull refresh on the list when the last success is over 300 seconds old, none has
     * happened, or force is set; for example, with the last success at 1000 s and now 1250 s, it
     * only refreshes when forced.
     */
    protected void refreshIfStale(boolean force) {
        // The list view is assigned in initView, so calls before that do nothing.
        if (refreshView == null) {
            return;
        }
        long time = System.currentTimeMillis() / 1000;
        if (time - lastRefreshTime > 300 || lastRefreshTime == 0 || force) {
            refreshView.doPullRefreshing(true, 50);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Resetting to page 1 makes onSuccess clear the adapter before appending.
        page = 1;
        loadData();
    }

    @Override
    protected void afterViewInit() {
        if (refreshView != null) {
            // Seconds are scaled back to milliseconds for the formatter.
            String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshView.setLastUpdatedLabel(label);
        }
        // Avoids starting a second request while the loading view already shows one in progress.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        loadData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra leaves accountId null, and it is passed to the request as is.
        accountId = getIntent().getStringExtra("accountId");
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.poa_consult_my_notification);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        refreshView = findViewById(R.id.newslistview);
        // The bottom of the list loads more by scrolling, not by a pull gesture.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        adapter = new NotificationAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void itemClick(int position, View v) {
        PoaItemNavigator.openItem(this, adapter.getItem(position), v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poa_my_notification_activity;
    }

    @Override
    public void onFailedClick() {
        // Clearing the timestamp and hiding the failure view before a forced refresh lets the
        // list's own refresh indicator take over the retry.
        lastRefreshTime = 0;
        loadingView.loadSuccess();
        refreshIfStale(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Page is not changed here; onSuccess has already advanced it when the server reported a
        // next page.
        loadData();
    }

    /**
     * The account's items, page by page as POADetailActivity loads its info list: each page under
     * a date row, page 1 replacing the list; the loading view shows page 1's empty state and
     * failure.
     */
    private void loadData() {
        CTMediaCloudRequest.getInstance().requestPOAInfoList(AccountUtils.getMemberId(this), 0, accountId, page,
                pageSize, POASearchInfoListEntity.class, new CmsBackgroundSubscriber<POASearchInfoListEntity>(this) {
                    @Override
                    public void onSuccess(POASearchInfoListEntity data) {
                        // Both indicators are stopped because the same request serves pull down
                        // and load more.
                        refreshView.onPullDownRefreshComplete();
                        refreshView.onPullUpRefreshComplete();
                        // The timestamp is recorded even when the response turns out empty.
                        lastRefreshTime = System.currentTimeMillis() / 1000;
                        // An empty first page shows the empty view, and an empty later page just
                        // ends paging; in both cases page stays unchanged.
                        if (data == null || data.getData() == null || data.getData().size() <= 0) {
                            if (page == 1) {
                                loadingView.showEmpty();
                            } else {
                                refreshView.setHasMoreData(false);
                            }
                            return;
                        }
                        loadingView.loadSuccess();
                        if (page == 1) {
                            adapter.clear();
                        }
                        List<POAInfoItemEntity> items = new ArrayList<>();
                        // Each page gets a date row built from its first item's created string, so
                        // a page of 20 items appends 21 rows.
                        items.add(new POAInfoItemEntity(data.getData().get(0).getCreatedStr()));
                        items.addAll(data.getData());
                        adapter.appendToList(items);
                        // Page advances only when the server says more exist, so a load after the
                        // last page re-requests nothing new.
                        if (!data.isNextpage()) {
                            refreshView.setHasMoreData(false);
                        } else {
                            page++;
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshView.onPullDownRefreshComplete();
                        refreshView.onPullUpRefreshComplete();
                        // Failures on later pages keep the current rows, and page is unchanged, so
                        // the next load retries the same page.
                        if (page == 1) {
                            loadingView.showFailed();
                        }
                    }
                });
    }
}
