/*
 * Lists the members of one circle. initData reads the circle id from the arguments, createAdapter
 * wires taps to the member's home, and afterViewInit fetches the circle home and feeds its member
 * list into the adapter. The adapter is a field built with the fragment, so it already exists when
 * createAdapter hands it out, and subclasses fill it through showMembers.
 */
package com.drabetro.cloud.wuhu.group.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.feature.group.navigation.GroupNavigator;
import app.common.core.feature.group.network.GroupApi;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.wuhu.group.entity.CircleHomeEntity;
import com.drabetro.cloud.wuhu.group.entity.FriendItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * The members of a circle ("groupId" argument); a tap opens the member's home.
 */
public class CircleMemberFragment extends BaseCircleListFragment {

    /**
     * Each row is an item_circle_member layout: the avatar is loaded through ImageLoader with the
     * head image options, and the text shows the member's name.
     */
    private final BaseRecyclerAdapter<FriendItem> adapter = new BaseRecyclerAdapter<FriendItem>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_member, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            FriendItem item = items.get(position);
            ImageLoader.getInstance().displayImage(item.getAvatar(),
                    (ImageView) holder.itemView.findViewById(R.id.avatar_image), ImageOptionsUtils.getHeadOptions());
            ((TextView) holder.itemView.findViewById(R.id.member_name)).setText(item.getName());
        }
    };
    private int groupId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments the id is -1, and that -1 is still sent to getCircleHome.
        groupId = getArguments() != null ? getArguments().getInt("groupId") : -1;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // The position is looked up in the adapter's list at tap time, so it follows the latest
        // setList.
        adapter.setOnItemClickListener((v, position) ->
                GroupNavigator.startMemberHome(currentActivity, adapter.getList().get(position).getId()));
        return adapter;
    }

    @Override
    protected void afterViewInit() {
        GroupApi.getInstance().getCircleHome(groupId, this.<CircleHomeEntity>showing(entity -> {
            // A null member list leaves the rows as they were rather than clearing them.
            if (entity.getMemberList() != null) {
                showMembers(entity.getMemberList());
            }
        }));
    }

    /**
     * Subclasses that load members from another source use this, as GoodFriendFragment does with
     * friends.
     */
    protected void showMembers(List<FriendItem> members) {
        adapter.setList(members);
    }
}
