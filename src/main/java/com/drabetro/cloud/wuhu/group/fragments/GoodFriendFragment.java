package com.drabetro.cloud.wuhu.group.fragments;

import app.common.core.feature.group.network.GroupApi;

import com.drabetro.cloud.wuhu.group.entity.FriendListEntity;

/**
 * The signed-in member's friends; a tap opens the friend's home. The number of friends is reported
 * to the page count listener.
 */
public class GoodFriendFragment extends CircleMemberFragment {

    private PageCountListener pageCountListener;

    public void setPageCountListener(PageCountListener pageCountListener) {
        this.pageCountListener = pageCountListener;
    }

    @Override
    protected void afterViewInit() {
        GroupApi.getInstance().getFriends(this.<FriendListEntity>showing(entity -> {
            if (entity.getList() != null) {
                showMembers(entity.getList());
                if (pageCountListener != null) {
                    pageCountListener.onPageCountChanged(entity.getList().size());
                }
            }
        }));
    }

    public interface PageCountListener {
        void onPageCountChanged(int count);
    }
}
