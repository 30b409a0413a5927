/*
 * Butter Knife binding for TopicPublishActivity. The constructor assigns the title, topic name,
 * topic list, content, location and media views to the activity's fields. It also makes a tap on
 * the location row call onLocationClick, through a debouncing listener. Unbind nulls the fields,
 * detaches that listener and may run only once.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabetro.cloud.views.MultipleTextView;
import com.drabetro.cloud.views.TitleView;
import com.wondertek.cj_yun.R;

public class TopicPublishActivity_ViewBinding implements Unbinder {
  private TopicPublishActivity target;

  /**
   * Kept so that unbind can detach the click listener, which holds a reference to the activity.
   */
  private View locationLayoutView;

  public TopicPublishActivity_ViewBinding(final TopicPublishActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.topicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
    target.topicNameList = Utils.findRequiredViewAsType(source, R.id.topic_name_list, "field 'topicNameList'", MultipleTextView.class);
    target.topicContent = Utils.findRequiredViewAsType(source, R.id.topic_content, "field 'topicContent'", EditText.class);
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.location_icon, "field 'locationIcon'", TextView.class);
    target.locationRight = Utils.findRequiredViewAsType(source, R.id.location_right, "field 'locationRight'", TextView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'locationText'", TextView.class);
    target.imageVideoLayout = Utils.findRequiredViewAsType(source, R.id.image_video_layout, "field 'imageVideoLayout'", LinearLayout.class);
    // findRequiredView is used because only a click handler is attached here, with no field. The
    // method description appears in the error if the id is missing.
    locationLayoutView = Utils.findRequiredView(source, R.id.location_layout, "method 'onLocationClick'");
    // DebouncingOnClickListener ignores further taps until it re-enables itself, so a quick double
    // tap calls onLocationClick only once.
    locationLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.topicName = null;
    target.topicNameList = null;
    target.topicContent = null;
    target.locationIcon = null;
    target.locationRight = null;
    target.locationText = null;
    target.imageVideoLayout = null;

    // Detaching the listener stops a late tap from reaching an activity whose fields are already
    // null.
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;
  }
}
