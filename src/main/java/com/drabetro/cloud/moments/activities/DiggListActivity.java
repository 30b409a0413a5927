/*
 * Shows a paged list of the members who liked one piece of content, identified by the id extra,
 * and opens a member's page on tap. loadData requests the page held in page, 20 rows at a time.
 * page advances only after a non-empty success, so a failed request is retried for the same page
 * on the next load-more. Refresh resets page to 1, so the next success replaces the rows.
 */
package com.drabetro.cloud.moments.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.moments.adapter.DiggListAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.moments.entities.DiggListEntity;
import com.drabetro.cloud.moments.entities.MemberEntity;
import com.drabetro.cloud.moments.views.TitleView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

public class DiggListActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    private int contentId;
    private DiggListAdapter adapter;
    private int page = 1;
    private int pageSize = 20;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments_at_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Without the extra, the list is requested for id 0.
            contentId = getIntent().getIntExtra("id", 0);
        }
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle("点赞的人");

        refreshLayout = findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more is suppressed while the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter = new DiggListAdapter(activity));
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        loadData();
    }

    private void loadData() {
        MomentsApi.getInstance().getDiggList(page, pageSize, contentId, DiggListEntity.class, new CmsSubscriber<DiggListEntity>(activity) {
            @Override
            public void onSuccess(DiggListEntity entity) {
                finishRefreshing();
                // A null or empty response leaves the rows, the no-more-data flag and page
                // unchanged; finishRefreshing has already stopped the spinners.
                if (null == entity || null == entity.getLists() || entity.getLists().size() == 0) {
                    return;
                }
                if (page == 1) {
                    adapter.clear();
                }
                adapter.appendToList(entity.getLists());
                // The server's next-page flag decides whether load-more stays available.
                refreshLayout.setNoMoreData(!entity.isNextpage());
                page++;

            }

            @Override
            public void onFailure(String error) {
                finishRefreshing();
            }
        });
    }

    private void finishRefreshing() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is looked up in the adapter's list, and the member id is passed on as the
        // id extra.
        MemberEntity entity = adapter.getList().get(position);
        Intent intent = new Intent(activity, MomentsUsersActivity.class);
        intent.putExtra("id", entity.getMember_id());
        startActivity(intent);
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
}
