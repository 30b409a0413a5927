/*
 * Fills each view field of `CircleHomeActivity` from the inflated layout and clears them again.
 * The constructor looks up every view by id in the source view and casts it to the field's type.
 * The quoted field name is used in the failure message when a view is missing or has the wrong
 * type. `unbind` sets every field back to null and detaches the target, so later calls do nothing.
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

import com.drabetro.cloud.views.MultipleTextView;
import com.drabetro.cloud.views.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wondertek.cj_yun.R;

public class CircleHomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is held until `unbind` sets it to null.
   */
  private CircleHomeActivity target;

  public CircleHomeActivity_ViewBinding(CircleHomeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here with the quoted field
    // name, instead of leaving a null field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.settings = Utils.findRequiredViewAsType(source, R.id.settings, "field 'settings'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    target.groupJoin = Utils.findRequiredViewAsType(source, R.id.group_join, "field 'groupJoin'", TextView.class);
    target.groupShare = Utils.findRequiredViewAsType(source, R.id.group_share, "field 'groupShare'", TextView.class);
    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'groupTitle'", TextView.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatar_layout, "field 'avatarLayout'", RelativeLayout.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.topicNameList = Utils.findRequiredViewAsType(source, R.id.topic_name_list, "field 'topicNameList'", MultipleTextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'backgroundImage'", ImageView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarImage'", RoundImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", ImageView.class);
    target.tinyBack = Utils.findRequiredViewAsType(source, R.id.tiny_back, "field 'tinyBack'", TextView.class);
    target.tinyGroupJoin = Utils.findRequiredViewAsType(source, R.id.tiny_group_join, "field 'tinyGroupJoin'", TextView.class);
    target.tinyTitle = Utils.findRequiredViewAsType(source, R.id.tiny_title, "field 'tinyTitle'", TextView.class);
    target.tinyMemberCount = Utils.findRequiredViewAsType(source, R.id.tiny_member_count, "field 'tinyMemberCount'", TextView.class);
    target.tinyLayout = Utils.findRequiredViewAsType(source, R.id.tiny_layout, "field 'tinyLayout'", RelativeLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // Copies the field first and then clears it, so a second `unbind` sees null and returns early.
    CircleHomeActivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    // Nulls every field so the activity no longer holds references to the views after unbinding.
    target.back = null;
    target.settings = null;
    target.search = null;
    target.groupJoin = null;
    target.groupShare = null;
    target.groupTitle = null;
    target.avatarLayout = null;
    target.memberCount = null;
    target.topicNameList = null;
    target.smartRefreshLayout = null;
    target.backgroundImage = null;
    target.avatarImage = null;
    target.recyclerView = null;
    target.btnPublish = null;
    target.tinyBack = null;
    target.tinyGroupJoin = null;
    target.tinyTitle = null;
    target.tinyMemberCount = null;
    target.tinyLayout = null;
    target.nestedScrollView = null;
  }

}
