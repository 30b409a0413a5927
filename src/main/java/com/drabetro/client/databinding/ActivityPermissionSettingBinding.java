/*
 * Binds the permission settings screen's layout. bind looks up its 12 required child views (six
 * LinearLayout rows, a TitleView and five TextViews) and stores them with the LinearLayout root in
 * final fields. inflate loads activity_permission_setting and passes the result to bind. A missing
 * id stops the lookups and throws NullPointerException naming that id.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabetro.client.R;
import com.drabetro.client.view.title.TitleView;

public final class ActivityPermissionSettingBinding implements ViewBinding {
  /**
   * bind casts the root it receives to LinearLayout; a layout whose top view is another type
   * throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSettingCameraPermission;

  @NonNull
  public final LinearLayout llSettingFloatWindowPermission;

  @NonNull
  public final LinearLayout llSettingLocationPermission;

  @NonNull
  public final LinearLayout llSettingMicrophonePermission;

  @NonNull
  public final LinearLayout llSettingStoragePermission;

  @NonNull
  public final LinearLayout llSettingWithdrawPrivacy;

  /**
   * TitleView is the client's own view class; it is found by id like the other children and is not
   * created here.
   */
  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvCameraOperator;

  @NonNull
  public final TextView tvFloatWindowOperator;

  @NonNull
  public final TextView tvLocationOperator;

  @NonNull
  public final TextView tvMicrophoneOperator;

  @NonNull
  public final TextView tvStorageOperator;

  /**
   * Private: instances come only from bind, which supplies every argument already checked for
   * null.
   */
  private ActivityPermissionSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSettingCameraPermission,
      @NonNull LinearLayout llSettingFloatWindowPermission,
      @NonNull LinearLayout llSettingLocationPermission,
      @NonNull LinearLayout llSettingMicrophonePermission,
      @NonNull LinearLayout llSettingStoragePermission,
      @NonNull LinearLayout llSettingWithdrawPrivacy,
      @NonNull TitleView titleView,
      @NonNull TextView tvCameraOperator,
      @NonNull TextView tvFloatWindowOperator,
      @NonNull TextView tvLocationOperator,
      @NonNull TextView tvMicrophoneOperator,
      @NonNull TextView tvStorageOperator) {
    this.rootView = rootView;
    this.llSettingCameraPermission = llSettingCameraPermission;
    this.llSettingFloatWindowPermission = llSettingFloatWindowPermission;
    this.llSettingLocationPermission = llSettingLocationPermission;
    this.llSettingMicrophonePermission = llSettingMicrophonePermission;
    this.llSettingStoragePermission = llSettingStoragePermission;
    this.llSettingWithdrawPrivacy = llSettingWithdrawPrivacy;
    this.titleView = titleView;
    this.tvCameraOperator = tvCameraOperator;
    this.tvFloatWindowOperator = tvFloatWindowOperator;
    this.tvLocationOperator = tvLocationOperator;
    this.tvMicrophoneOperator = tvMicrophoneOperator;
    this.tvStorageOperator = tvStorageOperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form, with no parent and no attaching, is the one BaseActivity finds by
   * reflection.
   */
  @NonNull
  public static ActivityPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps root as the inflated layout itself, not parent; with a
    // non-null parent the root still receives layout parameters for that parent.
    View root = inflater.inflate(R.layout.activity_permission_setting, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionSettingBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw below can report the id that failed.
    int id;
    // Each failed lookup leaves this block early; finishing it means every view was found.
    missingId: {
      id = R.id.llSettingCameraPermission;
      LinearLayout llSettingCameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (llSettingCameraPermission == null) {
        break missingId;
      }

      id = R.id.llSettingFloatWindowPermission;
      LinearLayout llSettingFloatWindowPermission = ViewBindings.findChildViewById(rootView, id);
      if (llSettingFloatWindowPermission == null) {
        break missingId;
      }

      // Example: with no llSettingLocationPermission in the layout, the camera and float window
      // lookups succeed, id becomes R.id.llSettingLocationPermission, and the break skips the
      // remaining nine.
      id = R.id.llSettingLocationPermission;
      LinearLayout llSettingLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (llSettingLocationPermission == null) {
        break missingId;
      }

      id = R.id.llSettingMicrophonePermission;
      LinearLayout llSettingMicrophonePermission = ViewBindings.findChildViewById(rootView, id);
      if (llSettingMicrophonePermission == null) {
        break missingId;
      }

      id = R.id.llSettingStoragePermission;
      LinearLayout llSettingStoragePermission = ViewBindings.findChildViewById(rootView, id);
      if (llSettingStoragePermission == null) {
        break missingId;
      }

      id = R.id.llSettingWithdrawPrivacy;
      LinearLayout llSettingWithdrawPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llSettingWithdrawPrivacy == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvCameraOperator;
      TextView tvCameraOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraOperator == null) {
        break missingId;
      }

      id = R.id.tvFloatWindowOperator;
      TextView tvFloatWindowOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatWindowOperator == null) {
        break missingId;
      }

      id = R.id.tvLocationOperator;
      TextView tvLocationOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationOperator == null) {
        break missingId;
      }

      id = R.id.tvMicrophoneOperator;
      TextView tvMicrophoneOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvMicrophoneOperator == null) {
        break missingId;
      }

      id = R.id.tvStorageOperator;
      TextView tvStorageOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageOperator == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping two views of the same type
      // would still compile and bind the wrong views.
      return new ActivityPermissionSettingBinding((LinearLayout) rootView, llSettingCameraPermission, llSettingFloatWindowPermission, llSettingLocationPermission, llSettingMicrophonePermission, llSettingStoragePermission, llSettingWithdrawPrivacy, titleView, tvCameraOperator, tvFloatWindowOperator, tvLocationOperator, tvMicrophoneOperator, tvStorageOperator);
    }
    // getResourceName yields the package:id/name form, so the message names the layout id, not its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
