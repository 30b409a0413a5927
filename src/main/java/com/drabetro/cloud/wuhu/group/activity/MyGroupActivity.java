/*
 * Shows a four-tab pager for circles, topics, notices and friends, linked to a
 * CircleTabPageIndicator. The adapter creates all four fragments up front. The friend fragment
 * reports a count through PageCountListener, and the indicator shows that count on tab index 3.
 * Selecting that tab resets the count to 0. Any page scroll hides the soft keyboard, using the
 * pager's window token.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.drabetro.cloud.adapters.BaseFragmentPagerAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.wuhu.group.fragments.GoodFriendFragment;
import com.drabetro.cloud.wuhu.group.fragments.GroupCircleFragment;
import com.drabetro.cloud.wuhu.group.fragments.NoticeFragment;
import com.drabetro.cloud.wuhu.group.fragments.MyTopicListFragment;
import com.viewpagerindicator.CircleTabPageIndicator;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class MyGroupActivity extends BaseFragmentActivity implements
        ViewPager.OnPageChangeListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.indicator)
    CircleTabPageIndicator indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void afterViewInit() {

    }

    @Override
    protected void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // Uses the pager's window token, so this works whichever page currently holds focus.
        imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        titleView.setTitle(R.string.my_circle_group);
        MyGroupPagerAdapter adapter = new MyGroupPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 4 covers the three pages next to any page, so all four fragments stay created
        // while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(this);
        indicator.setViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_my_group;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // onPageScrolled fires repeatedly during a swipe, so the hide request is sent many times
        // per gesture.
        closeKeyboard();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Index 3 is the friend tab. Opening it clears that tab's count, for example from 5 to 0.
        if (position == 3) {
            indicator.setIndicatorCount(3, 0);
        }

    }


    /**
     * The order of fragments set in addFragments defines the tab positions that getPageTitle and
     * onPageSelected rely on.
     */
    class MyGroupPagerAdapter extends BaseFragmentPagerAdapter implements GoodFriendFragment.PageCountListener {

        List<BaseFragment> fragments;

        public MyGroupPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            addFragments();
        }

        private void addFragments() {
            GroupCircleFragment groupCircleFragment = new GroupCircleFragment();
            fragments.add(groupCircleFragment);
            MyTopicListFragment myTopicListFragment = new MyTopicListFragment();
            fragments.add(myTopicListFragment);
            NoticeFragment noticeMessageFragment = new NoticeFragment();
            fragments.add(noticeMessageFragment);
            GoodFriendFragment goodFriendFragment = new GoodFriendFragment();
            // The listener is set here for the fresh instance, and instantiateItem sets it again
            // on whatever instance the fragment manager returns.
            goodFriendFragment.setPageCountListener(this);
            fragments.add(goodFriendFragment);
        }

        @Override
        public void onPageCountChanged(int count) {
            indicator.setIndicatorCount(3, count);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The returned item can be a fragment restored by the fragment manager rather than the
            // one created in addFragments. The listener is therefore attached to the instance that
            // is actually shown.
            Object item = super.instantiateItem(container, position);
            if (item instanceof GoodFriendFragment) {
                ((GoodFriendFragment) item).setPageCountListener(this);
            }
            return item;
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
            switch (position) {
                case 0:
                    return getString(R.string.group_circle);
                case 1:
                    return getString(R.string.topic);
                case 2:
                    return getString(R.string.notice);
                case 3:
                    return getString(R.string.good_friend);
                // Positions 0 to 3 cover all four tabs, so the default branch runs only for a
                // position outside that range, and it reuses the friend title.
                default:
                    return getString(R.string.good_friend);
            }
        }
    }

}
