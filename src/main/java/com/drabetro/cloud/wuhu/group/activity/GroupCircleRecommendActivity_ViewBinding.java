/*
 * Looks up the seven views of the circle recommend screen by id and assigns them to the activity's
 * fields. Construction fails if any view is missing or of another type. unbind only drops the
 * target reference and throws on a second call.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetro.cloud.views.LoadingView;
import com.wondertek.cj_yun.R;

public class GroupCircleRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind and serves only to detect repeated unbinding.
   */
  private GroupCircleRecommendActivity target;

  public GroupCircleRecommendActivity_ViewBinding(GroupCircleRecommendActivity target,
      View source) {
    this.target = target;

    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.changeIcon = Utils.findRequiredViewAsType(source, R.id.change_icon, "field 'changeIcon'", TextView.class);
    target.changeGroupLayout = Utils.findRequiredViewAsType(source, R.id.change_group_layout, "field 'changeGroupLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    // The bound fields keep their views, because only this reference is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
