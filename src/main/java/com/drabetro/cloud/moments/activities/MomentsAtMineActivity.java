/*
 * Shows a paged notification list for the tab named by the intent extra "tab" ("at", "like" or
 * "audit"), 15 items per request from MomentsApi.getNotifyList. A LoadingView covers the first
 * load, the empty case and failure, and its loading flag also stops a new request while one is
 * flagged in progress. Refresh, load-more and the retry on the failure view all go through
 * loadData, and the retry and refresh reset page to 1 first. A successful first page posts a
 * ReadMsgEntity for the tab on EventBus. Taps open the detail page, or a state dialog for items
 * whose content id is -1.
 */
package com.drabetro.cloud.moments.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.cloud.moments.adapters.NotifyAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.moments.entities.NotifyEntity;
import com.drabetro.cloud.moments.entities.NotifyListEntity;
import com.drabetro.cloud.moments.entities.ReadMsgEntity;
import com.drabetro.cloud.moments.views.TitleView;
import com.drabetro.cloud.moments.views.DynamicStateDialog;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * 社区-我的
 *
 */
public class MomentsAtMineActivity extends BaseActivity implements OnRefreshLoadMoreListener,
        BaseRecyclerAdapter.OnItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private NotifyAdapter notifyAdapter;
    /**
     * page is the next page to request; pageSize is 15 per request.
     */
    private int page = 1, pageSize = 15;
    /**
     * Stays true until a page loads with rows, or until a later page fails; while it is true,
     * loadData shows the full loading view instead of only setting the loading flag.
     */
    private boolean firstLoad = true;
    /**
     * Tab name read from the intent extra in initData; it selects the title, the adapter's audit
     * mode, the request and the read-marker event.
     */
    private String tab;

    private void loadData() {
        // Any new call is skipped while the flag is set, including one from a refresh or load-more
        // gesture.
        if (loadingView.isLoading()) {
            return;
        }
        if (firstLoad) {
            loadingView.startLoading();
        } else {
            loadingView.setIsLoading(true);
        }
        MomentsApi.getInstance().getNotifyList(tab, page, pageSize, NotifyListEntity.class, new CmsSubscriber<NotifyListEntity>(activity) {
            @Override
            public void onSuccess(NotifyListEntity data) {
                finishLoading();
                // No rows on page 1 shows the empty view; no rows on a later page clears the
                // loading flag and ends paging.
                if (data == null || data.getLists() == null || data.getLists().size() == 0) {
                    if (page == 1) {
                        loadingView.showEmpty();
                    } else {
                        loadingView.setIsLoading(false);
                        refreshLayout.setNoMoreData(true);
                    }
                    return;
                }
                // After the first page with rows, later loads only set the loading flag instead of
                // showing the full loading view.
                firstLoad = false;
                loadingView.loadSuccess();
                // When page 1 arrives with rows, the old rows are replaced and a ReadMsgEntity for
                // this tab is posted to subscribers.
                if (page == 1) {
                    notifyAdapter.clear();
                    ReadMsgEntity entity = new ReadMsgEntity(tab);
                    EventBus.getDefault().post(entity);
                }
                notifyAdapter.appendToList(data.getLists());
                page++;
                // Example: page 1 returns rows with isNextpage true, so page becomes 2 and
                // load-more stays enabled.
                refreshLayout.setNoMoreData(!data.isNextpage());
            }

            @Override
            public void onFailure(String message) {
                finishLoading();
                // Failure on page 1 shows the failed view, whose retry restarts at page 1; failure
                // on a later page only clears the loading flag so load-more can try the same page
                // again.
                if (page == 1) {
                    loadingView.showFailed();
                } else {
                    firstLoad = false;
                    loadingView.setIsLoading(false);
                }
            }
        });
    }

    private void finishLoading() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments_at_mine;
    }

    @Override
    protected void afterViewInit() {
        loadData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // tab remains null if there is no intent or no extra; then no title is set and the request
        // is sent with a null tab.
        if (getIntent() != null) {
            tab = getIntent().getStringExtra("tab");
        }
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        // Any tab value outside these three leaves the title unchanged.
        if ("at".equals(tab)) {
            titleView.setTitle("@我的");
        } else if ("like".equals(tab)) {
            titleView.setTitle("赞");
        } else if ("audit".equals(tab)) {
            titleView.setTitle("审核通知");
        }
        titleView.findViewById(R.id.title_right).setVisibility(View.INVISIBLE);
        loadingView = (LoadingView) findView(R.id.loading_view);
        // The retry resets page before reloading so the result replaces the list.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                page = 1;
                loadData();
            }
        });
        refreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more is disabled while the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        notifyAdapter = new NotifyAdapter(activity);
        // Audit mode is enabled in the adapter only for the "audit" tab; mine mode is always on
        // here.
        notifyAdapter.setAuditMode("audit".equals(tab));
        notifyAdapter.setMineMode(true);
        recyclerView.setAdapter(notifyAdapter);
        notifyAdapter.setOnNotifyClickListener(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // A content id of -1 opens a dialog that uses the comment-state text when the item has a
        // comment and the post-state text otherwise; a positive id opens the detail page, and 0 or
        // other negative ids do nothing.
        int id = notifyAdapter.getList().get(position).getNotify().getContent_id();
        if (id == -1) {
            new DynamicStateDialog(activity, "audit", TextUtils.isEmpty(notifyAdapter.getList()
                    .get(position).getComment()) ? R.string.dynamic_state : R.string.comment_state)
                    .show();
        } else if (id > 0) {
            Intent intent = new Intent(activity, MomentsDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Continues from the page left by the last successful response.
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts at page 1 so the response replaces the rows and marks the tab read again.
        page = 1;
        loadData();
    }
}
