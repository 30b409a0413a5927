/*
 * Shows the topic home screen: a slide carousel above a tabbed pager with one topic-list fragment
 * per topic type. A single head request fills both parts. The loading view shows empty when the
 * response has neither slides nor types, and failed on error; tapping the failed state sends the
 * request again. Slides become news items kept in slideItems, and a carousel tap opens the item at
 * that index. The pager adapter holds the type list and builds each tab's fragment with the type's
 * id as its "type_id" argument.
 */
package com.drabetro.cloud.moments.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.shared.core.moments.api.MomentsApi;
import base.app.core.moments.fragments.TopicListFragment;

import com.drabetro.cloud.adapters.BaseFragmentPagerAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.OnSingleTouchListener;
import com.drabetro.cloud.moments.entities.HeadEntity;
import com.drabetro.cloud.moments.entities.MomentSlideEntity;
import com.drabetro.cloud.moments.views.TitleView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.viewpagerindicator.CircleTabPageIndicator;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class MomentsTopicListActivity extends BaseActivity
        implements OnSingleTouchListener {

    private ViewPager viewPager;
    private CircleTabPageIndicator tabIndicator;
    private TopicPagerAdapter pagerAdapter;
    private LoadingView loadingView;
    private FiveSlideNewsView slideView;
    private List<NewItem> slideItems;

    /**
     * Rebuilds slideItems from scratch: each slide becomes a NewItem with appid 3, contentid "0",
     * the slide URL and its image as thumb. A null list gives an empty carousel, and the entity
     * always gets qtime 4.0.
     */
    private void bindSlides(List<MomentSlideEntity> list) {
        SlideNewsEntity entity = new SlideNewsEntity();
        slideItems.clear();
        if (list != null) {
            for (MomentSlideEntity momentsEntity : list) {
                NewItem item = new NewItem();
                item.setAppid(3);
                item.setContentid("0");
                item.setUrl(momentsEntity.getUrl());
                item.setThumb(momentsEntity.getImage());
                slideItems.add(item);
            }
        }
        entity.setQtime((float) 4.0);
        entity.setLists(slideItems);
        slideView.setData(entity);
    }

    private boolean hasTypes(List<HeadEntity.TypeListBean> types) {
        return types != null && types.size() != 0;
    }

    private boolean hasSlides(List<?> types) {
        return types != null && types.size() != 0;
    }

    private void loadHeadData() {
        // Returns early while a request is in flight, so repeated taps on the failed state cannot
        // start parallel requests.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        MomentsApi.getInstance().getTopicHead(new CmsSubscriber<HeadEntity>(activity) {
            @Override
            public void onSuccess(HeadEntity entity) {
                loadingView.loadSuccess();
                // Slides or types alone are enough to show content; both are still bound, so the
                // missing part simply stays empty.
                if (entity != null && (hasSlides(entity.getSlide_list()) || hasTypes(entity.getType_list()))) {
                    bindSlides(entity.getSlide_list());
                    pagerAdapter.setTypes(entity.getType_list());
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String error) {
                loadingView.showFailed();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void afterViewInit() {
        loadHeadData();
    }

    @Override
    public void onSingleTouch(int i) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // i indexes slideItems, which holds exactly the slides from the last bind, in carousel
        // order.
        NewItem item = slideItems.get(i);
        ActivityUtils.startNewsDetailActivity(activity, intent, bundle, item, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list is created here so bindSlides and onSingleTouch always have a list to use.
        slideItems = new ArrayList<>();
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(getResources().getString(R.string.topic));
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadHeadData();
            }
        });
        slideView = findView(R.id.slide_view);
        slideView.setMoment(true);
        slideView.setSingleTouchListener(this);
        viewPager = findView(R.id.view_pager);
        tabIndicator = findView(R.id.indicator);
        // The adapter starts with no types, so the pager shows no pages until setTypes runs.
        pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class TopicPagerAdapter extends BaseFragmentPagerAdapter {
        private List<HeadEntity.TypeListBean> types = new ArrayList<>();

        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Replaces the list, then notifies both the pager and the tab indicator so the tabs are
         * rebuilt; a null list gives zero pages through getCount.
         */
        public void setTypes(List<HeadEntity.TypeListBean> types) {
            this.types = types;
            notifyDataSetChanged();
            tabIndicator.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return types == null ? 0 : types.size();
        }

        @Override
        public Fragment getItem(int i) {
            if (types.size() == 0) {
                return null;
            }
            HeadEntity.TypeListBean entity = types.get(i);
            // Each tab gets a new fragment whose only argument is the type id under "type_id".
            Fragment fragment = new TopicListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type_id", entity.getId());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come straight from the type names.
            return types.get(position).getName();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_moments_topic_list;
    }
}
