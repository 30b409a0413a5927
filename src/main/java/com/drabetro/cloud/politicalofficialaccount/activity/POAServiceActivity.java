/*
 * Shows one unpaged list of services fetched through CTMediaCloudRequest. A loading view covers
 * the first load, failures and the empty result, pull-down reloads the list, and the title bar's
 * right button opens the search screen. loadData is the only fetch path and is reached from
 * afterViewInit, pull-down and the retry click. On success, finishRefresh closes both refresh
 * indicators and saves the current time under a per-class key through XmlUtils. initData reads
 * that time back and afterViewInit shows it as the "last updated" label.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.shared.core.utils.StatusBarUtils2;
import app.cloud.common.poa.adapters.POAServiceAdapter;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;
import com.zt.player.RecyclerViewVideoOnScrollListener;

public class POAServiceActivity extends BaseActivity implements PullToRefreshBases.OnPullRefreshListener<RecyclerViewWithHeaderFooter>, LoadingView.OnFailedClickListener {

    private LoadingView loadingView;
    private TextView leftTitle;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private POAServiceAdapter adapter;
    private TextView rightTitle;
    /**
     * Time of the last successful load in seconds, 0 when none has been saved yet.
     */
    private long lastRefreshTime;
    private String lookupKey;

    private void initTitleBar() {
        leftTitle = (TextView) findView(R.id.title_left);
        leftTitle.setOnClickListener(this);
        BgTool.setTextColorAndIcon(this, leftTitle, R.string.text_icon_back, R.color.color_333333, true);
        rightTitle = (TextView) findView(R.id.title_right);
        rightTitle.setVisibility(View.VISIBLE);
        BgTool.setTextColorAndIcon(this, rightTitle, R.string.text_icon_search, R.color.color_333333, true);
        rightTitle.setOnClickListener(this);
    }


    private void loadData() {
        loadingView.setIsLoading(true);
        CTMediaCloudRequest request = CTMediaCloudRequest.getInstance();
        request.requestPOAService(0, POAServiceListEntity.class, new CmsBackgroundSubscriber<POAServiceListEntity>(this) {
            @Override
            public void onSuccess(POAServiceListEntity poaServiceListEntity) {
                finishRefresh();
                // A null response, a null list and an empty list all show the empty state;
                // finishRefresh has already run, so the refresh time is still saved in these
                // cases.
                if (null == poaServiceListEntity || null == poaServiceListEntity.getLists() || poaServiceListEntity.getLists().size() <= 0) {
                    loadingView.showEmpty();
                } else {
                    adapter.setList(poaServiceListEntity.getLists());
                    // The whole list arrives in one response, so the footer is told there is
                    // nothing more to load.
                    refreshView.setHasMoreData(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Closes the pull-down indicator and shows the failed state. The saved refresh time is not updated on failure.
                refreshView.onPullDownRefreshComplete();
                loadingView.showFailed();
            }
        });
    }

    /**
     * The label is formatted from milliseconds but the time is saved in seconds, for example 5,250
     * ms saves 5, which is why afterViewInit multiplies by 1000.
     */
    protected void finishRefresh() {
        loadingView.loadSuccess();
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(this).saveKey(lookupKey, lastRefreshTime);
        refreshView.setLastUpdatedLabel(label);
    }


    /**
     * The list has only one page, so a scroll-load at the end only closes the indicators and
     * fetches nothing.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        this.refreshView.onPullUpRefreshComplete();
        this.refreshView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // A pull-down goes straight to loadData without startLoading; loadData marks the view as
        // loading itself.
        loadData();
    }

    @Override
    protected void afterViewInit() {
        if (refreshView != null) {
            // Turns the saved seconds back into milliseconds for the label; with nothing saved the
            // label is formatted from 0.
            String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshView.setLastUpdatedLabel(label);
        }
        // Skips the first load if one is already running, so two requests do not overlap.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        loadData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils2.setStatusBar(this, Color.WHITE, true);
        // The key is the class's toString, such as "class com.drabetro...POAServiceActivity", so
        // this screen keeps its own stored time.
        lookupKey = getClass() + "";
        lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue(lookupKey, 0L);
    }

    @Override
    protected void initView() {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        initTitleBar();
        refreshView = (PullToRefreshRecyclerView) findView(R.id.pull_to_refresh_recycler_view);
        refreshView.setFooterBackgroundColor(this.getResources().getColor(R.color.color_ffffff));
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setBackgroundColor(this.getResources().getColor(R.color.color_ffffff));
        // Loading at the end of the list is driven by scrolling, not by a pull-up gesture, and
        // onPullUpToRefresh answers it.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
        adapter = new POAServiceAdapter(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onFailedClick() {
        // A retry tap while a load is running is ignored, like the check in afterViewInit.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        loadData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left) {
            finishActi(this,1);
        } else if (id == R.id.title_right) {
            // The search screen is opened with no extras and runs its own queries.
            Intent intent = new Intent(this, POAServiceSearchActivity.class);
            startActivity(intent);
            AnimationUtil.setActivityAnimation(this, 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poa_service_activity;
    }
}
