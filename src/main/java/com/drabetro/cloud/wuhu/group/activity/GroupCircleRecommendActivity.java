/*
 * Shows a paged list of circles with a search box. Each page is fetched from GroupApi and replaces
 * the adapter's list. The change control steps to the next page and wraps to page 1 after the last
 * one, while a keyboard search restarts at page 1. LoadingView's loading state is the one guard
 * against overlapping requests, and a search typed during a load is held in searchPending and run
 * once that request succeeds or fails. Every finish reports RESULT_OK to the caller.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.utils.StatusBarUtils2;
import app.common.core.feature.group.network.GroupApi;

import butterknife.BindView;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.wuhu.group.adapter.CircleListAdapter;
import com.drabetro.cloud.wuhu.group.entity.CircleItemListEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class GroupCircleRecommendActivity extends BaseFragmentActivity {
    @BindView(R.id.search_icon)
    TextView searchIcon;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.change_icon)
    TextView changeIcon;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.change_group_layout)
    LinearLayout changeGroupLayout;

    /**
     * 1-based page number, sent as is with each request. The change handler resets it to 0 just
     * before incrementing, so it wraps to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 5;
    /**
     * Recomputed by showCircles after each non-empty page and read by the change handler to decide
     * whether to wrap.
     */
    private boolean isLastPage = false;
    /**
     * True while a keyboard search waits for an in-flight load; loadPendingSearch clears it and
     * runs the search.
     */
    private boolean searchPending = false;
    private CircleListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_group_circle_recommend;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        StatusBarUtils2.setStatusBar(this, TemplateManager.getCustomColor(this), true);
        searchIcon.setTypeface(BgTool.getTypeFace(this, true));
        changeIcon.setTypeface(BgTool.getTypeFace(this, true));
        cancelSearch.setOnClickListener(this);
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CircleListAdapter(this);
        recyclerView.setAdapter(adapter);
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadCircles();
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search action starts a query, yet true is returned for every editor
                // action, so all of them count as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search is deferred rather than dropped, because loadCircles would return
                    // without requesting while a load runs.
                    if (loadingView.isLoading()) {
                        searchPending = true;
                    } else {
                        pageIndex = 1;
                        loadCircles();
                    }
                    closeKeyboard();
                }
                return true;
            }
        });
        changeGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps during a load are ignored, so pageIndex advances at most once per request.
                if (loadingView.isLoading()) {
                    return;
                }
                // With pageSize 5 and total 12, page 3 set isLastPage (3*5=15>=12). The next tap
                // sets 0, increments to 1 and reloads the first page.
                if (isLastPage) {
                    pageIndex = 0;
                }
                pageIndex++;
                loadCircles();
            }
        });
    }

    @Override
    protected void afterViewInit() {
        loadCircles();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_search:
                finish();
                break;
        }
    }

    /**
     * The current search text and pageIndex are read when the request is made, so they must be set
     * before calling.
     */
    private void loadCircles() {
        if (loadingView.isLoading()) {
            return;
        }
        // The loading state starts before the request, so the isLoading checks here and in the
        // click handlers see the screen as busy until a callback ends it.
        loadingView.startLoading();
        GroupApi.getInstance().getCircleList("all", editSearch.getText().toString(), pageIndex, pageSize, new CmsSubscriber<CircleItemListEntity>(this) {
            @Override
            public void onSuccess(CircleItemListEntity circleListEntity) {
                // A null entity, null list or empty list all show the empty state and leave the
                // adapter contents and isLastPage unchanged.
                if (circleListEntity == null || circleListEntity.getList() == null || circleListEntity.getList().size() == 0) {
                    loadingView.showEmpty(R.drawable.image_noquanzi, R.string.no_more_circle);
                } else {
                    loadingView.loadSuccess();
                    showCircles(circleListEntity);
                }
                // Runs after the loading view has left its loading state, so the nested
                // loadCircles call passes its own guard.
                loadPendingSearch();
            }

            @Override
            public void onFailure(String message) {
                loadingView.showFailed();
                loadPendingSearch();
            }
        });
    }

    /**
     * A deferred search always starts from page 1, whatever page was showing when it was typed.
     */
    private void loadPendingSearch() {
        if (searchPending) {
            searchPending = false;
            pageIndex = 1;
            loadCircles();
        }
    }

    private void showCircles(CircleItemListEntity circleListEntity) {
        adapter.setList(circleListEntity.getList());
        // A page is last when the pages fetched so far cover the total. For example, page 2 of
        // size 5 with total 10 gives 10>=10, so it is the last page.
        isLastPage = pageIndex * pageSize >= circleListEntity.getTotal();
    }

    @Override
    protected void closeKeyboard() {
        // Hides the soft keyboard attached to the search field's window after a search is
        // submitted.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
    }

    @Override
    public void finish() {
        // Every exit through finish(), including cancel, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }
}
