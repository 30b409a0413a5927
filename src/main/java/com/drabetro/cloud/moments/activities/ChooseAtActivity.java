/*
 * Lets the user pick several contacts from a paged list and returns them as mentions. loadContacts
 * fetches one page per call. It is triggered by the first load, pull-to-refresh, load-more and
 * retry on the failure screen, and pageNum moves on only after a non-empty page. Tapping a contact
 * toggles its choose flag and mirrors it into a horizontal selected strip; tapping the strip
 * removes the contact and clears the flag. Completing turns the strip into UserBean objects
 * returned under "at" with RESULT_OK.
 */
package com.drabetro.cloud.moments.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.moments.adapters.ContactsAdapter;
import app.shared.core.moments.adapters.SelectedContactsAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.moments.entities.ContactsEntity;
import com.drabetro.cloud.moments.entities.UserBean;
import com.drabetro.cloud.moments.views.TitleView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseAtActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    private LoadingView loadingView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request, 1-based; refresh and retry reset it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * True until the first non-empty page arrives; until then the full-screen loader and failure
     * screen are used instead of the inline busy flag.
     */
    private boolean firstLoad = true;

    /**
     * Removes by position from the selected strip, then clears the flag on the same contact object
     * in the loaded list. A contact that is not in the loaded list is simply left unmarked.
     */
    private BaseRecyclerAdapter.OnItemClickListener removeListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            ContactsEntity.ContactsBean contactsBean = selectedAdapter.getList().remove(position);
            List<ContactsEntity.ContactsBean> contactsBeans = contactsAdapter.getList();
            for (int i = 0; i < contactsBeans.size(); i++) {
                // Matching is by object, not by name, so two contacts with the same name stay
                // distinct.
                if (contactsBean == contactsBeans.get(i)) {
                    contactsBeans.get(i).setChoose(false);
                    contactsAdapter.notifyItemChanged(i);
                    break;
                }
            }
            // The whole strip is redrawn because removing one entry shifts the positions after it.
            selectedAdapter.notifyDataSetChanged();
        }
    };

    /**
     * The choose flag drives both the row's marked state and membership in the strip, so both are
     * updated from the flag after it is toggled.
     */
    private BaseRecyclerAdapter.OnItemClickListener selectListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            ContactsEntity.ContactsBean contactsBean = contactsAdapter.getList().get(position);
            if (contactsBean.isChoose()) {
                contactsBean.setChoose(false);
            } else {
                contactsBean.setChoose(true);
            }
            contactsAdapter.notifyItemChanged(position);
            if (contactsBean.isChoose()) {
                selectedAdapter.getList().add(contactsBean);
                selectedAdapter.notifyDataSetChanged();
            } else {
                // List.remove(Object) drops the first element equal to this bean.
                selectedAdapter.getList().remove(contactsBean);
                selectedAdapter.notifyDataSetChanged();
            }
        }
    };

    private void loadContacts() {
        // A call made while a request is pending is dropped, so a refresh or load-more during a
        // load sends no second request.
        if (loadingView.isLoading()) return;
        if (firstLoad) {
            loadingView.startLoading();
        } else {
            // Raises the busy flag that the guard above reads, without covering the loaded list
            // with the full-screen loader.
            loadingView.setIsLoading(true);
        }
        MomentsApi.getInstance().requestContacts(pageNum, pageSize, ContactsEntity.class, new CmsSubscriber<ContactsEntity>(activity) {
            @Override
            public void onSuccess(ContactsEntity contactsEntity) {
                // Stops both the pull-to-refresh and the load-more indicator, whichever one
                // started this load.
                finishRefreshing();
                // An empty or missing list returns before pageNum or firstLoad change, so the same
                // page is requested next time. A later page only marks the end of the data.
                if (contactsEntity == null || contactsEntity.getLists() == null || contactsEntity.getLists().size() == 0) {
                    if (pageNum == 1) {
                        loadingView.showEmpty(R.drawable.no_contact, R.string.no_attention);
                    } else {
                        loadingView.setIsLoading(false);
                        refreshLayout.setNoMoreData(true);
                    }
                    return;
                }
                firstLoad = false;
                loadingView.loadSuccess();
                if (pageNum == 1) {
                    // A first page replaces the list and empties the strip, so a refresh also
                    // discards earlier selections.
                    contactsAdapter.clear();
                    selectedAdapter.clear();
                }
                contactsAdapter.appendToList(contactsEntity.getLists());
                // isNextpage false switches off load-more, so no further onLoadMore calls follow.
                refreshLayout.setNoMoreData(!contactsEntity.isNextpage());
                // Incremented only here, so a failed or empty load asks for the same page again.
                pageNum++;
            }

            @Override
            public void onFailure(String msg) {
                finishRefreshing();
                // Before any data is shown, a failure gets the retry screen; after that only the
                // busy flag is cleared and the loaded list stays visible.
                if (firstLoad) loadingView.showFailed();
                else loadingView.setIsLoading(false);
            }
        });
    }

    private void finishRefreshing() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private ContactsAdapter contactsAdapter;
    private SelectedContactsAdapter selectedAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_at;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void afterViewInit() {
        loadContacts();
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(getResources().getString(R.string.choose_contacts));
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                pageNum = 1;
                loadContacts();
            }
        });
        refreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.at_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapters that loadContacts and both listeners use are created here.
        recyclerView.setAdapter(contactsAdapter = new ContactsAdapter(activity, selectListener));

        RecyclerView iconRecyclerView = (RecyclerView) findView(R.id.icon_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        iconRecyclerView.setLayoutManager(layoutManager);
        iconRecyclerView.setAdapter(selectedAdapter = new SelectedContactsAdapter(activity, removeListener));
        findView(R.id.complete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.complete:
                List<ContactsEntity.ContactsBean> contactsBeans = selectedAdapter.getList();
                // With nothing selected, the tap is ignored and the screen stays open.
                if (contactsBeans.size() == 0) return;
                List<UserBean> userBeans = new ArrayList<>();
                for (ContactsEntity.ContactsBean contactsBean :
                        contactsBeans) {
                    UserBean userBean = new UserBean();
                    // Each contact's member id and name become the UserBean's user id and name, in
                    // selection order.
                    userBean.setUserId(contactsBean.getMember_id());
                    userBean.setUserName(contactsBean.getMember_name());
                    userBeans.add(userBean);
                }
                Intent intent = new Intent();
                // The cast to ArrayList lets putExtra take the list through its Serializable
                // overload.
                intent.putExtra("at", (ArrayList) userBeans);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadContacts();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging so the success handler clears both lists before it adds page 1.
        pageNum = 1;
        loadContacts();
    }
}
