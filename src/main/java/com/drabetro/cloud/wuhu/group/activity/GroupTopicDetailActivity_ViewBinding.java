/*
 * Butter Knife binding for GroupTopicDetailActivity. The constructor looks up every @BindView id
 * in the source view and assigns it to the activity's package-visible field. Unbind clears those
 * fields again, and it may run only once.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.wuhu.group.views.GroupImageThumbView;
import com.drabetro.cloud.wuhu.group.views.GroupNewsDetailBottomView;
import com.drabetro.cloud.wuhu.group.views.GroupVideoThumbView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wondertek.cj_yun.R;

public class GroupTopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the binding as already
   * cleared.
   */
  private GroupTopicDetailActivity target;

  public GroupTopicDetailActivity_ViewBinding(GroupTopicDetailActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", GroupNewsDetailBottomView.class);
    target.groupAvator = Utils.findRequiredViewAsType(source, R.id.group_avator, "field 'groupAvator'", RoundImageView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupDate = Utils.findRequiredViewAsType(source, R.id.group_date, "field 'groupDate'", TextView.class);
    target.groupPv = Utils.findRequiredViewAsType(source, R.id.group_pv, "field 'groupPv'", TextView.class);
    target.groupTopic = Utils.findRequiredViewAsType(source, R.id.group_topic, "field 'groupTopic'", TextView.class);
    target.groupContent = Utils.findRequiredViewAsType(source, R.id.group_content, "field 'groupContent'", TextView.class);
    target.groupThumbLayout = Utils.findRequiredViewAsType(source, R.id.group_thumb_layout, "field 'groupThumbLayout'", GroupImageThumbView.class);
    target.groupDiggInfo = Utils.findRequiredViewAsType(source, R.id.group_digg_info, "field 'groupDiggInfo'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.groupVideoLayout = Utils.findRequiredViewAsType(source, R.id.group_video_layout, "field 'groupVideoLayout'", GroupVideoThumbView.class);
    target.groupInfoAvator = Utils.findRequiredViewAsType(source, R.id.group_info_avator, "field 'groupInfoAvator'", RoundImageView.class);
    target.groupInfoName = Utils.findRequiredViewAsType(source, R.id.group_info_name, "field 'groupInfoName'", TextView.class);
    target.groupInfoDesc = Utils.findRequiredViewAsType(source, R.id.group_info_desc, "field 'groupInfoDesc'", TextView.class);
    target.groupJoin = Utils.findRequiredViewAsType(source, R.id.group_join, "field 'groupJoin'", TextView.class);
    target.groupInfoLayout = Utils.findRequiredViewAsType(source, R.id.group_info_layout, "field 'groupInfoLayout'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.topicAllCommentLayout = Utils.findRequiredViewAsType(source, R.id.topic_all_comment_layout, "field 'topicAllCommentLayout'", RelativeLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled, so a
    // second unbind call reaches the IllegalStateException check.
    GroupTopicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null. Code that still runs in the activity,
    // such as a late request callback, must not dereference them.
    target.titleView = null;
    target.bottomView = null;
    target.groupAvator = null;
    target.groupName = null;
    target.groupDate = null;
    target.groupPv = null;
    target.groupTopic = null;
    target.groupContent = null;
    target.groupThumbLayout = null;
    target.groupDiggInfo = null;
    target.loadingView = null;
    target.groupVideoLayout = null;
    target.groupInfoAvator = null;
    target.groupInfoName = null;
    target.groupInfoDesc = null;
    target.groupJoin = null;
    target.groupInfoLayout = null;
    target.smartRefreshLayout = null;
    target.topicAllCommentLayout = null;
    target.nestedScrollView = null;
  }
}
