/*
 * Pages through a group's members with PagedMomentsFragment, asking for 20 per page by the group
 * id from the arguments and showing them with DiggListAdapter. pageOf is given getLists and
 * isNextpage, which pull each answer's members and its more-pages flag. A tap looks up the member
 * at that adapter position and opens MomentsUsersActivity with its member id.
 */
package lib.cloud.core.moments.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.shared.core.moments.adapter.DiggListAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.moments.activities.MomentsUsersActivity;
import com.drabetro.cloud.moments.entities.DiggListEntity;
import com.drabetro.cloud.moments.entities.MemberEntity;

/**
 * The members of a group (argument "id"), paged; a tap opens the member's page. Loaded again when
 * the page comes to the front (one may have joined).
 */
public class GroupMemberFragment extends PagedMomentsFragment<MemberEntity> implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Stays 0 when no arguments are given, and the request is then sent with group id 0.
     */
    private int id;

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    @Override
    protected BaseRecyclerAdapter<MemberEntity> createAdapter() {
        DiggListAdapter adapter = new DiggListAdapter(currentActivity);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected void requestPage(int page) {
        MomentsApi.getInstance().getGroupMembers(page, 20, id, DiggListEntity.class,
                pageOf(DiggListEntity::getLists, DiggListEntity::isNextpage));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(currentActivity, MomentsUsersActivity.class);
        // The position indexes the adapter's current list, so it must match the row that was
        // tapped.
        intent.putExtra("id", adapter.getList().get(position).getMember_id());
        startActivity(intent);
    }
}
