/*
 * Shows one official account: it loads the account's page, fills the title, the description and
 * the subscribe label, and adds one row per item. The account loaded in afterViewInit is shared
 * with onClick, which toggles the subscription and updates the label once the server answers.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformHomeEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * An official account's page ("accountid" extra): its description, subscribing and unsubscribing,
 * and its items; a tap opens an item.
 */
public class PublicPlatformDetailActivity extends BaseActivity {

    /**
     * Read from the "accountid" extra; the load, subscribe and unsubscribe calls all use it.
     */
    private String accountId;
    /**
     * Null until the page has loaded; onClick does nothing before then.
     */
    private PlatformDetailEntity account;
    private TitleView titleView;
    private TextView descView;
    private TextView subscribeView;
    private LinearLayout itemsLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.public_platform_detail_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        accountId = getIntent().getStringExtra("accountid");
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.title_view);
        descView = findView(R.id.platform_desc);
        subscribeView = findView(R.id.tv_subscribe);
        // The activity itself handles the tap, in onClick.
        subscribeView.setOnClickListener(this);
        itemsLayout = findView(R.id.platform_items);
    }

    @Override
    protected void afterViewInit() {
        // Loads page 1 with 20 items; the extra items are appended as they arrive, with no further
        // pages.
        CTMediaCloudRequest.getInstance().requestOAPersonalPage(AccountUtils.getMemberId(this), 1, 20, accountId, null,
                PlatformHomeEntity.class, new CmsSubscriber<PlatformHomeEntity>(this) {
                    @Override
                    public void onSuccess(PlatformHomeEntity entity) {
                        account = entity.getAccount();
                        titleView.setTitle(account.getAccountName());
                        descView.setText(account.getDesc());
                        showSubscribed();
                        // A response without items leaves the item area empty.
                        if (entity.getLists() != null) {
                            for (NewItem item : entity.getLists()) {
                                addItem(item);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(activity, msg);
                    }
                });
    }

    private void addItem(final NewItem item) {
        // Inflated with its parent but not attached, and then added with addView, so the row keeps
        // the layout parameters of the item area.
        TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.poa_info_item, itemsLayout, false);
        row.setText(item.getTitle());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the item's detail page.
                ActivityUtils.startNewsDetailActivity(activity, null, null, item, true);
            }
        });
        itemsLayout.addView(row);
    }

    private void showSubscribed() {
        // Any nonzero value counts as subscribed.
        subscribeView.setText(account.getIssubscribed() != 0 ? R.string.booked_jcw : R.string.subscribe_jcw);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_subscribe || account == null) {
            return;
        }
        // The direction is chosen from the current state at tap time: 0 subscribes and anything
        // else unsubscribes.
        final boolean subscribe = account.getIssubscribed() == 0;
        CmsSubscriber<PlatformCommon> answer = new CmsSubscriber<PlatformCommon>(this) {
            @Override
            public void onSuccess(PlatformCommon result) {
                // The state flips only after success, so for example 0 becomes 1 and the label
                // changes to subscribed; a failure shows the message and leaves the label as it
                // was.
                account.setIssubscribed(subscribe ? 1 : 0);
                showSubscribed();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(activity, msg);
            }
        };
        // The member id is read on each tap, so it matches the account that is logged in at that
        // moment.
        String memberId = AccountUtils.getMemberId(this);
        if (subscribe) {
            CTMediaCloudRequest.getInstance().subscribeOA(memberId, accountId, PlatformCommon.class, answer);
        } else {
            CTMediaCloudRequest.getInstance().unsubscribeOA(memberId, accountId, PlatformCommon.class, answer);
        }
    }
}
