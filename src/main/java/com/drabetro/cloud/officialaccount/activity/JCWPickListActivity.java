/*
 * Lists official accounts on one page of PAGE_SIZE rows, choosing the title and the query from the
 * Intent extras. The lifecycle runs initData, which reads the member id, then initView, which
 * builds the list and adapter, then afterViewInit, which sends the request and fills the adapter.
 * getListTitle and request are the two steps a subclass overrides to list other accounts. A row
 * tap opens the account page; the row's button subscribes and updates that row in place.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

/**
 * A list of official accounts: the editor's picks ("type" isChooice), the most influential
 * (isInfluence) or a category's ("area_id", titled "tittle"). A tap opens the account; its button
 * subscribes to it.
 */
public class JCWPickListActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Only the first page is ever requested, so at most this many accounts are listed.
     */
    protected static final int PAGE_SIZE = 20;
    /**
     * Read in initData, before afterViewInit sends any request, so both the list request and the
     * subscribe calls can use it.
     */
    protected String memberId;
    protected PlatformAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.jcw_pick_list_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        memberId = AccountUtils.getMemberId(this);
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(getListTitle());
        RecyclerView list = findView(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlatformAdapter(this);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        request(new CmsSubscriber<PlatformListEntity>(this) {
            @Override
            public void onSuccess(PlatformListEntity entity) {
                // A null response clears the list instead of failing.
                adapter.setList(entity == null ? null : entity.getData());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(activity, getString(R.string.load_fail));
            }
        });
    }

    protected String getListTitle() {
        String type = getIntent().getStringExtra("type");
        // "isChooice" gives the editor's choice title and "isInfluence" the influence title; any
        // other type uses the "tittle" extra, which is null when absent.
        if ("isChooice".equals(type)) {
            return getString(R.string.jcw_editor_choice);
        }
        return "isInfluence".equals(type) ? getString(R.string.jcw_influence) : getIntent().getStringExtra("tittle");
    }

    protected void request(CmsSubscriber<PlatformListEntity> subscriber) {
        String areaId = getIntent().getStringExtra("area_id");
        // Only "isChooice" asks for recommended accounts with "1"; every other type sends "0".
        String recommend = "isChooice".equals(getIntent().getStringExtra("type")) ? "1" : "0";
        // Always page 1; a missing area id is sent as an empty string.
        CTMediaCloudRequest.getInstance().requestOASubscribeList(memberId, 1, PAGE_SIZE,
                TextUtils.isEmpty(areaId) ? "" : areaId, recommend, null, "", PlatformListEntity.class, subscriber);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void itemClick(int position, View view) {
        Intent intent = new Intent(this, PublicPlatformDetailActivity.class);
        // The id goes under the "accountid" key that PublicPlatformDetailActivity reads.
        intent.putExtra("accountid", adapter.getItem(position).getAccountId());
        startActivity(intent);
    }

    /** An account row with its subscribe button. */
    protected class PlatformAdapter extends BaseRecyclerAdapter<PlatformDetailEntity> {

        PlatformAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerViewWithHeaderFooter.ViewHolder createHolder(ViewGroup parent, int viewType) {
            return new RecyclerViewWithHeaderFooter.ViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.editor_choiceness_item, parent, false));
        }

        @Override
        public void bindItem(RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
            final PlatformDetailEntity account = mList.get(position);
            ImageLoader.getInstance().displayImage(account.getAvatar(),
                    (ImageView) holder.itemView.findViewById(R.id.platform_icon), ImageOptionsUtils.getListOptions(16));
            ((TextView) holder.itemView.findViewById(R.id.platform_title)).setText(account.getAccountName());
            ((TextView) holder.itemView.findViewById(R.id.platform_msg)).setText(account.getDesc());
            TextView state = holder.itemView.findViewById(R.id.platform_indicator_state);
            // Any nonzero value counts as subscribed.
            boolean subscribed = account.getIssubscribed() != 0;
            state.setText(subscribed ? R.string.booked_jcw : R.string.subscribe_jcw);
            state.setBackgroundResource(subscribed ? R.drawable.shape_corner_gray_25 : R.drawable.shape_corner_25);
            // The button is disabled once the account is subscribed, so it can only subscribe and
            // never unsubscribe.
            state.setEnabled(!subscribed);
            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The account is captured per row, so the tap acts on this row's entity even
                    // after the holder is reused.
                    subscribe(account);
                }
            });
        }

        private void subscribe(final PlatformDetailEntity account) {
            CTMediaCloudRequest.getInstance().subscribeOA(memberId, account.getAccountId(), PlatformCommon.class,
                    new CmsSubscriber<PlatformCommon>(mContext) {
                        @Override
                        public void onSuccess(PlatformCommon result) {
                            // Only the local entity is changed, then notifyDataSetChanged rebinds
                            // every row, so this one shows as subscribed and disabled.
                            account.setIssubscribed(1);
                            notifyDataSetChanged();
                            ToastUtils.show(mContext, getString(R.string.attention_success));
                        }

                        @Override
                        public void onFailure(String msg) {
                            ToastUtils.show(mContext, getString(R.string.attention_fail));
                        }
                    });
        }
    }
}
