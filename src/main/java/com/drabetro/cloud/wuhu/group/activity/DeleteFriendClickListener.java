/*
 * Click handler for the delete-friend dialog that asks GroupApi to delete the friend and passes
 * the result to DeleteFriendSubscriber.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.view.View;

import app.common.core.feature.group.network.GroupApi;

import com.drabetro.cloud.wuhu.group.entity.FriendItem;

class DeleteFriendClickListener implements View.OnClickListener {
  final FriendHomeActivity friendActivity;
  final FriendItem item;
  DeleteFriendClickListener(FriendHomeActivity ac, FriendItem friendItem) {
    friendActivity = ac;
    item = friendItem;
  }

  @Override
  public void onClick(View v) {
    // The id comes from the activity's friendId field, not from item, which only feeds the success
    // update.
    GroupApi.getInstance().deleteFriend(friendActivity.friendId, new DeleteFriendSubscriber(this, friendActivity));
  }
}
