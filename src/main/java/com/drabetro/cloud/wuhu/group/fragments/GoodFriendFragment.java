package com.drabetro.cloud.wuhu.group.fragments;

import app.common.core.feature.group.network.GroupApi;

import com.drabetro.cloud.wuhu.group.entity.FriendListEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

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
        GroupApi.getInstance().getFriends(new CmsSubscriber<FriendListEntity>(currentActivity) {
            @Override
            public void onSuccess(FriendListEntity entity) {
                if (entity != null && entity.getList() != null) {
                    showMembers(entity.getList());
                    if (pageCountListener != null) {
                        pageCountListener.onPageCountChanged(entity.getList().size());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    public interface PageCountListener {
        void onPageCountChanged(int count);
    }
}
