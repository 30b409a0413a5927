/*
 * Lists the member's subscribed accounts in a swipe-menu list with pull refresh and load more, and
 * lets a swipe reveal a cancel button that unsubscribes. Refresh, load more, failure retry and
 * every onResume all go through requestData, which uses the shared page field. Its callbacks
 * append rows to the subscriptions list that the adapter displays, advance page, and persist the
 * refresh time under the "POA_MY_SUBSCRIPTION" key. Because onResume resets to page 1 and reloads,
 * the list is rebuilt each time the screen returns to the foreground. Unsubscribing removes the
 * row locally once the server confirms.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.core.cloud.poa.adapters.SubscriptionAdapter;
import app.base.core.poa.helper.PoaAccountNavigator;
import cloud.app.common.stats.StatisticsManager;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.views.OfficialAccountTitleView;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.swipelistview.PullToRefreshSwipeMenuListView;
import com.drabetro.swipelistview.refresh.listener.OnXListViewListener;
import com.drabetro.swipelistview.menu.bean.SwipeMenu;
import com.drabetro.swipelistview.menu.bean.SwipeMenuItem;
import com.drabetro.swipelistview.menu.listener.OnMenuItemClickListener;
import com.drabetro.swipelistview.menu.listener.SwipeMenuCreator;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class POAMySubscriptionActivity extends BaseFragmentActivity implements OnXListViewListener, AdapterView.OnItemClickListener {

    private PullToRefreshSwipeMenuListView listView;
    private OfficialAccountTitleView titleView;

    /**
     * The same list instance is given to the adapter, so each change is followed by
     * notifyDataSetChanged.
     */
    private List<POADetailEntity> subscriptions;
    private SubscriptionAdapter adapter;

    private int page = 1;
    private int pageSize = 20;
    /**
     * Set by appendData when the server reports no next page; onLoadMore then stops requesting.
     */
    private boolean isLastPage;

    /**
     * Only the latest list request is kept, because each requestData call overwrites it, and it is
     * what onDestroy cancels; unsubscribe requests are not stored here.
     */
    private OpenCmsClient request;
    /**
     * Epoch seconds, restored from and saved to persistent storage.
     */
    private long lastRefreshTime;
    private LoadingView loadingView;
    private TextView moreIcon;

    @Override
    public void onRefresh() {
        // Page 1 makes appendData clear the list when the response arrives.
        page = 1;
        loadingView.startLoading();
        requestData();
    }

    @Override
    public void onLoadMore() {
        if (!isLastPage) {
            requestData();
        } else {
            listView.setHasMoreData(false);
        }
    }

    @Override
    protected void afterViewInit() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu swipeMenu) {
                // One item per row, so the menu index is always 0 and onMenuItemClick ignores it.
                SwipeMenuItem deleteItem = new SwipeMenuItem(POAMySubscriptionActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(dpToPx(120));
                deleteItem.setTitle(getString(R.string.attention_cancel));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                swipeMenu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(swipeMenuCreator);
        listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe position is used directly as the index into subscriptions.
                unsubscribe(position);
            }
        });
        // Restores the saved time so the label survives restarts; 0 is the default when nothing
        // was saved.
        lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue("POA_MY_SUBSCRIPTION", 0);
        String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
        listView.setRefreshTime(label);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        subscriptions = new ArrayList<>();
    }

    @Override
    protected void initView() {
        titleView = (OfficialAccountTitleView) findView(R.id.title_layout);
        titleView.setHeadTitle(getResources().getString(R.string.my_subscribtion));
        // Clicks land in onClick, which only handles this view.
        findView(R.id.poa_subscription_more).setOnClickListener(this);
        moreIcon = (TextView) findView(R.id.more_icon);
        BgTool.setTextColorAndIcon(this, moreIcon, R.string.text_icon_public_platform_subscribe_more);
        listView = (PullToRefreshSwipeMenuListView) findView(R.id.listView);
        adapter = new SubscriptionAdapter(POAMySubscriptionActivity.this, subscriptions);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setFastScrollEnabled(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // The retry resets the page without clearing rows; a successful page 1 clears them
                // in appendData.
                page = 1;
                requestData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.poa_subscription_more) {
            startActivity(new Intent(this, POAMoreActivity.class));
            AnimationUtil.setActivityAnimation(this, 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poa_my_subscription_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 去掉refresh头部
        if (subscriptions.get(position - 1).getIsblack() == 1) {
            ToastUtils.show(this, getResources().getString(R.string.poa_isblack));
        } else {
            // The account id is turned into a string by concatenation.
            PoaAccountNavigator.open(activity, subscriptions.get(position - 1).getAccountId() + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first display, so the initial load happens here rather than in
        // afterViewInit.
        page = 1;
        subscriptions.clear();
        loadingView.startLoading();
        requestData();
    }

    private void requestData() {
        request = CTMediaCloudRequest.getInstance().requestPOAMySubscribe(AccountUtils.getMemberId(this), page, pageSize,
                "", POAListEntity.class, new CmsSubscriber<POAListEntity>(this) {
                    @Override
                    public void onSuccess(POAListEntity result) {
                        // Indicators stop and the refresh time is saved before the data is
                        // checked, so an empty response still counts as a refresh.
                        onRequestFinished(true);
                        // A null result or a null or empty data list shows the empty view on the
                        // first page, and the page does not change.
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            loadingView.loadSuccess();
                            StatisticsManager.getInstance().trackEvent(POAMySubscriptionActivity.this, "search", "", "10001", "", "",
                                    700, null);
                            // appendData must run before advancePage because it checks page == 1
                            // to decide on clearing. For example, a first response with nextpage
                            // true clears the list, adds its rows, then moves page to 2; reversing
                            // the calls would append without clearing.
                            appendData(result);
                            advancePage(result);
                        } else if (page == 1) {
                            loadingView.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        onRequestFinished(false);
                        // Later-page failures leave the list and page as they are, so the next
                        // load retries the same page.
                        if (page == 1) {
                            loadingView.showFailed();
                        }
                    }
                });
    }

    private void onRequestFinished(boolean saveRefreshTime) {
        listView.stopRefresh();
        listView.stopLoadMore();
        if (saveRefreshTime) {
            saveRefreshTime();
        }
    }

    private void saveRefreshTime() {
        // The label is built from milliseconds, while the stored value is in seconds.
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(this).saveKey("POA_MY_SUBSCRIPTION", lastRefreshTime);
        listView.setRefreshTime(label);
    }

    private void appendData(POAListEntity result) {
        List<POADetailEntity> list = result.getData();
        if (list != null) {
            if (page == 1) {
                subscriptions.clear();
            }
            subscriptions.addAll(list);
            adapter.notifyDataSetChanged();
            // isLastPage is reset whenever data arrives, then set again just below if the server
            // reports no next page.
            isLastPage = false;
        }
        // This check runs whether or not the list was null.
        if (!result.isNextpage()) {
            isLastPage = true;
            listView.setHasMoreData(false);
        }
    }

    private void advancePage(POAListEntity result) {
        if (result.isNextpage()) {
            page++;
        }
    }

    private void unsubscribe(final int position) {
        // The position is final so the callback can remove the same index after the request
        // returns.
        POADetailEntity entity = subscriptions.get(position);
        String memberId = AccountUtils.getMemberId(this);
        CTMediaCloudRequest.getInstance().unSubscribePOA(memberId, entity.getAccountId() + "",
                PlatformCommon.class, new CmsSubscriber<PlatformCommon>(this) {
                    @Override
                    public void onSuccess(PlatformCommon result) {
                        onUnsubscribeResult(result, position);
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(R.string.attention_cancel_fail);
                    }
                });
    }

    private void onUnsubscribeResult(PlatformCommon result, int position) {
        // A data value of 1 counts as success; any other value shows the failure toast and keeps
        // the row.
        if (result.getData() == 1) {
            subscriptions.remove(position);
            adapter.notifyDataSetChanged();
            showToast(R.string.attention_cancel_success);
        } else {
            showToast(R.string.attention_cancel_fail);
        }
    }

    private int dpToPx(int dp) {
        // For example, 120 dp at density 2.0 gives 240 px, and the int cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
