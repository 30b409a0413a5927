/*
 * Runs a keyword news search with paged results. A search starts from the keyboard's search
 * action, a tapped hot word or the failed-view retry, and each one calls loadSearchResults. That
 * method hides the hot words, shows the list and requests one page. The success callback replaces
 * the adapter's items on a refresh, or appends them on a scroll load, and it records the page
 * number and the page count. While a request runs, the loading view blocks new requests and the
 * input and clean button stay disabled until finishRefresh.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.core.modules.data.DataReporter;
import app.cloud.module.helper.NewsItemHelper;
import cloud.app.common.stats.StatisticsManager;

import com.drabetro.cloud.adapters.NewsItemAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.HotWordsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.wondertek.cj_yun.R;
import com.zt.player.ListVideoOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class SearchNewsActivity extends BaseActivity
        implements PullToRefreshBases.OnPullRefreshListener<ListView>, TextWatcher, AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {

    protected EditText searchInput;
    protected ImageView cleanButton;
    protected TextView searchIcon;
    protected PullToRefreshListView listView;
    protected NewsItemAdapter adapter;
    protected String keyword;
    /**
     * Page of the most recent successful response. Only onSuccess sets it, so a failed scroll load
     * leaves it unchanged and the next scroll asks for the same page again.
     */
    protected int page = 1;
    protected int pageSize = 15;
    /**
     * Set only when a refresh succeeds. Before the first search it is zero, so a scroll load goes
     * straight to the "no more data" branch.
     */
    protected int totalPages;
    protected List<NewItem> newsItems = new ArrayList<NewItem>();
    private LoadingView loadingView;
    private HotWordsView hotWordsView;

    /**
     * Undoes the locking done in loadSearchResults and stops both list indicators. Both callbacks
     * call it, so the input is re-enabled whether the request succeeds or fails.
     */
    private void finishRefresh() {
        searchInput.setEnabled(true);
        cleanButton.setEnabled(true);
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
    }

    private void loadSearchResults(final boolean refresh, final int page) {
        hotWordsView.setHotWordsViewVisible(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // The list is switched visible before this check. A second search or scroll load that
        // arrives while the loading view reports loading is dropped, not queued.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        searchInput.setEnabled(false);
        cleanButton.setEnabled(false);

        CTMediaCloudRequest.getInstance()
                .searchNewsListData(page, pageSize, keyword, NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(this) {
                    @Override
                    public void onSuccess(NewsItemEntity data) {
                        StatisticsManager.getInstance().trackEvent(SearchNewsActivity.this.activity,"search",keyword,"10001","","", 0, null);
                        finishRefresh();
                        // The parameter shadows the field, so this records the page that actually
                        // arrived.
                        SearchNewsActivity.this.page = page;
                        if (refresh) {
                            // Ceiling division. A total of 31 with pageSize 15 gives 31 % 15 = 1,
                            // so 2 + 1 = 3 pages. A total of 30 gives exactly 2 pages, and a total
                            // of 0 gives 0.
                            totalPages =
                                    data.getTotal() % pageSize == 0 ? data.getTotal() / pageSize
                                            : data.getTotal() / pageSize + 1;
                            // An empty first page hides the list and shows the empty state. The
                            // adapter is not cleared here, so earlier results stay in it behind
                            // the hidden list.
                            if (data.getLists() != null && data.getLists().size() > 0) {
                                adapter.clearItems();
                                List<NewItem> lists = data.getLists();
                                adapter.addItems(lists);
                                listView.setVisibility(View.VISIBLE);
                                loadingView.loadSuccess();
                            } else {
                                listView.setVisibility(View.GONE);
                                loadingView.showEmpty();
                            }
                        } else {
                            loadingView.loadSuccess();
                            if (data.getLists() != null) {
                                List<NewItem> lists = data.getLists();
                                adapter.addItems(lists);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        finishRefresh();
                        loadingView.showFailed();
                        showToast(message);
                    }
                });
    }

    /**
     * Pairs the tapped position with every item currently in the adapter, for the report sent in
     * onItemClick.
     */
    protected NewsItemEntity createPositionEntity(int position){
        NewsItemEntity entity = new NewsItemEntity();
        List<NewItem> list = adapter.getItems();
        entity.setPosition(position);
        entity.setLists(list);
        return entity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_search_news;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Overridable hook for the list adapter. It reads listView, which initView assigns, so it must
     * only run after initView.
     */
    protected NewsItemAdapter createAdapter(){
        return new NewsItemAdapter(this, newsItems,listView.getRefreshableView());
    }

    @Override
    protected void afterViewInit() {
        // Pull gestures are off and only scroll-to-bottom loading is on. That is why
        // onPullUpToRefresh carries the paging and onPullDownToRefresh is empty.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new ListVideoOnScrollListener(imageLoader,true,
                true,listView.getRefreshableView()));
        adapter = createAdapter();
        // A BitmapDrawable with no bitmap draws nothing, so tapped rows get no default selection
        // highlight.
        listView.getRefreshableView().setSelector(new BitmapDrawable());
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.search_news);
        findView(R.id.title_left).setOnClickListener(this);
        searchInput = (EditText) findView(R.id.searchnews_input);
        searchInput.addTextChangedListener(this);
        searchInput.setOnEditorActionListener(this);

        searchIcon = (TextView) findView(R.id.tv_search_icon);
        BgTool.setTextBgIcon(this, searchIcon, R.string.txicon_search, com.zt.player.R.color.color_999999);
        searchIcon.setOnClickListener(this);

        cleanButton = (ImageView) findView(R.id.searchnews_clean);
        cleanButton.setOnClickListener(this);
        // The clean button stays hidden until onTextChanged sees non-blank text. The list stays
        // hidden until the first search.
        cleanButton.setVisibility(View.GONE);

        listView = (PullToRefreshListView) findView(R.id.searchnews_listview);
        listView.setVisibility(View.GONE);

        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // A retry always restarts at page 1 as a refresh, using whatever keyword is
                // current.
                loadSearchResults(true, 1);
            }
        });

        hotWordsView=(HotWordsView)findView(R.id.hot_words_view);
        hotWordsView.setOnSearchItemClickListener(new HotWordsView.OnSearchItemClickListener() {
            @Override
            public void onSearchItemClick(String keywords) {
                // The keyword is set directly rather than read back from the input. setText only
                // triggers onTextChanged, which just toggles the clean button.
                keyword=keywords;
                searchInput.setText(keywords);
                loadSearchResults(true,1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the view state changes here. The keyword, page and adapter contents are left as
            // they are until the next search replaces them.
            case R.id.searchnews_clean:// 清除输入框的文字
                searchInput.setText("");
                hotWordsView.setHotWordsViewVisible(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            case R.id.title_left:// 返回键
                closeKeyboard();
                finishActi(this, RESULT_FIRST_USER);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Blank or whitespace-only input shows a hint and returns false, leaving the action
            // unconsumed. Otherwise the trimmed text becomes the keyword.
            if (searchInput.getText().toString().trim().equals("")){
                showToast(R.string.input_search_content);
                return false;
            }
            keyword = searchInput.getText().toString().trim();
            closeKeyboard();
            loadSearchResults(true,1);
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a network connection only a toast is shown. Nothing is reported and no detail
        // screen opens.
        if (AppUtil.isNetworkAvailable(this)) {
            NewItem newItem = (NewItem) parent.getAdapter().getItem(position);
            //埋点
            NewsItemHelper.handleItemClick(this, view, newItem);
            DataReporter.getInstance().report(createPositionEntity(position));
            ActivityUtils.startNewsDetailActivity(this, new Intent(), new Bundle(), newItem,
                    true);
        } else {
            showToast(R.string.nonet);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check uses the trimmed text, so input of "  " keeps the clean button hidden.
        if (searchInput.getText().toString().trim().equals("")) {
            cleanButton.setVisibility(View.GONE);
        } else {
            cleanButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // For example, with totalPages 3 and page 2, this loads page 3. Once page reaches 3, it
        // ends the indicators, marks the list as having no more data and shows a toast.
        if (page < totalPages) {
            loadSearchResults(false, page + 1);
        } else {
            listView.onPullDownRefreshComplete();
            listView.onPullUpRefreshComplete();
            listView.setHasMoreData(false);
            showToast(R.string.dataisover);
        }
    }
}
