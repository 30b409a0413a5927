/*
 * Loads one consult question, picked by the Intent's "contentId", for the signed-in member and
 * lists it with its replies. The first load and each retry from the loading view's failed state
 * run the same request in onFailedClick. A result becomes a flat row list: the first row holds the
 * question and each later row holds one reply, in the order the server gives them. The whole list
 * is handed to POAConsultDetailAdapter.
 */
package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.poa.adapter.POAConsultDetailAdapter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.ConsultReply;
import com.drabetro.cloud.politicalofficialaccount.entity.POAConsultDetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAConsultDetailItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A consult question ("contentId") with the departments' replies.
 */
public class ConsultTwoDetailActivity extends BaseActivity implements LoadingView.OnFailedClickListener {

    private LoadingView loadingView;
    private POAConsultDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.poa_my_consult_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.consult_detail);
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new POAConsultDetailAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        // The first load reuses the retry handler, so both paths show the loading state and share
        // one request path.
        onFailedClick();
    }

    @Override
    public void onFailedClick() {
        loadingView.startLoading();
        CTMediaCloudRequest.getInstance().requestConsultDetailData(getIntent().getStringExtra("contentId"),
                AccountUtils.getMemberId(this), POAConsultDetailEntity.class, new CmsSubscriber<POAConsultDetailEntity>(this) {
                    @Override
                    public void onSuccess(POAConsultDetailEntity data) {
                        // A null body shows the empty state rather than the failed one.
                        if (data == null) {
                            loadingView.showEmpty();
                            return;
                        }
                        loadingView.loadSuccess();
                        // Example: a question with two replies gives three rows (question, reply
                        // one, reply two); a question with no reply list gives only the question
                        // row.
                        List<POAConsultDetailItemEntity> rows = new ArrayList<>();
                        POAConsultDetailItemEntity question = new POAConsultDetailItemEntity();
                        question.setQuestion(data);
                        rows.add(question);
                        // A null reply list is skipped, so an unanswered question still shows its
                        // own row.
                        if (data.getReply() != null) {
                            for (ConsultReply reply : data.getReply()) {
                                POAConsultDetailItemEntity row = new POAConsultDetailItemEntity();
                                row.setReply(reply);
                                rows.add(row);
                            }
                        }
                        adapter.setList(rows);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Failure shows the failed state; tapping it calls onFailedClick again
                        // through the listener set in initView.
                        loadingView.showFailed();
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }
}
