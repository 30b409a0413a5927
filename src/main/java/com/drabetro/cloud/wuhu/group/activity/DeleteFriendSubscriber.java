/*
 * Handles the reply to a delete-friend request by toasting the outcome and, on success, changing
 * the owning FriendHomeActivity's button state.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.content.Context;

import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

class DeleteFriendSubscriber extends CmsSubscriber<String> {
  final DeleteFriendClickListener clickListener;
  DeleteFriendSubscriber(DeleteFriendClickListener dfcl, Context context) {
    super(context);
    clickListener = dfcl;
  }

  @Override
  public void onFailure(String msg) {
    ToastUtils.show(clickListener.friendActivity, R.string.delete_friend_fail);
  }

  @Override
  public void onSuccess(String data) {
    ToastUtils.show(clickListener.friendActivity, R.string.delete_friend_success);
    // Marks the shared FriendItem as no longer a friend before redrawing, so that the next button
    // tap offers "add" again.
    clickListener.item.setFriend(false);
    clickListener.friendActivity.updateAddFriendButton(clickListener.item);
  }
}
