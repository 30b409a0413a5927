/*
 * Shows a list of consult questions and opens a detail screen on tap. The title, request and
 * detail class are hooks that subclasses can override. initView sets up the title, the loading
 * view and a RecyclerView with ConsultRecommendAdapter, and afterViewInit starts the first load
 * through onFailedClick, which is also the loading view's retry action. Each load calls request
 * with a subscriber that either fills the adapter or switches the loading view to empty or failed.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.module.consult.adapter.ConsultRecommendAdapter;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * My questions to the government accounts, newest first; a tap opens the question. The
 * subclasses list other questions the same way.
 */
public class POAMyConsultActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener,
        LoadingView.OnFailedClickListener {

    /**
     * These are protected so subclasses can reach them, and initView must create them before any
     * load runs.
     */
    protected LoadingView loadingView;
    protected ConsultRecommendAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.poa_my_consult_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(getTitleRes());
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConsultRecommendAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        // The first load goes through the retry handler, so both follow one path: the spinner
        // starts, then the request runs.
        onFailedClick();
    }

    protected int getTitleRes() {
        return R.string.poa_my_ask_the_government;
    }

    /**
     * The default query is the current member's questions, page 1 of 20. Subclasses replace only
     * this call and keep the result handling in onFailedClick.
     */
    protected void request(CmsSubscriber<ConsultListDataEntity> subscriber) {
        CTMediaCloudRequest.getInstance().requestPOAMyConsultList(AccountUtils.getMemberId(this), false, 1, 20,
                ConsultListDataEntity.class, subscriber);
    }

    /**
     * This is overridable, but POAAccountConsultListActivity and POAAccountMyConsultActivity keep
     * it, so they also open POAConsultDetailActivity.
     */
    protected Class<?> getDetailClass() {
        return POAConsultDetailActivity.class;
    }

    @Override
    public void onFailedClick() {
        loadingView.startLoading();
        request(new CmsSubscriber<ConsultListDataEntity>(this) {
            @Override
            public void onSuccess(ConsultListDataEntity data) {
                // A null body, a null list or an empty list shows the empty state and leaves the
                // adapter as it was.
                if (data == null || data.getLists() == null || data.getLists().isEmpty()) {
                    loadingView.showEmpty();
                    return;
                }
                loadingView.loadSuccess();
                adapter.setList(data.getLists());
            }

            @Override
            public void onFailure(String msg) {
                loadingView.showFailed();
            }
        });
    }

    @Override
    public void itemClick(int position, View view) {
        Intent intent = new Intent(this, getDetailClass());
        // The tapped question's cid goes into the "contentId" extra, and the position maps
        // straight onto the adapter's items.
        intent.putExtra("contentId", adapter.getItem(position).getCid());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }
}
