/*
 * Shows two tabs, replied and not replied, as fragments in a ViewPager with a tab indicator above
 * them. The two controls are kept in step in both directions: tapping a tab moves the pager
 * through onChangeTab, and swiping the pager updates the indicator through onPageSelected. The
 * pager adapter creates both fragments once, when it is constructed in initView.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.cloud.common.poa.fragments.NoReplyFragment;
import app.cloud.common.poa.fragments.HaveReplyFragment;

import com.drabetro.cloud.adapters.BaseFragmentPagerAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.politicalofficialaccount.view.ConsultIndicatorView;
import com.drabetro.cloud.views.TitleView;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提问Activity
 */
public class POAMyQaActivity extends BaseFragmentActivity implements ConsultIndicatorView.OnChangeTabListener,
        ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ConsultIndicatorView indicatorView;
    private TitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_poa_my_qa;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.poa_my_ask_the_government);
        indicatorView = (ConsultIndicatorView) findView(R.id.tab_view);
        // The title order matches the fragment order in QaPagerAdapter, with "have reply" at index
        // 0 and "no reply" at index 1.
        indicatorView.setTabTitles(R.string.have_reply, R.string.no_reply, 0);
        indicatorView.setOnChangeTabListener(this);
        viewPager = (ViewPager) findView(R.id.poa_my_qa_content);
        QaPagerAdapter pagerAdapter = new QaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void afterViewInit() {
        // Opens on the replied tab.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the indicator to match a swipe.
        indicatorView.setSelectedTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onChangeTab(int position) {
        // Moves the pager to match a tab tap, which in turn fires onPageSelected.
        viewPager.setCurrentItem(position);
    }

    public class QaPagerAdapter extends BaseFragmentPagerAdapter {

        /**
         * Holds the fragments in tab order; a list index is the pager position.
         */
        private List<BaseFragment> fragments = new ArrayList<>();

        public QaPagerAdapter(FragmentManager fm) {
            super(fm);
            initFragments();
        }

        private void initFragments() {
            // Clearing first keeps the list at exactly two entries if initFragments runs again.
            fragments.clear();
            fragments.add(new HaveReplyFragment());
            fragments.add(new NoReplyFragment());
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Positions come from the pager within getCount, so only 0 and 1 are requested.
            return fragments.get(position);
        }
    }
}
