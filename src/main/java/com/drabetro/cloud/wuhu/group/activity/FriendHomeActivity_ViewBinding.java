/*
 * Binds sixteen views of a friend home screen from a source view onto package-visible fields of
 * the given FriendHomeActivity. ButterKnife's Utils looks up each view by resource id and casts it
 * to the field's type. The constructor performs every lookup at once, before the activity uses the
 * fields. unbind only clears the stored target reference and throws when called a second time.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetro.cloud.views.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wondertek.cj_yun.R;

public class FriendHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it serves only to detect that unbind was already
   * called.
   */
  private FriendHomeActivity target;

  public FriendHomeActivity_ViewBinding(FriendHomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error, so a layout change that drops
    // one of these ids fails here rather than later.
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'backgroundImage'", ImageView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarImage'", RoundImageView.class);
    target.friendName = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'friendName'", TextView.class);
    target.joinTime = Utils.findRequiredViewAsType(source, R.id.join_time, "field 'joinTime'", TextView.class);
    target.addFriendView = Utils.findRequiredViewAsType(source, R.id.add_friend, "field 'addFriendView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tinyBack = Utils.findRequiredViewAsType(source, R.id.tiny_back, "field 'tinyBack'", TextView.class);
    target.tinyAddFriend = Utils.findRequiredViewAsType(source, R.id.tiny_add_friend, "field 'tinyAddFriend'", TextView.class);
    target.tinyName = Utils.findRequiredViewAsType(source, R.id.tiny_name, "field 'tinyName'", TextView.class);
    target.tinyAvatar = Utils.findRequiredViewAsType(source, R.id.tiny_avatar_image, "field 'tinyAvatar'", ImageView.class);
    target.tinyLayout = Utils.findRequiredViewAsType(source, R.id.tiny_layout, "field 'tinyLayout'", RelativeLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws. The views assigned above stay on the activity's fields, because only
    // this reference is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
