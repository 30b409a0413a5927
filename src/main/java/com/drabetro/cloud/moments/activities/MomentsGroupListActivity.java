/*
 * Lists featured groups. One header request returns an optional banner and a list of group
 * categories, and each category becomes a pager tab hosting a group list fragment for that
 * category id. The adapter starts empty, and setTypes fills it once the request succeeds and
 * refreshes the circle indicator. The loaded header is kept so a banner tap can open the first
 * slide's URL in the link screen.
 */
package com.drabetro.cloud.moments.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.base.core.utils.ImageLoaderUtils;
import app.shared.core.moments.api.MomentsApi;
import lib.cloud.core.moments.fragment.GroupListFragment;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.adapters.BaseFragmentPagerAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.HeadEntity;
import com.drabetro.cloud.moments.views.TitleView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.viewpagerindicator.CircleTabPageIndicator;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <h2>圈子</h2>
 * 圈子列表页
 */
public class MomentsGroupListActivity extends BaseActivity {


    private ImageView slideImage;
    private ViewPager viewPager;
    private CircleTabPageIndicator indicator;
    private LoadingView loadingView;
    private TypeListPagerAdapter pagerAdapter;

    private HeadEntity headData;

    @Override
    protected int getLayoutId() {
        return R.layout.act_moments_group;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Builds a new fragment for each position from the category list. It returns null for an empty
     * list, where getCount is already 0.
     */
    class TypeListPagerAdapter extends BaseFragmentPagerAdapter {
        List<HeadEntity.TypeListBean> types = new ArrayList<>();

        public TypeListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Replaces the category list and notifies both the pager adapter and the indicator, so
         * tabs and pages stay in step.
         */
        public void setTypes(List<HeadEntity.TypeListBean> type_list) {
            this.types = type_list;
            notifyDataSetChanged();
            indicator.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list from the server counts as zero pages.
            return types == null ? 0 : types.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (types.size() != 0) {
                GroupListFragment fragment = new GroupListFragment();
                Bundle args = new Bundle();
                // Each fragment receives only its category id, under type_id.
                args.putInt("type_id", types.get(position).getId());
                fragment.setArguments(args);
                return fragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels are the category names.
            return types.get(position).getName();
        }

    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(getResources().getString(R.string.boutique_group));
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadHead();
            }
        });
        slideImage = findView(R.id.slide_img);
        slideImage.setOnClickListener(this);
        viewPager = findView(R.id.view_pager);
        indicator = findView(R.id.indicator);
        pagerAdapter = new TypeListPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Only the first slide is shown, so a tap opens that slide's URL. The banner is visible
        // only after a load that returned at least one slide.
        if (v.getId() == R.id.slide_img) {
            Intent intent = new Intent(activity, LinkActivity.class);
            intent.putExtra("url", headData.getSlide_list().get(0).getUrl());
            startActivity(intent);
        }

    }

    @Override
    protected void afterViewInit() {
        loadHead();
    }

    private void loadHead() {
        // Returns early while a load is running, so retry taps don't start more requests.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        MomentsApi.getInstance().getGroupListHead(HeadEntity.class, new CmsSubscriber<HeadEntity>(this.activity) {
            @Override
            public void onSuccess(HeadEntity headEntity) {
                // Shows the empty state when the response is null or has neither slides nor
                // categories. If either list has entries, the page is shown.
                if (headEntity == null || isHeadEmpty(headEntity)) {
                    loadingView.showEmpty();
                    return;
                }
                loadingView.loadSuccess();
                headData = headEntity;
                // With no slides the banner is hidden; otherwise only the first slide's image is
                // loaded.
                if (headEntity.getSlide_list() == null || headEntity.getSlide_list().size() == 0) {
                    slideImage.setVisibility(View.GONE);
                } else {
                    ImageLoaderUtils.displayImage(headEntity.getSlide_list().get(0).getImage(), slideImage, ImageOptionsUtils.getListOptions(14));
                    slideImage.setVisibility(View.VISIBLE);
                }

                // Categories may be null or empty here when only slides came back; getCount treats
                // null as zero.
                pagerAdapter.setTypes(headEntity.getType_list());
            }

            @Override
            public void onFailure(String msg) {
                loadingView.showFailed();
            }
        });
    }

    /**
     * True only when both lists are null or empty.
     */
    private boolean isHeadEmpty(HeadEntity headEntity) {
        return (headEntity.getSlide_list() == null || headEntity.getSlide_list().size() == 0)
                && (headEntity.getType_list() == null || headEntity.getType_list().size() == 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
