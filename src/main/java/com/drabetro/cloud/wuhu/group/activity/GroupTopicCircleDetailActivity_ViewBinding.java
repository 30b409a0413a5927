/*
 * Binds ten views of the topic detail screen onto the activity's fields. It also wires the publish
 * button to onTopicPublish through a debouncing click listener. unbind nulls every bound field and
 * removes the button's listener, so the activity and button stop referring to each other. A second
 * unbind throws.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.viewpagerindicator.CircleTabPageIndicator;
import com.wondertek.cj_yun.R;

public class GroupTopicCircleDetailActivity_ViewBinding implements Unbinder {
  private GroupTopicCircleDetailActivity target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View publishButton;

  public GroupTopicCircleDetailActivity_ViewBinding(final GroupTopicCircleDetailActivity target,
      View source) {
    this.target = target;

    // Holds the publish button untyped, since only setOnClickListener is called on it.
    View view;
    target.topicTitleView = Utils.findRequiredViewAsType(source, R.id.topic_title_view, "field 'topicTitleView'", TitleView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.topicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
    target.topicPv = Utils.findRequiredViewAsType(source, R.id.topic_pv, "field 'topicPv'", TextView.class);
    target.topicParticipate = Utils.findRequiredViewAsType(source, R.id.topic_participate, "field 'topicParticipate'", TextView.class);
    target.topicDynamic = Utils.findRequiredViewAsType(source, R.id.topic_dynamic, "field 'topicDynamic'", TextView.class);
    target.topicContent = Utils.findRequiredViewAsType(source, R.id.topic_content, "field 'topicContent'", ExpandableTextView.class);
    target.topicIndicator = Utils.findRequiredViewAsType(source, R.id.topic_indicator, "field 'topicIndicator'", CircleTabPageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The quoted text names the bound method in the error thrown when btn_publish is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onTopicPublish'");
    publishButton = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not open the publish screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopicPublish();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared first while the activity's fields are still nulled
    // through it; a repeat call finds null and throws.
    GroupTopicCircleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicTitleView = null;
    target.loadingView = null;
    target.topicName = null;
    target.topicPv = null;
    target.topicParticipate = null;
    target.topicDynamic = null;
    target.topicContent = null;
    target.topicIndicator = null;
    target.viewPager = null;
    target.smartRefreshLayout = null;

    // Removing the listener breaks the button's reference to the activity held by the anonymous
    // listener above.
    publishButton.setOnClickListener(null);
    publishButton = null;
  }
}
