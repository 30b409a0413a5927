/*
 * Runs the consultation search screen. A default panel shows saved keywords and two account
 * modules. A result panel holds three tab pages (recommend, questions, information) in a ViewPager
 * kept in step with an indicator. On start the history file is read on an IO thread, and its
 * delivery triggers the recommend request, whose module flags depend on whether any history
 * exists. A keyword from the editor or a history item goes to search. search stores it in keyword,
 * sends one request at a time under the loadingView guard, and on success fills the fragments or
 * shows the no-data view. The loading view's retry chooses recommend or search depending on
 * whether keyword is empty.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.cloud.module.consult.adapter.ConsultTabAdapter;
import app.shared.core.utils.StatusBarUtils2;
import app.common.module.poa.fragment.InformationFragment;
import app.common.module.poa.fragment.QuestionFragment;
import app.common.module.poa.fragment.RecommendFragment;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAAccountEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAConsultSearchEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultListEntity;
import com.drabetro.cloud.politicalofficialaccount.view.ConsultIndicatorView;
import com.drabetro.cloud.politicalofficialaccount.view.POAAccountListModuleView;
import com.drabetro.cloud.politicalofficialaccount.view.POASearchHistoryView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class POAConsultSearchActivity extends BaseFragmentActivity implements TextWatcher, TextView.OnEditorActionListener, POASearchHistoryView.SearchViewListener, ConsultIndicatorView.OnChangeTabListener, ViewPager.OnPageChangeListener {
    protected TextView searchIconView;
    protected TextView clearView;
    protected TextView cancelView;
    protected EditText searchEditText;
    protected ViewPager viewPager;
    protected ConsultIndicatorView indicatorView;
    /**
     * Holds the three fragments in tab order. Indices 0, 1 and 2 here match the indicator titles
     * and the positions tested in onPageSelected.
     */
    protected List<BaseFragment> fragments;
    protected RecommendFragment recommendFragment;
    protected QuestionFragment questionFragment;
    protected InformationFragment informationFragment;
    protected POAAccountListModuleView historyModuleView;
    protected POAAccountListModuleView recommendModuleView;
    protected POASearchHistoryView historyView;
    protected List<String> historyKeywords;
    protected View resultView;
    protected View defaultView;
    protected View noDataView;
    protected LoadingView loadingView;
    /**
     * Read once in initData and sent with both the recommend and the search request.
     */
    protected String memberId;
    /**
     * The most recent keyword passed to search. It is set even when the request is skipped, and
     * each response is compared against it.
     */
    protected String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.poa_consult_search_activity;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Created here because initView, which runs later, adds the fragments to it.
        fragments = new ArrayList<>();
        memberId = AccountUtils.getMemberId(this);
        StatusBarUtils2.setStatusBar(this, Color.WHITE, true);
    }

    @Override
    protected void initView() {
        loadingView = (LoadingView) findView(R.id.loading_view);
        searchIconView = (TextView) findView(R.id.tv_search_icon);
        BgTool.setTextColorAndIcon(this, searchIconView, R.string.text_icon_search, com.zt.player.R.color.color_999999, true);
        clearView = (TextView) findView(R.id.search_clean);
        clearView.setOnClickListener(this);
        BgTool.setTextColorAndIcon(this, clearView, R.string.text_icon_clear, R.color.color_19000000, true);
        cancelView = (TextView) findView(R.id.search_cancel);
        cancelView.setOnClickListener(this);
        searchEditText = (EditText) findView(R.id.et_search);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);
        historyView = (POASearchHistoryView) findView(R.id.search_history);
        historyView.setSearchViewListener(this);
        historyModuleView = (POAAccountListModuleView) findView(R.id.poa_history);
        recommendModuleView = (POAAccountListModuleView) findView(R.id.poa_recommend);
        // Limits the recommend module to 5 accounts.
        recommendModuleView.setMaxSize(5);
        defaultView = findView(R.id.search_default_view);
        resultView = findView(R.id.search_result);
        noDataView = findView(R.id.no_data_layout);
        viewPager = (ViewPager) findView(R.id.viewPager);
        indicatorView = (ConsultIndicatorView) findView(R.id.indicator_search);
        indicatorView.setTabTitles(R.string.recommed, R.string.politics_question, R.string.information);
        indicatorView.setOnChangeTabListener(this);
        ConsultTabAdapter pagerAdapter = new ConsultTabAdapter(getSupportFragmentManager());
        recommendFragment = new RecommendFragment();
        fragments.add(recommendFragment);
        questionFragment = new QuestionFragment();
        fragments.add(questionFragment);
        informationFragment = new InformationFragment();
        fragments.add(informationFragment);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void afterViewInit() {
        loadSearchHistory();
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // An empty keyword means no search has been made, so the retry repeats the
                // recommend request.
                if (TextUtils.isEmpty(keyword)) {
                    requestRecommend();
                } else {
                    search(keyword);
                }
            }
        });
        showInputMethod();
        // The window mode asks for the keyboard to stay visible, in addition to the one-time
        // request made by showInputMethod.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    protected void loadSearchHistory() {
        rx.Observable.create(new rx.Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // The stored object is cast to a list of strings without a check. If the result is
                // null, the history view receives null as is, and isHistoryEmpty later treats it
                // as empty.
                List<String> data = (List<String>) AppUtil.loadDataFromLocate(activity, "CONSULT_SEARCH_HISTORY_FILE");
                // Only onNext is emitted, so onCompleted is never reached. An exception here goes
                // to onError, which does nothing, and then requestRecommend is not called from
                // this chain.
                subscriber.onNext(data);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<String> history) {
                historyKeywords = history;
                historyView.setHistory(history);
                // Called after historyKeywords is set, because requestRecommend reads it to
                // compute the module flags.
                requestRecommend();
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the trimmed editor text, so input made only of spaces keeps the clear button
        // hidden.
        if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            clearView.setVisibility(View.GONE);
        } else {
            clearView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        indicatorView.setSelectedTab(position);
        // The question and information pages load when their tab is selected. Page 0 receives its
        // results directly from search.
        if (position == 1) {
            questionFragment.loadData();
        } else if (position == 2) {
            informationFragment.loadData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onChangeTab(int position) {
        // When the page changes, setCurrentItem fires onPageSelected, which updates the indicator
        // and loads the page. Tab clicks and swipes therefore share that path.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clean:
                showInputMethod();
                // The keyboard is shown first. resetSearch then empties the text, which hides the
                // clear button through onTextChanged, clears the fragments and returns to the
                // default panel.
                resetSearch();
                break;
            case R.id.search_cancel:
                closeKeyboard();
                // The keyboard is closed before the activity finishes.
                finishActi(this, 0);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. Any other action returns false, leaving it to the
        // system.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                ToastUtils.show(this, getResources().getString(R.string.input_search_content));
                // Blank input shows a toast and returns false, so the action is not consumed.
                return false;
            } else {
                closeKeyboard();
                // The trimmed text is searched, so leading and trailing spaces never reach the
                // request or the history.
                search(searchEditText.getText().toString().trim());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClicked(int position, View view) {
        // Takes the keyword from the history view's list at the clicked position, and places the
        // caret at its end before searching.
        String history = historyView.getList().get(position);
        searchEditText.setText(history);
        searchEditText.setSelection(history.length());
        search(history);
    }

    protected boolean isHistoryEmpty(List<String> historyList) {
        // Both null and size zero count as empty.
        return historyList == null || historyList.size() <= 0;
    }

    protected boolean isAccountListEmpty(List<POAAccountEntity> historyList) {
        return historyList == null || historyList.size() <= 0;
    }

    protected void resetSearch() {
        // Ends the loading state, then clears the text and the fragments and returns to the
        // default panel. The keyword field itself is left unchanged.
        loadingView.loadSuccess();
        searchEditText.setText("");
        noDataView.setVisibility(View.GONE);
        resultView.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);
        questionFragment.clearData();
        informationFragment.clearData();
        recommendFragment.clearData();
    }

    protected void requestRecommend() {
        // Brings the default panel to the front before the request, whatever panel was showing.
        resultView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);
        // Unlike search, this request does not start the loading view.
        CTMediaCloudRequest.getInstance().requestPOAConsultSearchRecommend(memberId, POAConsultSearchEntity.class, new CmsBackgroundSubscriber<POAConsultSearchEntity>(this) {
            @Override
            public void onSuccess(POAConsultSearchEntity entity) {
                // The loading view is stopped on success; onFailure shows the failed view for retry.
                loadingView.loadSuccess();
                if (entity == null) {
                    return;
                }
                // The third argument is true when saved keywords exist. Example: with no history
                // and two often-used accounts, this gets false and the recommend module below gets
                // true.
                historyModuleView.setData(getString(R.string.common_poa), entity.getOftens(), !isHistoryEmpty(historyKeywords));
                // Here the third argument is true when history exists or the often-used list has
                // rows, so it is false only when both are empty.
                recommendModuleView.setData(getString(R.string.recommend_poa), entity.getRecommends(), !isHistoryEmpty(historyKeywords) || !isAccountListEmpty(entity.getOftens()));
            }

            @Override
            public void onFailure(String msg) {
                loadingView.showFailed();
            }
        });
    }

    protected void search(String keyword) {
        closeKeyboard();
        // Every search returns the pager to the first tab.
        viewPager.setCurrentItem(0);
        // The keyword is stored before the loading guard. A search made during a load therefore
        // changes the keyword without sending a request, and the newer keyword is requested when
        // the pending response arrives.
        this.keyword = keyword;
        if (loadingView.isLoading()) {
            return;
        }
        // Keeps the keyword this request is for, so it can be compared with the field when the
        // response arrives.
        final String requestedKeyword = keyword;
        loadingView.startLoading();
        CTMediaCloudRequest.getInstance().requestPOAConsultSearchResultRecommend(memberId, this.keyword, POASearchResultListEntity.class, new CmsBackgroundSubscriber<POASearchResultListEntity>(this) {
            @Override
            public void onSuccess(POASearchResultListEntity entity) {
                // loadSuccess runs before the keyword check so the follow-up search below passes
                // the loading guard. Example: "a" is sent, and "b" is entered and stored during
                // the load. When the "a" response arrives, it is discarded and search("b") runs.
                loadingView.loadSuccess();
                if (!TextUtils.equals(requestedKeyword, POAConsultSearchActivity.this.keyword)) {
                    search(POAConsultSearchActivity.this.keyword);
                    return;
                }
                // The keyword is added to history before the empty check, so a search with no
                // results is still recorded.
                historyView.addHistory(POAConsultSearchActivity.this.keyword);
                // The result counts as empty when the entity is null, or when each of the gov,
                // politics and information sections is null, has null data or has no rows. One
                // non-empty section is enough to show results.
                if (entity == null || ((entity.getGov() == null || entity.getGov().getData() == null || entity.getGov().getData().size() <= 0) && (entity.getPolitics() == null || entity.getPolitics().getData() == null || entity.getPolitics().getData().size() <= 0) && (entity.getInformation() == null || entity.getInformation().getData() == null || entity.getInformation().getData().size() <= 0))) {
                    defaultView.setVisibility(View.GONE);
                    resultView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    defaultView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    resultView.setVisibility(View.VISIBLE);
                    Bundle bundle = new Bundle();
                    // The bundle carries the keyword and the whole result, for fragments that have
                    // not been added yet.
                    bundle.putString("keyWord", POAConsultSearchActivity.this.keyword);
                    bundle.putSerializable("entity", entity);
                    // Arguments are set only on fragments not yet added. An added recommend
                    // fragment is updated directly; the question and information fragments are
                    // updated too, as one detached off screen keeps the keyword it was created with.
                    if (recommendFragment.isAdded()) {
                        recommendFragment.updateResult(entity, POAConsultSearchActivity.this.keyword);
                    } else {
                        recommendFragment.setArguments(bundle);
                    }
                    if (!questionFragment.isAdded()) {
                        questionFragment.setArguments(bundle);
                    }
                    questionFragment.updateResult(entity, POAConsultSearchActivity.this.keyword);
                    if (!informationFragment.isAdded()) {
                        informationFragment.setArguments(bundle);
                    }
                    informationFragment.updateResult(entity, POAConsultSearchActivity.this.keyword);
                    // Both account modules are marked as searched only when results are shown.
                    historyModuleView.setSearched(true);
                    recommendModuleView.setSearched(true);
                }
            }

            @Override
            public void onFailure(String msg) {
                // keyword keeps its newest value, so the retry set in afterViewInit searches it
                // again.
                loadingView.showFailed();
            }
        });
    }

    public void showInputMethod() {
        // The editor is made focusable and given focus before showSoftInput is called for it.
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // showSoftInput only shows the keyboard, so calling this while the keyboard is showing
        // leaves it open.
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
