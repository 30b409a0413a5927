/*
 * Binds the loading screen's layout: a FrameLayout root holding a loading image, a placeholder
 * area in a NestedScrollView, a TitleView, two hint texts and a button text. Both inflate
 * overloads end in bind. bind finds each view under the root and either builds the binding or
 * throws, naming the first view that is missing, so every field of a built binding is non-null.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabetro.client.R;
import com.drabetro.client.view.title.TitleView;

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivOccupy;

  @NonNull
  public final LinearLayout llOccupy;

  @NonNull
  public final NestedScrollView nestedScrollViewOccupy;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHint2;

  /**
   * Only bind calls this, after it has found every view.
   */
  private LoadingViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLoading,
      @NonNull ImageView ivOccupy,
      @NonNull LinearLayout llOccupy,
      @NonNull NestedScrollView nestedScrollViewOccupy,
      @NonNull TitleView titleView,
      @NonNull TextView tvBtn,
      @NonNull TextView tvHint,
      @NonNull TextView tvHint2) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.ivOccupy = ivOccupy;
    this.llOccupy = llOccupy;
    this.nestedScrollViewOccupy = nestedScrollViewOccupy;
    this.titleView = titleView;
    this.tvBtn = tvBtn;
    this.tvHint = tvHint;
    this.tvHint2 = tvHint2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root take its layout params from the
    // parent. The root is added below only when attachToParent is set, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a break leaves the block, it still holds the id
    // of the view that was not found.
    int id;
    missingId: {
      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivOccupy;
      ImageView ivOccupy = ViewBindings.findChildViewById(rootView, id);
      if (ivOccupy == null) {
        break missingId;
      }

      id = R.id.llOccupy;
      LinearLayout llOccupy = ViewBindings.findChildViewById(rootView, id);
      if (llOccupy == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewOccupy;
      NestedScrollView nestedScrollViewOccupy = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewOccupy == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvHint2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type makes this cast throw ClassCastException.
      return new LoadingViewBinding((FrameLayout) rootView, ivLoading, ivOccupy, llOccupy, nestedScrollViewOccupy, titleView, tvBtn, tvHint, tvHint2);
    }
    // getResourceName turns the numeric id into its package:id/name form, so a missing tvHint2 is
    // reported by its resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
