/*
 * Binds the atlas screen's layout. inflate loads activity_atlas, then bind looks up each of the 24
 * required child views by id and hands them, with the root, to the private constructor as final
 * fields. A screen uses these fields instead of findViewById, and getRoot gives the view to set as
 * content. The lookups stop at the first id not found and throw NullPointerException naming that
 * id, so a binding exists only when the whole layout matches.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.client.R;
import com.drabetro.client.view.refresh.CustomRefreshFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityAtlasBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the given root to LinearLayout, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomLikeIcon;

  @NonNull
  public final ImageView ivCollectIcon;

  @NonNull
  public final ImageView ivEmojiComment;

  @NonNull
  public final ImageView ivMoreWhite;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivVoiceComment;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llCommentInput;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final ViewPager photoViewPager;

  @NonNull
  public final CustomRefreshFooter refreshFooter;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvAtlasTitle;

  @NonNull
  public final TextView tvBottomLikeCount;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvCommentIcon;

  @NonNull
  public final TextView tvCurrentSize;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRetract;

  @NonNull
  public final TextView tvSendComment;

  @NonNull
  public final TextView tvTotalSize;

  /**
   * Private, so the static bind is the only way to get an instance; the constructor only stores
   * the views it is given.
   */
  private ActivityAtlasBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivBottomLikeIcon,
      @NonNull ImageView ivCollectIcon,
      @NonNull ImageView ivEmojiComment,
      @NonNull ImageView ivMoreWhite,
      @NonNull ImageView ivNext,
      @NonNull ImageView ivVoiceComment,
      @NonNull LinearLayout llCollect,
      @NonNull LinearLayout llComment,
      @NonNull LinearLayout llCommentInput,
      @NonNull LinearLayout llShare,
      @NonNull ViewPager photoViewPager,
      @NonNull CustomRefreshFooter refreshFooter,
      @NonNull RelativeLayout rlTitle,
      @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvAtlasTitle,
      @NonNull TextView tvBottomLikeCount,
      @NonNull TextView tvCommentCount,
      @NonNull TextView tvCommentIcon,
      @NonNull TextView tvCurrentSize,
      @NonNull TextView tvDesc,
      @NonNull TextView tvRetract,
      @NonNull TextView tvSendComment,
      @NonNull TextView tvTotalSize) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBottomLikeIcon = ivBottomLikeIcon;
    this.ivCollectIcon = ivCollectIcon;
    this.ivEmojiComment = ivEmojiComment;
    this.ivMoreWhite = ivMoreWhite;
    this.ivNext = ivNext;
    this.ivVoiceComment = ivVoiceComment;
    this.llCollect = llCollect;
    this.llComment = llComment;
    this.llCommentInput = llCommentInput;
    this.llShare = llShare;
    this.photoViewPager = photoViewPager;
    this.refreshFooter = refreshFooter;
    this.rlTitle = rlTitle;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvAtlasTitle = tvAtlasTitle;
    this.tvBottomLikeCount = tvBottomLikeCount;
    this.tvCommentCount = tvCommentCount;
    this.tvCommentIcon = tvCommentIcon;
    this.tvCurrentSize = tvCurrentSize;
    this.tvDesc = tvDesc;
    this.tvRetract = tvRetract;
    this.tvSendComment = tvSendComment;
    this.tvTotalSize = tvTotalSize;
  }

  /**
   * Returns the same LinearLayout that was passed to bind; BaseActivity hands it to
   * setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; BaseActivity reaches this overload by
   * reflection, looking up a static inflate that takes only a LayoutInflater.
   */
  @NonNull
  public static ActivityAtlasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivityAtlasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than parent,
    // which bind needs. A non-null parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_atlas, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same result as attaching during it, while
      // keeping root as the view to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAtlasBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the view that was not found.
    int id;
    // A labeled block instead of nested ifs: any failed lookup breaks out to the throw below, and
    // only the fall-through path reaches the return.
    missingId: {
      // Lookups run in field order. ViewBindings.findChildViewById searches the views under
      // rootView, so a matching id anywhere below the root is accepted.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBottomLikeIcon;
      ImageView ivBottomLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomLikeIcon == null) {
        break missingId;
      }

      id = R.id.ivCollectIcon;
      ImageView ivCollectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectIcon == null) {
        break missingId;
      }

      id = R.id.ivEmojiComment;
      ImageView ivEmojiComment = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiComment == null) {
        break missingId;
      }

      id = R.id.ivMoreWhite;
      ImageView ivMoreWhite = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreWhite == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivVoiceComment;
      ImageView ivVoiceComment = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceComment == null) {
        break missingId;
      }

      id = R.id.llCollect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llCommentInput;
      LinearLayout llCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (llCommentInput == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.photoViewPager;
      ViewPager photoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (photoViewPager == null) {
        break missingId;
      }

      // findChildViewById returns the view typed by the variable it is assigned to. A view of
      // another class under this id fails with ClassCastException at this line rather than
      // returning null.
      id = R.id.refreshFooter;
      CustomRefreshFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvAtlasTitle;
      TextView tvAtlasTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAtlasTitle == null) {
        break missingId;
      }

      id = R.id.tvBottomLikeCount;
      TextView tvBottomLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLikeCount == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvCommentIcon;
      TextView tvCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentIcon == null) {
        break missingId;
      }

      id = R.id.tvCurrentSize;
      TextView tvCurrentSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSize == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvRetract;
      TextView tvRetract = ViewBindings.findChildViewById(rootView, id);
      if (tvRetract == null) {
        break missingId;
      }

      id = R.id.tvSendComment;
      TextView tvSendComment = ViewBindings.findChildViewById(rootView, id);
      if (tvSendComment == null) {
        break missingId;
      }

      id = R.id.tvTotalSize;
      TextView tvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSize == null) {
        break missingId;
      }

      // Reached only when all 24 lookups found a view; the arguments must follow the constructor's
      // parameter order.
      return new ActivityAtlasBinding((LinearLayout) rootView, ivBack, ivBottomLikeIcon, ivCollectIcon, ivEmojiComment, ivMoreWhite, ivNext, ivVoiceComment, llCollect, llComment, llCommentInput, llShare, photoViewPager, refreshFooter, rlTitle, smartRefreshLayout, tvAtlasTitle, tvBottomLikeCount, tvCommentCount, tvCommentIcon, tvCurrentSize, tvDesc, tvRetract, tvSendComment, tvTotalSize);
    }
    // Example: if the layout lacks ivNext, the six lookups before it succeed, and id is
    // R.id.ivNext when the break happens. getResourceName then gives its package:id/ivNext form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
