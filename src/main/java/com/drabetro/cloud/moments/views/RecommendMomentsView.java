/*
 * Shows a list of recommended moments members inside a LinearLayout, with an optional list header
 * and a change control that fetches a fresh set. Callers push rows with bindData. Tapping the
 * change control replaces the rows through MomentsApi, and tapping a row opens
 * MomentsUsersActivity for that member. The list and its adapter are created once during
 * construction and reused for every later refresh.
 */
package com.drabetro.cloud.moments.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import common.app.module.moments.adapter.MomentsRecommendAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.moments.activities.MomentsUsersActivity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.views.ListViewUtils;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

public class RecommendMomentsView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView listView;
    private View interestedLayout;
    private View divider;
    /**
     * Kept from construction; used to inflate the list header and to start the member activity.
     */
    private Context context;
    private MomentsRecommendAdapter adapter;

    public RecommendMomentsView(Context context) {
        this(context, null);
    }

    /**
     * Every constructor reaches this through the three-argument one, so the layout, adapter and
     * listeners exist before bindData or any click can run.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_recommend_moments, this);
        interestedLayout = findViewById(R.id.rl_interested_people);
        divider = findViewById(R.id.line);
        findViewById(R.id.tv_change).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new MomentsRecommendAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void bindData(ListItemEntity itemEntity, boolean isHeaderShow, int page) {
        // Null or empty input returns before touching the adapter, so the rows already shown stay
        // as they were.
        if (itemEntity == null || itemEntity.getLists() == null || itemEntity.getLists().size() == 0) {
            return;
        }
        adapter.setHeaderShown(isHeaderShow);
        adapter.clear();
        if (isHeaderShow) {
            interestedLayout.setVisibility(GONE);
            divider.setVisibility(GONE);
            // The header is added only on page 1 and only when the list has none yet, so repeated
            // binds never stack a second header.
            if (page == 1 && listView.getHeaderViewsCount() == 0) {
                View head = View.inflate(context, R.layout.follow_head, null);
                listView.addHeaderView(head);
            }
        } else {
            interestedLayout.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
        }
        adapter.setData(itemEntity.getLists());
        // Height is refreshed through ListViewUtils after the rows change.
        ListViewUtils.setListViewHeight(listView);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_change) {
            // Fetches a new recommendation set. A failed or empty response leaves the current rows
            // and header state unchanged.
            MomentsApi.getInstance().getRecommendList(ListItemEntity.class, new CmsSubscriber<ListItemEntity>(context) {
                @Override
                public void onSuccess(ListItemEntity itemEntity) {
                    if (itemEntity == null || itemEntity.getLists() == null || itemEntity.getLists().size() == 0) {
                        return;
                    }
                    adapter.clear();
                    adapter.setData(itemEntity.getLists());
                    ListViewUtils.setListViewHeight(listView);
                }

                @Override
                public void onFailure(String error) {
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count the header, so one header shifts every row by one: with a
        // header, tapping position 3 maps to adapter item 2, and tapping the header itself gives
        // -1, which is ignored.
        if (listView.getHeaderViewsCount() > 0) {
            position--;
        }
        if (position < 0) return;
        Intent intent = new Intent(context, MomentsUsersActivity.class);
        intent.putExtra("id", adapter.getItem(position).getMember_id());
        context.startActivity(intent);
    }


    public RecommendMomentsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendMomentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
