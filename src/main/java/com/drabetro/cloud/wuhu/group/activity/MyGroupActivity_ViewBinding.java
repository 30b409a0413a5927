/*
 * Butter Knife binding for MyGroupActivity. It assigns the title, indicator and pager views to the
 * activity's fields, failing if any of them is missing or of the wrong type, and unbind nulls them
 * once.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetro.cloud.views.TitleView;
import com.viewpagerindicator.CircleTabPageIndicator;
import com.wondertek.cj_yun.R;

public class MyGroupActivity_ViewBinding implements Unbinder {
  private MyGroupActivity target;

  /**
   * Each required lookup throws if its id is absent from the layout or if the view has another
   * class.
   */
  public MyGroupActivity_ViewBinding(MyGroupActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleTabPageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.indicator = null;
    target.viewPager = null;
  }
}
