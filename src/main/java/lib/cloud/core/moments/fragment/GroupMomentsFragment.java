/*
 * Shows one group's posts of a chosen kind as a paged list. initData reads the kind and the group
 * id from the fragment arguments. PagedMomentsFragment then calls requestPage with its current
 * page number. load asks MomentsApi for that page of fifteen items, and the subscriber built by
 * pageOf fills the adapter. A row tap opens MomentsDetailActivity for that row's content id.
 */
package lib.cloud.core.moments.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.shared.core.moments.adapter.MomentsAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.moments.activities.MomentsDetailActivity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.MomentsListEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A group's posts of one kind (arguments "type": hot, new or recommend; "id": the group), paged;
 * a tap opens the post.
 */
public class GroupMomentsFragment extends PagedMomentsFragment<ListItemEntity> implements BaseRecyclerAdapter.OnItemClickListener {
    protected String type;
    protected int id;
    private final int pageSize = 15;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments, type stays null and id stays 0, and requests still go out with those
        // values. The parent's initData is empty, so skipping super loses nothing.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            id = getArguments().getInt("id");
        }
    }

    @Override
    protected BaseRecyclerAdapter<ListItemEntity> createAdapter() {
        MomentsAdapter adapter = new MomentsAdapter(currentActivity, true);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    protected void load(int page, int pageSize, CmsSubscriber<MomentsListEntity> subscriber) {
        MomentsApi.getInstance().getGroupMoments(page, pageSize, id, type, MomentsListEntity.class, subscriber);
    }

    @Override
    protected void requestPage(int page) {
        // pageOf reads the rows and the has-next flag from each MomentsListEntity. It is built at
        // request time, so it remembers which page this answer belongs to.
        load(page, pageSize, pageOf(MomentsListEntity::getLists, MomentsListEntity::isNextpage));
    }

    /**
     * Pausing only ends a running refresh indicator. refreshLayout is null until initView has run.
     */
    public void onTabPauseFragment() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(currentActivity, MomentsDetailActivity.class);
        // position indexes the adapter's own list, so it matches the rows shown only while that
        // list is unchanged.
        intent.putExtra("id", adapter.getList().get(position).getContent_id());
        startActivity(intent);
    }
}
