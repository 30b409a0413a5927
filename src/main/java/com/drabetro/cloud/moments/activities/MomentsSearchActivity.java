/*
 * Search screen for moments. On open it calls the search API with an empty keyword, puts the
 * results in the suggestion list and shows a randomly chosen result's name in the input hint.
 * Pressing the keyboard's search key with a non-blank keyword closes the keyboard, passes the
 * trimmed keyword to both pages of a two-tab pager (groups at index 0, topics at index 1) and
 * hides the hot-data layout. Tapping a suggestion opens the group screen when its topic id is 0,
 * otherwise the topic detail screen. The text-watcher and page-change callbacks are registered but
 * do nothing.
 */
package com.drabetro.cloud.moments.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.shared.core.utils.StatusBarUtils2;
import app.shared.core.moments.adapters.MomentsSearchAdapter;
import app.shared.core.moments.fragments.MomentsSearchGroupFragment;
import app.shared.core.moments.fragments.MomentsSearchTopicFragment;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.adapters.BaseFragmentPagerAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.MomentsListEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.viewpagerindicator.TabPageIndicator;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MomentsSearchActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    private EditText editText;
    private ListView resultList;
    private View searchDataLayout;
    private View hotDataLayout;
    private MomentsSearchAdapter searchAdapter;
    private ViewPager viewPager;
    private TabPageIndicator indicator;
    /**
     * Holds the two tab fragments, which are created once in the adapter's constructor;
     * dispatchSearch reads the live instances back through the pager.
     */
    private SearchPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_moments_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * A null or empty result gives the adapter a new empty list and restores the default hint. A
     * failure is ignored, leaving the suggestions and the hint as they were.
     */
    private void loadSearchHint(String kw) {
        MomentsApi.getInstance().search(kw, MomentsListEntity.class, new CmsSubscriber<MomentsListEntity>(activity) {
            @Override
            public void onSuccess(MomentsListEntity listEntity) {
                if (listEntity == null || listEntity.getLists() == null || listEntity.getLists().size() == 0) {
                    List<ListItemEntity> dataList = new ArrayList<>();
                    searchAdapter.setData(dataList);
                    editText.setHint(getResources().getString(R.string.input_search_content));
                    return;
                }
                searchAdapter.setData(listEntity.getLists());
                Random random = new Random();
                // Example: with 5 results, nextInt(5) yields 0 to 4, so the hint becomes the
                // search_text string followed by one of those five names.
                editText.setHint(getResources().getString(R.string.search_text) + ((ListItemEntity) listEntity.getLists().get(random.nextInt(listEntity.getLists().size()))).getName());
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * instantiateItem returns the fragments the pager actually holds, restored ones included, so the
     * keyword reaches the live tabs. Index 0 must stay the group tab and index 1 the topic tab.
     */
    private void dispatchSearch(String kw) {
        // startUpdate and finishUpdate bracket the instantiateItem calls, as the PagerAdapter
        // contract requires, so any fragment transaction opened inside them is completed.
        pagerAdapter.startUpdate(viewPager);
        MomentsSearchGroupFragment groupFragment = (MomentsSearchGroupFragment) pagerAdapter.instantiateItem(viewPager, 0);
        MomentsSearchTopicFragment topicFragment = (MomentsSearchTopicFragment) pagerAdapter.instantiateItem(viewPager, 1);
        pagerAdapter.finishUpdate(viewPager);

        // Both tabs receive the keyword whether or not they are visible, which is why the topic
        // tab has lazy loading turned off.
        groupFragment.search(kw);
        topicFragment.search(kw);
    }

    @Override
    protected void afterViewInit() {
        // The result of this call fills the suggestion list below the search box and sets the
        // hint.
        loadSearchHint("");
    }

    @Override
    protected void initView() {
        StatusBarUtils2.setStatusBar(activity, Color.WHITE, true);
        TextView searchIcon = (TextView) findViewById(R.id.tv_icon_search);
        BgTool.setTextColorAndIcon(activity, searchIcon, R.string.text_icon_search, com.zt.player.R.color.color_999999, true);
        findView(R.id.search_cancel).setOnClickListener(this);
        hotDataLayout = findView(R.id.ll_hot_data);
        searchDataLayout = findView(R.id.ll_search_data);
        editText = (EditText) findView(R.id.edit_text);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);
        resultList = (ListView) findView(R.id.listview);
        searchAdapter = new MomentsSearchAdapter(activity);
        resultList.setAdapter(searchAdapter);
        resultList.setOnItemClickListener(this);

        viewPager = (ViewPager) findView(R.id.view_pager);
        indicator = (TabPageIndicator) findView(R.id.indicator);
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);

        // This class registers itself here, but its three page-change callbacks are empty.
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.search_cancel){
            // Only the cancel button is handled; finishActi closes this screen and takes 1 as its
            // second argument.
            finishActi(MomentsSearchActivity.this, 1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A blank or whitespace-only keyword shows a toast and returns false without
            // searching.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                ToastUtils.show(activity, getResources().getString(R.string.input_search_content));
                return false;
            }
            closeKeyboard();
            // The keyword is trimmed, so "  cat " is searched as "cat".
            dispatchSearch(editText.getText().toString().trim());
            // Nothing in this activity shows the hot-data layout again after the first search.
            hotDataLayout.setVisibility(View.GONE);
            return true;
        }
        // Editor actions other than search return false, so default handling still applies to
        // them.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        ListItemEntity listItemEntity = searchAdapter.getItem(position);
        // A topic id of 0 sends the item to the group screen with its group id; any other value
        // opens the topic detail screen with the topic id.
        if (listItemEntity.getTopic_id() == 0) {
            intent.setClass(activity, MomentsGroupActivity.class);
            intent.putExtra("id", listItemEntity.getGroup_id());
        } else {
            intent.setClass(activity, MomentsTopicDetailActivity.class);
            intent.putExtra("id", listItemEntity.getTopic_id());
        }
        startActivity(intent);
    }

    /**
     * Fixed two-page adapter: index 0 is the group search fragment and index 1 the topic search
     * fragment, which is the order dispatchSearch casts to.
     */
    class SearchPagerAdapter extends BaseFragmentPagerAdapter {

        List<BaseFragment> fragments = new ArrayList<>();

        private SearchPagerAdapter(FragmentManager fm) {
            super(fm);
            initFragments();
        }

        private void initFragments() {
            MomentsSearchGroupFragment groupFragment = new MomentsSearchGroupFragment();
            fragments.add(groupFragment);

            MomentsSearchTopicFragment topicFragment = new MomentsSearchTopicFragment();
            // Only the topic fragment has lazy loading turned off; the group fragment keeps its
            // default setting.
            topicFragment.setEnableLazyLoad(false);
            fragments.add(topicFragment);
        }

        @Override
        public BaseFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every position other than 0 gets the topic title; with two pages, that means only
            // position 1.
            if (position == 0) {
                return getString(R.string.group_circle);
            }
            return getString(R.string.topic);
        }
    }

}
