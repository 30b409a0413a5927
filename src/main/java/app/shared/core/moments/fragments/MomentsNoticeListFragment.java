/*
 * Loads the "all" notice list 15 at a time into a NotifyAdapter in mine mode. The paging base
 * class calls requestPage, and pageOf is given the getters for the entries and the next-page flag.
 */
package app.shared.core.moments.fragments;

import android.content.Intent;
import android.view.View;

import app.base.cloud.moments.adapters.NotifyAdapter;
import app.shared.core.moments.api.MomentsApi;
import lib.cloud.core.moments.fragment.PagedMomentsFragment;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.moments.activities.MomentsDetailActivity;
import com.drabetro.cloud.moments.entities.NotifyEntity;
import com.drabetro.cloud.moments.entities.NotifyListEntity;

/**
 * All the member's notices, newest first; a tap opens the post it is about.
 */
public class MomentsNoticeListFragment extends PagedMomentsFragment<NotifyEntity> implements BaseRecyclerAdapter.OnItemClickListener {

    @Override
    protected BaseRecyclerAdapter<NotifyEntity> createAdapter() {
        NotifyAdapter adapter = new NotifyAdapter(currentActivity);
        adapter.setMineMode(true);
        // Registering the fragment here is what makes onItemClick receive taps on notices.
        adapter.setOnNotifyClickListener(this);
        return adapter;
    }

    @Override
    protected void requestPage(int page) {
        MomentsApi.getInstance().getNotifyList("all", page, 15, NotifyListEntity.class,
                pageOf(NotifyListEntity::getLists, NotifyListEntity::isNextpage));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(currentActivity, MomentsDetailActivity.class);
        // The position indexes the adapter's list, and the post opened is the content_id of that
        // notice.
        intent.putExtra("id", adapter.getList().get(position).getNotify().getContent_id());
        startActivity(intent);
    }
}
