/*
 * Lists the past programmes of one stream in a grid and opens a news detail for the tapped item.
 * initData reads the stream id and title from the intent. init binds the loading view, the grid
 * and its adapter. The first load in afterViewInit and the retry tap on the loading view both
 * start the loading state and call loadProgrammes. That request's subscriber either shows the
 * empty state, fills the adapter, or shows the failed state.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drabetro.cloud.adapters.PastProgrammeAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PastProgrammesEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

public class PastProgrammesActivity extends BaseActivity {

    private GridView gridView;
    private PastProgrammeAdapter programmeAdapter;
    private LoadingView loadingView;
    private String pageTitle;
    /**
     * From the "streamid" extra and sent as the request parameter; it stays null when the intent
     * lacks it.
     */
    private String streamId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_past_programme;
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(pageTitle);
        // Called from initView, so loadingView and the adapter exist before afterViewInit starts
        // loading.
        init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            streamId = getIntent().getStringExtra("streamid");
            pageTitle = getIntent().getStringExtra("title");
        }
    }

    @Override
    protected void afterViewInit() {
        loadingView.startLoading();
        loadProgrammes();
    }

    protected void init() {
        loadingView = (LoadingView) findView(R.id.loading_view);
        // Retry repeats exactly the first load: loading state, then the same request.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadingView.startLoading();
                loadProgrammes();
            }
        });
        gridView = (GridView) findView(R.id.gridview);
        programmeAdapter = new PastProgrammeAdapter();
        gridView.setAdapter(programmeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at the tapped position is handed to the news detail screen.
                NewItem item = programmeAdapter.getItem(position);
                ActivityUtils.startNewsDetailActivity(activity, new Intent(), new Bundle(),
                        item, true);
            }
        });
    }

    protected CmsSubscriber createSubscriber() {
        return new CmsSubscriber<PastProgrammesEntity>(activity) {
            @Override
            public void onSuccess(PastProgrammesEntity entity) {
                // An empty list shows the empty state and leaves the adapter untouched, so earlier
                // data is not replaced.
                if (entity.getList().size() == 0) {
                    loadingView.showEmpty();
                    return;
                }
                loadingView.loadSuccess();
                programmeAdapter.setData(activity, entity.getList());
            }

            @Override
            public void onFailure(String message) {
                loadingView.showFailed();
            }
        };
    }

    protected void loadProgrammes() {
        // Each call builds a fresh subscriber, so a retry never reuses the previous callback.
        CTMediaCloudRequest.getInstance().tvPastPeriodList(streamId,
                PastProgrammesEntity.class, createSubscriber());
    }

    @Override
    public void onClick(View v) {

    }

}
