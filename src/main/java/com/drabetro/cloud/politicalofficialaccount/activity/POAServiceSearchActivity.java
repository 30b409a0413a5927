/*
 * Searches services by keyword, a page at a time. The keyboard's search action starts a query at
 * page 1, scrolling to the end asks for the next page, and pull-down reloads page 1. Results are
 * appended with each item tagged with the keyword for highlighting. keyword and pageIndex are
 * state shared across search calls: pageIndex moves forward only when a response reports a next
 * page, and page-1 results replace the list. Tapping a result hands its entity to
 * ServiceNavigator, and the clear button, shown only while the input has non-blank text, empties
 * both the input and the list.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.shared.core.utils.StatusBarUtils2;
import app.cloud.common.poa.adapters.POAServiceSearchAdapter;
import app.base.core.poa.helper.ServiceNavigator;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.List;

public class POAServiceSearchActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, PullToRefreshBases.OnPullRefreshListener<RecyclerViewWithHeaderFooter>, LoadingView.OnFailedClickListener, BaseRecyclerAdapter.OnItemClickListener {
    protected LoadingView loadingView;
    protected PullToRefreshRecyclerView refreshView;
    protected RecyclerViewWithHeaderFooter recyclerView;
    protected POAServiceSearchAdapter adapter;
    protected EditText searchInput;
    protected TextView searchIcon;
    protected TextView cleanButton;
    protected TextView cancelButton;
    protected View noDataLayout;
    /**
     * Handle of the latest search request, cancelled before each new search and again in
     * onDestroy.
     */
    protected OpenCmsClient request;
    protected long lastRefreshTime;
    protected String lookupKey;
    /**
     * The last keyword searched; later pages, pull-down and retry all reuse it.
     */
    protected String keyword;
    /**
     * Next page to request, counted from 1; each request asks for pageSize (20) items.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;


    /**
     * A null or empty page leaves the adapter unchanged. Each item is tagged with the current
     * keyword so the adapter can highlight it.
     */
    private void appendResults(List<POAServiceEntity> lists) {
        if (lists != null && lists.size() > 0) {
            for (POAServiceEntity poaServiceEntity : lists) {
                poaServiceEntity.highlightWord = keyword;
            }
            // Page 1 replaces the rows: after two pages of one keyword, a new search resets
            // pageIndex to 1, so the old rows are cleared before the new ones are added.
            if (pageIndex == 1) {
                adapter.clear();
            }
            adapter.appendToList(lists);
        }
    }


    /**
     * Empties the list and the input and hides the no-data view; keyword and pageIndex stay as
     * they were. Setting the text to "" also fires onTextChanged, which hides the clear button.
     */
    private void clearSearch() {
        loadingView.loadSuccess();
        adapter.clear();
        searchInput.setText("");
        noDataLayout.setVisibility(View.GONE);
    }


    protected void search(String keyword) {
        this.keyword = keyword;
        // Only the latest request is kept in the field, and that is the one onDestroy cancels.
        // Any earlier request still in flight is cancelled before the next one starts.
        cancelApiRequest(request);
        // Trace: keyword "tax" with pageIndex 1 asks for page 1 with 20 items; if that response
        // has a next page, pageIndex becomes 2 and the next scroll-load asks for page 2.
        request = CTMediaCloudRequest.getInstance().searchPOAService(keyword, pageIndex, pageSize, POAServiceItemEntity.class, new CmsBackgroundSubscriber<POAServiceItemEntity>(this) {
            @Override
            public void onSuccess(POAServiceItemEntity poaServiceItemEntity) {
                finishRefresh();
                if (poaServiceItemEntity != null && poaServiceItemEntity.getLists() != null && poaServiceItemEntity.getLists().size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    appendResults(poaServiceItemEntity.getLists());
                    // pageIndex moves forward only when the server reports more; otherwise it
                    // stays put and the footer stops asking for more.
                    if (poaServiceItemEntity.isNextpage()) {
                        refreshView.setHasMoreData(true);
                        pageIndex++;
                    } else {
                        refreshView.setHasMoreData(false);
                    }
                } else {
                    // An empty first page clears the old rows and shows the no-data view; an empty
                    // later page leaves the rows already shown.
                    if (pageIndex == 1) {
                        adapter.clear();
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshView.onPullDownRefreshComplete();
                refreshView.onPullUpRefreshComplete();
                // A failed later page keeps the rows on screen; only a failed first page replaces
                // them with the failed view.
                if (pageIndex == 1) {
                    loadingView.showFailed();
                }
            }
        });
    }


    protected void finishRefresh() {
        loadingView.loadSuccess();
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(this).saveKey(lookupKey, lastRefreshTime);
        refreshView.setLastUpdatedLabel(label);
    }


    public void showKeyboard() {
        // Both focus flags are set before requestFocus so the input can take focus from touch and
        // from code, and the keyboard has a target.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput opens the keyboard for the search input, or keeps it open.
        inputMethodManager.showSoftInput(searchInput,
                InputMethodManager.SHOW_IMPLICIT);
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Loads the next page of the last keyword; a pull down reloads its first page.
        search(keyword);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // A pull-down restarts at page 1, so its results replace the list.
        pageIndex = 1;
        search(keyword);
    }

    @Override
    protected void afterViewInit() {
        if (refreshView != null) {
            String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshView.setLastUpdatedLabel(label);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils2.setStatusBar(this, Color.WHITE, true);
        // A fixed key, separate from the list screen's per-class key, so each screen keeps its own
        // refresh time.
        lookupKey = "poa_service_search_list";
        lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue(lookupKey, 0L);
    }

    @Override
    protected void initView() {
        searchIcon = (TextView) findView(R.id.tv_search_icon);
        BgTool.setTextColorAndIcon(this, searchIcon, R.string.text_icon_search, com.zt.player.R.color.color_999999, true);
        cleanButton = (TextView) findView(R.id.search_clean);
        cleanButton.setOnClickListener(this);
        BgTool.setTextColorAndIcon(this, cleanButton, R.string.text_icon_clear, R.color.color_19000000, true);
        cancelButton = (TextView) findView(R.id.search_cancel);
        cancelButton.setOnClickListener(this);
        searchInput = (EditText) findView(R.id.et_search);
        searchInput.addTextChangedListener(this);
        searchInput.setOnEditorActionListener(this);
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        noDataLayout = findView(R.id.no_data_layout);
        refreshView = (PullToRefreshRecyclerView) findView(R.id.pull_to_recycler_view);
        // As on the list screen, the next page loads when scrolling reaches the end, which calls
        // onPullUpToRefresh.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        adapter = new POAServiceSearchAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void itemClick(int position, View view) {
        // Does nothing while the adapter has no rows; otherwise the tapped entity is passed to
        // ServiceNavigator.
        if (adapter != null && adapter.getList() != null && adapter.getList().size() > 0) {
            ServiceNavigator.open(this, (POAServiceEntity) adapter.getList().get(position));
        }
    }

    @Override
    public void onFailedClick() {
        // A retry repeats the last keyword at the current pageIndex.
        search(keyword);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.search_cancel:
                // Hides the keyboard before leaving so it does not stay over the previous screen.
                closeKeyboard();
                finishActi(this, 1);
                break;
            case R.id.search_clean:
                // Focuses the input and shows the keyboard first, then empties the input and the
                // list, so the user can type again right away.
                showKeyboard();
                clearSearch();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a search still running so its callback does not update views after the screen is
        // destroyed.
        cancelApiRequest(request);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poa_service_search_activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Blank or whitespace-only input shows a toast and returns false, so the action is not
            // consumed.
            if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                ToastUtils.show(this, getResources().getString(R.string.input_search_content));
                return false;
            }
            closeKeyboard();
            // A new keyword starts again from the first page
            pageIndex = 1;
            // The trimmed text becomes the keyword, so "  tax " searches "tax".
            search(searchInput.getText().toString().trim());
            return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the input rather than s and trims it, so whitespace-only text also hides the clear
        // button.
        if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
            cleanButton.setVisibility(View.GONE);
        } else {
            cleanButton.setVisibility(View.VISIBLE);
        }
    }
}
