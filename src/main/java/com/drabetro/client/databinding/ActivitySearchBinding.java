/*
 * Gives typed access to the views of the activity_search layout. inflate builds the view tree and
 * passes its root to bind. bind looks up fourteen children by id in a fixed order and uses the
 * root itself as backgroundLayout. The private constructor runs only after every lookup succeeds,
 * so each public field is final and non-null, and callers reach the search bar, indicator and
 * pager container through them.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabetro.client.R;
import com.drabetro.client.view.loading.LoadingView3;
import com.drabetro.client.view.magicindicator.TabMagicIndicator;
import com.drabetro.client.view.searchhot.HotSearchView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind passes the one root FrameLayout for both, so changing this view
   * changes what getRoot returns.
   */
  @NonNull
  public final FrameLayout backgroundLayout;

  /**
   * Non-null once built, like every field below, because bind throws before the constructor runs
   * if any lookup returns null.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final HotSearchView hotSearchView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llSearchBar;

  /**
   * Typed as LoadingView3, unlike the LoadingView in ActivityPersonalCollectionBinding, so the two
   * loading views are not interchangeable.
   */
  @NonNull
  public final LoadingView3 loadingView;

  @NonNull
  public final TabMagicIndicator magicIndicator;

  @NonNull
  public final ConstraintLayout magicIndicatorLayout;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RelativeLayout rlSearchContent;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvSearch;

  /**
   * Bound as an ImageView, like tvSearchIcon below, despite the tv prefix used for the TextViews.
   */
  @NonNull
  public final ImageView tvSearchClean;

  @NonNull
  public final ImageView tvSearchIcon;

  @NonNull
  public final FrameLayout viewPagerContainer;

  private ActivitySearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backgroundLayout, @NonNull EditText etSearch,
      @NonNull HotSearchView hotSearchView, @NonNull View line,
      @NonNull LinearLayout llSearchBar, @NonNull LoadingView3 loadingView,
      @NonNull TabMagicIndicator magicIndicator, @NonNull ConstraintLayout magicIndicatorLayout,
      @NonNull RelativeLayout rlSearch, @NonNull RelativeLayout rlSearchContent,
      @NonNull TextView tvBack, @NonNull TextView tvSearch, @NonNull ImageView tvSearchClean,
      @NonNull ImageView tvSearchIcon, @NonNull FrameLayout viewPagerContainer) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.etSearch = etSearch;
    this.hotSearchView = hotSearchView;
    this.line = line;
    this.llSearchBar = llSearchBar;
    this.loadingView = loadingView;
    this.magicIndicator = magicIndicator;
    this.magicIndicatorLayout = magicIndicatorLayout;
    this.rlSearch = rlSearch;
    this.rlSearchContent = rlSearchContent;
    this.tvBack = tvBack;
    this.tvSearch = tvSearch;
    this.tvSearchClean = tvSearchClean;
    this.tvSearchIcon = tvSearchIcon;
    this.viewPagerContainer = viewPagerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are resolved for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root while still using the parent
    // for layout params. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first view that could not
    // be found, and the code after the block turns that id into the message.
    missingId: {
      // The root is cast before any lookup, so a root that isn't a FrameLayout throws
      // ClassCastException even if every child exists. findChildViewById searches only below the
      // root, so the root is taken directly rather than looked up.
      FrameLayout rootView2 = (FrameLayout) rootView;

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.hotSearchView;
      HotSearchView hotSearchView = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llSearchBar;
      LinearLayout llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView3 loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      TabMagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.magicIndicatorLayout;
      ConstraintLayout magicIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rlSearchContent;
      RelativeLayout rlSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchContent == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSearchClean;
      ImageView tvSearchClean = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchClean == null) {
        break missingId;
      }

      id = R.id.tvSearchIcon;
      ImageView tvSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchIcon == null) {
        break missingId;
      }

      id = R.id.viewPagerContainer;
      FrameLayout viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      // The first two arguments are the same FrameLayout, filling both rootView and
      // backgroundLayout; the argument order must match the constructor's parameters.
      return new ActivitySearchBinding((FrameLayout) rootView, rootView2, etSearch, hotSearchView,
          line, llSearchBar, loadingView, magicIndicator, magicIndicatorLayout, rlSearch,
          rlSearchContent, tvBack, tvSearch, tvSearchClean, tvSearchIcon, viewPagerContainer);
    }
    // Reached only through a break, this reports just the earliest missing id in lookup order. For
    // example, if both tvBack and tvSearch are absent, only tvBack's resource name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
