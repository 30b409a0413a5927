/*
 * Shows the user's joined groups in a horizontal RecyclerView and opens the matching screen when
 * one is tapped. setGroups replaces the adapter contents; for a null or empty list it puts in two
 * placeholder entries with group ids -100 and -101 instead and records that in a flag. onItemClick
 * switches on the tapped entry's group id: -100 opens MomentsGroupListActivity, -101 does nothing,
 * and any other id opens MomentsGroupActivity with that id.
 */
package com.drabetro.cloud.moments.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.moments.activities.MomentsGroupActivity;
import com.drabetro.cloud.moments.activities.MomentsGroupListActivity;
import com.drabetro.cloud.moments.entities.MineGroupEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import app.cloud.core.moments.adapter.JoinedMomentsAdapter;

public class JoinedMomentsView extends LinearLayout implements BaseRecyclerAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private Context context;
    private JoinedMomentsAdapter adapter;
    /**
     * True while the two placeholder entries fill the adapter, letting callers tell them apart
     * from real groups, since getGroupList returns them too.
     */
    private boolean showingPlaceholder;

    public JoinedMomentsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoinedMomentsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_joined_moments, this);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new JoinedMomentsAdapter(context, this);
        recyclerView.setAdapter(adapter);
    }

    public void setGroups(List<MineGroupEntity> groups) {
        // Clearing first means each call replaces the list rather than appending to what is
        // already there.
        adapter.clear();
        if (groups == null || groups.size() == 0) {
            showingPlaceholder = true;
            List<MineGroupEntity> placeholder = new ArrayList<>();
            MineGroupEntity allGroup = new MineGroupEntity();
            // onItemClick switches on the ids -100 and -101 to recognise these two placeholders.
            allGroup.setGroup_id(-100);
            MineGroupEntity newestGroup = new MineGroupEntity();
            newestGroup.setGroup_id(-101);
            placeholder.add(allGroup);
            placeholder.add(newestGroup);
            adapter.appendToList(placeholder);
            return;
        }
        showingPlaceholder = false;
        adapter.appendToList(groups);
    }

    public boolean isShowingPlaceholder() {
        return showingPlaceholder;
    }

    public List<MineGroupEntity> getGroupList() {
        // Returns the adapter's own list, placeholder entries included.
        return adapter.getList();
    }

    @Override
    public void onItemClick(View view, int position) {
        MineGroupEntity mineGroupEntity = (MineGroupEntity) adapter.getList().get(position);
        Intent intent = new Intent();
        switch (mineGroupEntity.getGroup_id()) {
            case -100:
                intent.setClass(context, MomentsGroupListActivity.class);
                break;
            case -101:
                // Returns before startActivity, since the Intent has no target class set on this
                // path.
                return;
            default:
                intent.setClass(context, MomentsGroupActivity.class);
                intent.putExtra("id", mineGroupEntity.getGroup_id());
                break;
        }
        context.startActivity(intent);
    }
}
