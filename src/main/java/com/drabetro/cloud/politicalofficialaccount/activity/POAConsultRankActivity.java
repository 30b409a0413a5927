/*
 * Shows a ranking list of consultation departments that the user filters by level, time span and
 * ranking type. afterViewInit first fetches start data. When it arrives, its level decides the
 * level choices, the three spinners are built and the first rank request is sent. Each spinner
 * stores its position in an index field and reloads. requestRankList passes the three indices to
 * the server, fills the adapter and keeps the returned share data for the title-bar share button.
 * The time of the last successful refresh is saved in seconds under cacheKey and shown as the
 * pull-to-refresh label.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.common.module.consult.request.ConsultDataRequest;
import app.core.common.share.ShareHelper;
import app.common.module.poa.adapter.RankListAdapter;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POARankEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.ShareEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAConsultRankSpinner;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class POAConsultRankActivity extends BaseActivity implements PullToRefreshBases.OnPullRefreshListener<RecyclerViewWithHeaderFooter>, LoadingView.OnFailedClickListener {
    protected TitleView titleView;
    protected RecyclerViewWithHeaderFooter recyclerView;
    /**
     * Seconds since the epoch, not milliseconds: onRankLoaded divides by 1000 when saving, and
     * afterViewInit multiplies by 1000 before formatting.
     */
    protected long lastRefreshTime = 0L;
    protected OpenCmsClient rankRequest;
    protected OpenCmsClient extraRequest;
    protected String cacheKey;
    protected TextView refreshTimeView;
    protected PullToRefreshRecyclerView refreshView;
    protected POAConsultRankSpinner levelSpinner;
    protected POAConsultRankSpinner timeSpinner;
    protected POAConsultRankSpinner typeSpinner;
    protected LoadingView loadingView;
    protected ConsultStartDataEntity startData;
    protected RankListAdapter adapter;
    protected ShareEntity shareEntity;
    /**
     * Positions in the three spinner lists, sent as request parameters. timeIndex starts at 2 to
     * match the month entry that setupTimeSpinner flags and selects. The other two start at their
     * first entries.
     */
    protected int levelIndex = 0;
    protected int timeIndex = 2;
    protected int typeIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.poa_consult_rank_activity;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The same key is used to read the stored time here and to save it in onRankLoaded.
        cacheKey = "poa_consult_rank_list";
        lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue(cacheKey, 0L);
        // This intent value is replaced when loadStartData's response arrives.
        startData = (ConsultStartDataEntity) getIntent().getSerializableExtra("startData");
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.poa_consult_rank);
        findView(R.id.title_right).setVisibility(View.VISIBLE);
        findView(R.id.title_right).setOnClickListener(this);
        levelSpinner = (POAConsultRankSpinner) findView(R.id.level_spinner);
        timeSpinner = (POAConsultRankSpinner) findView(R.id.time_spinner);
        typeSpinner = (POAConsultRankSpinner) findView(R.id.type_spinner);
        refreshTimeView = (TextView) findView(R.id.refresh_time);
        // The label shows today's date as yyyy-MM-dd, not the stored refresh time, and it is set
        // only once, here.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(new Date());
        refreshTimeView.setText(getString(R.string.xlistview_header_last_time) + date);
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        refreshView = (PullToRefreshRecyclerView) findView(R.id.pull_to_refresh_recycler_view);
        // Pull-up loading is off and scroll loading is on. Because the list arrives whole,
        // onPullUpToRefresh only ends the refresh states.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        adapter = new RankListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        if (refreshView != null) {
            // lastRefreshTime is stored in seconds
            String lastTime = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000L);
            refreshView.setLastUpdatedLabel(lastTime);
        }
        // The spinners and the first rank request wait for start data, so no rank request is sent
        // from here.
        loadStartData();
    }

    protected void setupLevelSpinner() {
        if (startData == null) {
            levelSpinner.setVisibility(View.GONE);
            return;
        }
        levelSpinner.setVisibility(View.VISIBLE);
        final List<ConsultDepartmentEntity> list = new ArrayList<>();
        // Level 1 and level 2 each give a two-entry list whose first entry is flagged. Any other
        // level hides the spinner.
        if (startData.getLevel() == 1) {
            list.add(new ConsultDepartmentEntity(getResources().getString(R.string.bureau), true));
            list.add(new ConsultDepartmentEntity(getResources().getString(R.string.city_and_state), false));
        } else if (startData.getLevel() == 2) {
            list.add(new ConsultDepartmentEntity(getResources().getString(R.string.unit), true));
            list.add(new ConsultDepartmentEntity(getResources().getString(R.string.county_and_district), false));
        } else {
            levelSpinner.setVisibility(View.GONE);
        }
        levelSpinner.setList(list);
        levelSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is sent directly as the level parameter, so 0 means the first entry
                // of whichever list was built.
                levelIndex = position;
                reloadRankList();
            }
        });
        levelSpinner.setSelection(0);

    }

    protected void setupTimeSpinner() {
        final List<ConsultDepartmentEntity> list = new ArrayList<>();
        list.add(new ConsultDepartmentEntity(getResources().getString(R.string.day_rank), false));
        list.add(new ConsultDepartmentEntity(getResources().getString(R.string.week_rank), false));
        // Only the month entry is flagged, matching timeIndex's default of 2 and the selection
        // below.
        list.add(new ConsultDepartmentEntity(getResources().getString(R.string.month_rank), true));
        list.add(new ConsultDepartmentEntity(getResources().getString(R.string.year_rank), false));
        timeSpinner.setList(list);
        timeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeIndex = position;
                reloadRankList();
            }
        });
        timeSpinner.setSelection(2);
    }

    protected void setupTypeSpinner() {

        final List<ConsultDepartmentEntity> list = new ArrayList<>();
        list.add(new ConsultDepartmentEntity(getResources().getString(R.string.satisfaction), true));
        list.add(new ConsultDepartmentEntity(getResources().getString(R.string.response_rates), false));
        list.add(new ConsultDepartmentEntity(getResources().getString(R.string.comprehensive_rank), false));
        typeSpinner.setList(list);
        typeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeIndex = position;
                // The list is final so the listener can read the chosen entry. The adapter
                // receives that entry's name before the reload starts.
                adapter.setTypeName(list.get(position).getName());
                reloadRankList();
            }
        });
        typeSpinner.setSelection(0);
    }

    protected void setupSpinners() {
        setupLevelSpinner();
        setupTimeSpinner();
        setupTypeSpinner();
        // Called once all three spinners exist, so the first request uses the defaults: type 0,
        // level 0, time 2.
        reloadRankList();
    }

    protected void reloadRankList() {
        // A reload asked for during a load is dropped, not queued. Pull-down refresh calls
        // requestRankList directly and does not pass through this guard.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        requestRankList();
    }

    protected void loadStartData() {
        ConsultDataRequest.requestStartData(new Subscriber<ConsultStartDataEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The failed view's retry goes to onFailedClick, which reloads the rank list
                // rather than calling loadStartData again.
                loadingView.showFailed();
            }

            @Override
            public void onNext(ConsultStartDataEntity data) {
                if (data == null) {
                    loadingView.showEmpty();
                } else {
                    // loadSuccess runs before setupSpinners, because setupSpinners ends in
                    // reloadRankList, which skips its request while loadingView reports loading.
                    startData = data;
                    loadingView.loadSuccess();
                    setupSpinners();
                }
            }
        });
    }

    protected void requestRankList() {
        // Arguments go in the order type, level, time, which differs from the field order. The
        // returned client is kept so onDestroy can cancel it, and each call overwrites the
        // previous one.
        rankRequest = CTMediaCloudRequest.getInstance().requestPOAConsultRankList(typeIndex, levelIndex, timeIndex, POARankEntity.class, new CmsSubscriber<POARankEntity>(this) {
            @Override
            public void onSuccess(POARankEntity entity) {
                // Runs before the empty check, so an empty response still ends the refresh
                // animation and updates the stored time.
                onRankLoaded();
                // A null entity, a null list and zero rows all count as empty. In that case
                // shareEntity keeps its previous value.
                if (entity == null || entity.getLists() == null || entity.getLists().size() <= 0) {
                    loadingView.showEmpty();
                } else {
                    // Rows are cleared before appending because every response carries the full
                    // list.
                    adapter.clear();
                    shareEntity = entity.getShare();
                    adapter.appendToList(entity.getLists());
                    loadingView.loadSuccess();
                    // Turns off further scroll loading, since the whole ranking comes in one
                    // response.
                    refreshView.setHasMoreData(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the pull-down state is ended, and the stored refresh time is not
                // updated.
                refreshView.onPullDownRefreshComplete();
                loadingView.showFailed();
            }
        });
    }

    protected void onRankLoaded() {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        String lastTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // The clock is read again here and converted to seconds. For example, 1700000000123 ms is
        // saved as 1700000000.
        lastRefreshTime = System.currentTimeMillis() / 1000L;
        XmlUtils.getInstance(this).saveKey(cacheKey, lastRefreshTime);
        refreshView.setLastUpdatedLabel(lastTime);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right) {
            NewsDetailEntity entity = buildShareDetail();
            // buildShareDetail returns null until a successful load has set shareEntity.
            ShareHelper.share(this, entity);
        }
    }

    protected NewsDetailEntity buildShareDetail() {
        if (shareEntity == null) {
            return null;
        }
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.appId = 700;
        // Copies the share data onto a news detail: desc becomes the summary, url the share URL,
        // avater the share image, and title the title.
        entity.setSummary(shareEntity.getDesc());
        entity.setShare_url(shareEntity.getUrl());
        entity.setShare_image(shareEntity.getAvater());
        entity.setTitle(shareEntity.getTitle());
        return entity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Bypasses reloadRankList, so no loading view is started and the loading guard does not
        // apply.
        requestRankList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // There are no further pages, so a pull-up ends both refresh states without sending a
        // request.
        this.refreshView.onPullDownRefreshComplete();
        this.refreshView.onPullUpRefreshComplete();
    }

    @Override
    public void onFailedClick() {
        reloadRankList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both stored clients are cancelled after the base class teardown.
        cancelApiRequest(rankRequest);
        cancelApiRequest(extraRequest);
    }

}
