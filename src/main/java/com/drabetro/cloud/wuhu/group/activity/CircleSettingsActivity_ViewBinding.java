/*
 * Connects each @BindView field of CircleSettingsActivity to its view in the inflated layout, and
 * clears those fields again on unbind. The constructor does all lookups at once, and unbind
 * reverses them.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetro.cloud.views.RoundImageView;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.wondertek.cj_yun.R;

public class CircleSettingsActivity_ViewBinding implements Unbinder {
  private CircleSettingsActivity target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view has the wrong class;
   * the quoted field text is used in that error message.
   */
  public CircleSettingsActivity_ViewBinding(CircleSettingsActivity target, View source) {
    this.target = target;

    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'backgroundImage'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    // This one view is looked up through the share id of com.zt.player.R, not through the app's
    // own R class.
    target.share = Utils.findRequiredViewAsType(source, com.zt.player.R.id.share, "field 'share'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'groupTitle'", TextView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarImage'", RoundImageView.class);
    target.groupDesc = Utils.findRequiredViewAsType(source, R.id.group_desc, "field 'groupDesc'", ExpandableTextView.class);
    target.memberCountRight = Utils.findRequiredViewAsType(source, R.id.member_count_right, "field 'memberCountRight'", TextView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatar_layout, "field 'avatarLayout'", RelativeLayout.class);
    target.cardNameRight = Utils.findRequiredViewAsType(source, R.id.card_name_right, "field 'cardNameRight'", TextView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
    target.topicCountRight = Utils.findRequiredViewAsType(source, R.id.topic_count_right, "field 'topicCountRight'", TextView.class);
    target.topicCount = Utils.findRequiredViewAsType(source, R.id.topic_count, "field 'topicCount'", TextView.class);
    target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", RelativeLayout.class);
    target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topic_layout, "field 'topicLayout'", RelativeLayout.class);
  }

  /**
   * Drops the activity's references to its views so they can be collected once the layout is gone.
   */
  @Override
  public void unbind() {
    CircleSettingsActivity target = this.target;
    // A second call finds target already null and returns without doing anything.
    if (target == null) {
      return;
    }
    this.target = null;

    target.backgroundImage = null;
    target.back = null;
    target.share = null;
    target.more = null;
    target.groupTitle = null;
    target.avatarImage = null;
    target.groupDesc = null;
    target.memberCountRight = null;
    target.memberCount = null;
    target.avatarLayout = null;
    target.cardNameRight = null;
    target.cardName = null;
    target.topicCountRight = null;
    target.topicCount = null;
    target.memberLayout = null;
    target.topicLayout = null;
  }

}
