/*
 * Lists recommended government accounts and opens one on tap. initView builds the ListView around
 * the accounts list, and afterViewInit makes a single request for up to 50 entries to fill it. A
 * row tap hands that account's id to PoaAccountNavigator. SubscriptionAdapter is given this same
 * list, so new entries appear only after notifyDataSetChanged.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.base.core.poa.helper.PoaAccountNavigator;
import app.core.cloud.poa.adapters.SubscriptionAdapter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.officialaccount.views.OfficialAccountTitleView;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * More government accounts to subscribe: the recommended ones; a tap opens the account.
 */
public class POAMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The list is final and shared with the adapter. The load appends to it in place, so the
     * adapter keeps reading the same object.
     */
    private final List<POADetailEntity> accounts = new ArrayList<>();
    private SubscriptionAdapter adapter;
    private LoadingView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.poa_more_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((OfficialAccountTitleView) findView(R.id.title_layout)).setHeadTitle(getString(R.string.poa_more_accounts));
        loadingView = findView(R.id.loading_view);
        ListView listView = findView(R.id.listView);
        adapter = new SubscriptionAdapter(this, accounts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        loadingView.startLoading();
        // Requests page 1 with 50 entries for the current member, with the remaining arguments
        // sent as they stand.
        CTMediaCloudRequest.getInstance().requestPOASubscribeList(AccountUtils.getMemberId(this), 1, 50, "", "1", null,
                POAListEntity.class, new CmsSubscriber<POAListEntity>(this) {
                    @Override
                    public void onSuccess(POAListEntity data) {
                        // A null response, a null list or an empty list all end in the empty
                        // state, and the accounts list is left untouched.
                        if (data == null || data.getData() == null || data.getData().isEmpty()) {
                            loadingView.showEmpty();
                            return;
                        }
                        loadingView.loadSuccess();
                        // addAll appends rather than replaces, so the adapter must be told of the
                        // change, which the next line does.
                        accounts.addAll(data.getData());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String msg) {
                        loadingView.showFailed();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes accounts directly, which works because no header rows are added to
        // this ListView. The int id is turned into a String by concatenating it with an empty
        // string.
        PoaAccountNavigator.open(this, accounts.get(position).getAccountId() + "");
    }

    @Override
    public void onClick(View v) {
    }
}
