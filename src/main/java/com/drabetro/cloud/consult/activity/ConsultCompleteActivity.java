/*
 * Shows the confirmation screen after a question is submitted, either to a department or to a
 * political official account as the isConsult extra chooses, and loads a paged list of recommended
 * items below it. initData reads the intent extras, initView builds the views, and afterViewInit
 * fires the first recommend request, whose callback fills in the notice text and the adapter.
 * Clicking a recommended item, the ranking link or the my-questions link opens the matching screen
 * for the current mode, or posts an event, and then finishes this screen. The back button only
 * finishes it.
 */
package com.drabetro.cloud.consult.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.module.consult.adapter.ConsultRecommendAdapter;
import app.cloud.module.helper.NewsItemHelper;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.consult.entity.SubmitConsultResult;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultDetailActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultRankActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAMyConsultActivity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ConsultCompleteActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {
    private TextView successIcon;
    private TextView successNotice;
    private RecyclerView recyclerView;
    private ConsultRecommendAdapter adapter;
    private LinearLayout recommendLayout;
    private TextView backButton;
    private LoadingView loadingView;
    /**
     * isConsult picks the request endpoint and the target activities, while isPoa only picks the
     * back button's label. Both default to false, so with no extras the POA branches run.
     */
    private boolean isConsult;
    private boolean isPoa;
    private ConsultStartDataEntity startData;
    private String areaIds;
    private String groupName;
    /**
     * One-based page counter: page 1 replaces the adapter's list and later pages append to it. It
     * only advances when the server reports a next page.
     */
    private int pageIndex = 1;
    private int pageSize = 5;

    /**
     * Shows the loading view only for the first page, then requests 15 items of page pageIndex
     * from the consult or the POA endpoint. Both callbacks call loadSuccess, so the loading view
     * is cleared whatever the outcome.
     */
    protected void loadRecommendList() {
        if (pageIndex == 1 && !loadingView.isLoading()) {
            loadingView.startLoading();
        }
        CmsSubscriber<ConsultListDataEntity> subscriber = new CmsSubscriber<ConsultListDataEntity>(this) {
            @Override
            public void onSuccess(ConsultListDataEntity entity) {
                loadingView.loadSuccess();
                if (entity == null) {
                    recommendLayout.setVisibility(View.GONE);
                    return;
                }
                // Replaces the placeholder notice from initView with the group name and the
                // reply-day count from the response.
                successNotice.setText(String.format(getString(R.string.commit_success_notice), groupName, entity.getReply_day()));
                List<ConsultNewsItem> recommendList = entity.getLists();
                if (recommendList != null && recommendList.size() > 0) {
                    recommendLayout.setVisibility(View.VISIBLE);
                    // Example: the first call, with pageIndex 1, sets the list; if the server
                    // reports a next page, pageIndex becomes 2 and the next call appends.
                    if (pageIndex == 1) {
                        adapter.setList(recommendList);
                    } else {
                        adapter.appendToList(recommendList);
                    }
                    if (entity.isNextpage()) {
                        pageIndex++;
                    }
                    return;
                }
                // Reached when the response carries a null or empty list, so the recommend section
                // is hidden.
                recommendLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String s) {
                // A failure is shown the same way as an empty result: the loading view stops and
                // the recommend section is hidden.
                loadingView.loadSuccess();
                recommendLayout.setVisibility(View.GONE);
            }
        };
        if (isConsult) {
            CTMediaCloudRequest.getInstance().requestConsultRecommendList(15, pageIndex, areaIds, ConsultListDataEntity.class, subscriber);
        } else {
            CTMediaCloudRequest.getInstance().requestPOARecommendList(15, pageIndex, areaIds, ConsultListDataEntity.class, subscriber);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consult_complete_activity;
    }

    @Override
    protected void initData(Bundle bundle) {
        if (getIntent() != null) {
            isConsult = getIntent().getBooleanExtra("isConsult", false);
            isPoa = getIntent().getBooleanExtra("isPOA", false);
            startData = (ConsultStartDataEntity) getIntent().getSerializableExtra("startData");
            areaIds = getIntent().getStringExtra("area_ids");
        }
        // Depends on isConsult, so it must run after the extras are read; initView and the success
        // callback format it into the notice.
        groupName = getString(isConsult ? R.string.department : R.string.political_official_account);
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.put_question_label);
        loadingView = (LoadingView) findView(R.id.loading_view);
        successIcon = (TextView) findView(R.id.success_icon);
        BgTool.setTextColorAndIcon(this, successIcon, R.string.text_icon_success_tick);
        successNotice = (TextView) findView(R.id.success_notice);
        // Initial notice shown until the server answers, filled with groupName and pageSize.
        successNotice.setText(String.format(getString(R.string.commit_success_notice), groupName, pageSize));
        findView(R.id.to_my_consult).setOnClickListener(this);
        findView(R.id.to_consult_rank).setOnClickListener(this);
        backButton = (TextView) findView(R.id.back_to_consult);
        backButton.setOnClickListener(this);
        // Builds a bordered rectangle from the 4dp and 1dp dimensions, the theme colour and white,
        // and the text colour below matches the theme colour.
        GradientDrawable drawable = ShapeUtils.createRectangleGradientDrawableWithBorder(getResources().getDimension(R.dimen.DIMEN_4DP), ActivityUtils.getThemeColor(this), Color.WHITE, (int) getResources().getDimension(R.dimen.DIMEN_1DP));
        backButton.setBackground(drawable);
        backButton.setTextColor(ActivityUtils.getThemeColor(this));
        backButton.setText(isPoa ? R.string.back_to_poa : R.string.back_to_consult);
        recommendLayout = (LinearLayout) findView(R.id.recommend_ll);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ConsultRecommendAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        loadRecommendList();
    }

    @Override
    public void itemClick(int position, View view) {
        // Ignores clicks when the adapter has no items. The position is then used directly as an
        // index into the list.
        if (adapter == null || adapter.getList() == null || adapter.getList().size() <= 0) {
            return;
        }
        ConsultNewsItem item = (ConsultNewsItem) adapter.getList().get(position);
        // The helper is called before navigating. The detail screen is opened by content id, and
        // this screen finishes so Back does not return to it.
        NewsItemHelper.handleItemClick(this, view, item);
        Intent intent;
        if (isConsult) {
            intent = new Intent(this, ConsultTwoDetailActivity.class);
        } else {
            intent = new Intent(this, POAConsultDetailActivity.class);
        }
        intent.putExtra("contentId", item.getCid());
        startActivity(intent);
        AnimationUtil.setActivityAnimation(this, 0);
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_to_consult:
                // Back only closes this screen.
                finishActi(ConsultCompleteActivity.this, 1);
                break;
            case R.id.to_consult_rank:
                if (isConsult) {
                    // In consult mode the ranking link opens nothing itself: it posts
                    // SubmitConsultResult(-1) on the default EventBus for its subscribers and
                    // closes this screen.
                    EventBus.getDefault().post(new SubmitConsultResult(-1));
                    finishActi(ConsultCompleteActivity.this, 1);
                } else {
                    intent = new Intent(ConsultCompleteActivity.this, POAConsultRankActivity.class);
                    intent.putExtra("startData", startData);
                    startActivity(intent);
                    AnimationUtil.setActivityAnimation(this, 0);
                    finish();
                }
                break;
            case R.id.to_my_consult:
                if (isConsult) {
                    intent = new Intent(ConsultCompleteActivity.this, MyConsultTwoActivity.class);
                    // Only the consult my-questions screen receives startData here; the POA
                    // ranking screen also gets it.
                    intent.putExtra("startData", startData);
                } else {
                    intent = new Intent(ConsultCompleteActivity.this, POAMyConsultActivity.class);
                }
                startActivity(intent);
                AnimationUtil.setActivityAnimation(this, 0);
                finish();
                break;
            default:
                break;
        }
    }
}
