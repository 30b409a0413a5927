/*
 * Shows one topic's stats and description above a two-tab pager of post lists, and reloads it on
 * pull-to-refresh. parentId and groupId come from the launch intent and go both to the topic
 * request and into each tab fragment's arguments. After a successful load the header is refilled
 * and the visible tab is told to reload. Once a topic has loaded, later refreshes and failures
 * keep the existing content instead of showing the full-screen loader or error. onDestroy cancels
 * the request.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabetro.cloud.adapters.BaseFragmentPagerAdapter;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.wuhu.group.entity.TopicCircleEntity;
import com.drabetro.cloud.wuhu.group.fragments.TopicListFragment;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.viewpagerindicator.CircleTabPageIndicator;
import com.wondertek.cj_yun.R;

import app.common.core.feature.group.navigation.GroupNavigator;
import app.common.core.feature.group.network.GroupApi;

import java.util.ArrayList;
import java.util.List;

public class GroupTopicCircleDetailActivity extends BaseFragmentActivity implements OnRefreshListener {
    @BindView(R.id.topic_title_view)
    TitleView topicTitleView;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.topic_name)
    TextView topicName;
    @BindView(R.id.topic_pv)
    TextView topicPv;
    @BindView(R.id.topic_participate)
    TextView topicParticipate;
    @BindView(R.id.topic_dynamic)
    TextView topicDynamic;
    @BindView(R.id.topic_content)
    ExpandableTextView topicContent;
    @BindView(R.id.topic_indicator)
    CircleTabPageIndicator topicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Both ids are -1 when the intent lacks the extra, and that value is sent unchanged.
     * TopicPagerAdapter copies them into fragment arguments when it is built, so they must be set
     * before initView creates it.
     */
    private int parentId;
    private int groupId;
    private OpenCmsClient request;
    /**
     * The last successful result, which may be null. Whether it is null decides if reloads show
     * the full loading view or keep the current content.
     */
    private TopicCircleEntity topicEntity;
    private TopicPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_group_topic_circle_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            parentId = getIntent().getIntExtra("parentId", -1);
            groupId = getIntent().getIntExtra("groupId", -1);
        }
    }

    @Override
    protected void initView() {
        topicTitleView.setTitle(R.string.group_topic_circle_detail);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // Leaves the failed state before retrying. The failed state only appears while
                // topicEntity is null, so the retry shows the full loader.
                loadingView.loadSuccess();
                loadTopic();
            }
        });
        pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        topicIndicator.setViewPager(viewPager);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void afterViewInit() {
        loadTopic();
    }

    private void loadTopic() {
        // A pull-to-refresh during a running load is skipped here. The refresh indicator stays
        // until that earlier request's callback calls finishRefresh.
        if (loadingView.isLoading()) {
            return;
        }
        // With a topic already shown, only the loading flag is set so the header stays visible;
        // the first load shows the full loading view.
        if (topicEntity != null) {
            loadingView.setIsLoading(true);
        } else {
            loadingView.startLoading();
        }
        request = GroupApi.getInstance().getTopicCircle(parentId, groupId, new CmsSubscriber<TopicCircleEntity>(this) {
            @Override
            public void onSuccess(TopicCircleEntity topicEntity) {
                finishRefresh();
                // The result is stored even when null, so after an empty response the next refresh
                // uses the full loading view again.
                GroupTopicCircleDetailActivity.this.topicEntity = topicEntity;
                if (topicEntity == null || topicEntity.getTopic_info() == null) {
                    loadingView.showEmpty();
                } else {
                    loadingView.loadSuccess();
                    bindTopicInfo();
                }
            }

            @Override
            public void onFailure(String s) {
                finishRefresh();
                // This reads the field, not a parameter. Earlier data stays on screen after a
                // failed refresh, and the error view appears only when nothing was loaded.
                if (topicEntity != null) {
                    loadingView.loadSuccess();
                } else {
                    loadingView.showFailed();
                }
            }
        });
    }

    private void bindTopicInfo() {
        TopicCircleEntity.TopicInfoBean topicInfoEntity = topicEntity.getTopic_info();
        // The title is wrapped in hash marks, e.g. Spring becomes #Spring#.
        topicName.setText("#" + topicInfoEntity.getTitle() + "#");
        topicPv.setText(FiveNewsItemBottomView.formatCount(this, topicInfoEntity.getPv()));
        topicParticipate.setText(FiveNewsItemBottomView.formatCount(this, topicInfoEntity.getParticipate()));
        topicDynamic.setText(FiveNewsItemBottomView.formatCount(this, topicInfoEntity.getDynamic()));
        topicContent.setContent(topicInfoEntity.getContent());
        // Only the currently selected tab's fragment is asked to reload.
        pagerAdapter.refreshFragment(viewPager.getCurrentItem());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadTopic();
    }

    @OnClick(R.id.btn_publish)
    public void onTopicPublish() {
        GroupNavigator.openPublish(this, groupId);
    }

    private void finishRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // request is assigned only once loadTopic runs, so the null check covers destruction
        // before any load started.
        if (request != null) {
            request.cancelRequests();
        }
    }

    private class TopicPagerAdapter extends BaseFragmentPagerAdapter {
        /**
         * Holds a fixed pair: index 0 is the "new" list and index 1 the "digg" list, matching
         * getPageTitle's position test.
         */
        private List<TopicListFragment> fragments = new ArrayList<>();

        private TopicPagerAdapter(FragmentManager fm) {
            super(fm);
            addFragments();
        }

        private void addFragments() {
            Bundle bundle = new Bundle();
            TopicListFragment newFragment = new TopicListFragment();
            // The fragment receives parentId under the key topicId.
            bundle.putInt("topicId", parentId);
            bundle.putInt("groupId", groupId);
            bundle.putString("type", "new");
            newFragment.setArguments(bundle);
            fragments.add(newFragment);
            TopicListFragment hotFragment = new TopicListFragment();
            Bundle bundleHot = new Bundle();
            bundleHot.putInt("topicId", parentId);
            bundleHot.putInt("groupId", groupId);
            bundleHot.putString("type", "digg");
            hotFragment.setArguments(bundleHot);
            fragments.add(hotFragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets the second title; with two pages that means position
            // 1.
            if (position == 0) {
                return getString(R.string.broke_latest);
            }
            return getString(R.string.most_zan);
        }

        /**
         * The position comes from the pager's current item, so it is 0 or 1 here.
         */
        private void refreshFragment(int position) {
            fragments.get(position).reload();
        }
    }
}
