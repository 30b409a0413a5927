/*
 * First step of the consult flow: lists the accounts returned by requestPOAGroupList and lets the
 * user pick one. A tap stores the item, sets hasSelected and redraws the list so the chosen row
 * takes the theme colour. It then tells an OnValidityChangeListener that the step is valid. Later
 * steps read the choice through getSelectedGroup or getGroupId. The list is requested once, after
 * the views exist, and a failed load only shows a toast.
 */
package com.drabetro.cloud.consult.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.module.consult.listener.OnValidityChangeListener;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * The consult wizard's first step: the accounts a question can be asked of; a tap chooses one and
 * tells the listener the step is complete.
 */
public class DepartmentSelectFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Set on the first tap and never cleared by this class, so once true it stays true.
     */
    public boolean hasSelected;
    private Object listener;
    private POADetailEntity selectedGroup;
    private GroupAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.poa_qa_list_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        RecyclerView list = findView(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new GroupAdapter(currentActivity);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        // The three zero arguments are passed as they stand, and the request is made only once
        // from here.
        CTMediaCloudRequest.getInstance().requestPOAGroupList(0, 0, 0, POAListEntity.class,
                new CmsSubscriber<POAListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(POAListEntity entity) {
                        adapter.setList(entity == null ? null : entity.getData());
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void itemClick(int position, View view) {
        // Keeps the item object itself; bindItem compares rows to it by reference, so only that
        // exact object is highlighted.
        selectedGroup = adapter.getItem(position);
        hasSelected = true;
        // A full refresh repaints both the previous and the new selection's colours.
        adapter.notifyDataSetChanged();
        // Reports true on every tap, even a repeat tap on the same row.
        if (listener instanceof OnValidityChangeListener) {
            ((OnValidityChangeListener) listener).onValidityChanged(true);
        }
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public POADetailEntity getSelectedGroup() {
        return selectedGroup;
    }

    public String getGroupId() {
        // The account id as a string, or null before any choice; for example, account id 42 gives
        // "42".
        return selectedGroup == null ? null : String.valueOf(selectedGroup.getAccountId());
    }

    private class GroupAdapter extends BaseRecyclerAdapter<POADetailEntity> {

        GroupAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerViewWithHeaderFooter.ViewHolder createHolder(ViewGroup parent, int viewType) {
            return new RecyclerViewWithHeaderFooter.ViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.poa_info_item, parent, false));
        }

        @Override
        public void bindItem(RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
            // This cast requires the root of the poa_info_item layout to be a TextView.
            TextView name = (TextView) holder.itemView;
            name.setText(mList.get(position).getAccountName());
            name.setTextColor(mList.get(position) == selectedGroup ? ActivityUtils.getThemeColor(mContext)
                    : getResources().getColor(R.color.color_333333));
        }
    }
}
