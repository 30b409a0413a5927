/*
 * Gives typed access to the views of the activity_setting layout. inflate builds the layout and
 * passes its root to bind, which looks up nineteen child views by id in a fixed order. bind calls
 * the private constructor only after every lookup succeeds, so each public field is final and
 * non-null. Callers use getRoot as the content view and reach the switch, rows and text views
 * through the fields.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabetro.client.R;
import com.drabetro.client.view.title.TitleView;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as a LinearLayout so callers need
   * no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once built, like every field below, because bind throws before the constructor runs
   * if any lookup fails.
   */
  @NonNull
  public final LinearLayout llCancellation;

  /**
   * A platform Switch, so its checked state is read and set through the CompoundButton methods it
   * inherits.
   */
  @NonNull
  public final Switch pushSwitchView;

  /**
   * This field and the eleven RelativeLayout fields after it, through rlUserAgreement, are found
   * the same way. The binding records only their type and id, nothing about their contents.
   */
  @NonNull
  public final RelativeLayout rlBindMobile;

  @NonNull
  public final RelativeLayout rlBindNnia;

  @NonNull
  public final RelativeLayout rlFontSetting;

  @NonNull
  public final RelativeLayout rlLanguageSetting;

  @NonNull
  public final RelativeLayout rlModifyPassword;

  @NonNull
  public final RelativeLayout rlNetPlaySetting;

  @NonNull
  public final RelativeLayout rlPermissionSetting;

  @NonNull
  public final RelativeLayout rlPersonalCollection;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlPushSetting;

  @NonNull
  public final RelativeLayout rlThirdInformation;

  @NonNull
  public final RelativeLayout rlUserAgreement;

  /**
   * TitleView is also bound in ActivityPersonalCollectionBinding; each binding holds its own
   * instance from its own layout.
   */
  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvMobileNum;

  @NonNull
  public final TextView tvNniaState;

  /**
   * Declared as a plain View despite the tv prefix, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View tvPrivacyPolicyGap;

  /**
   * Private, so only bind builds instances. Twelve parameters share the RelativeLayout type, so
   * swapping two of them in bind's call would still compile but put views in the wrong fields; the
   * call order must follow this parameter list.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCancellation, @NonNull Switch pushSwitchView,
      @NonNull RelativeLayout rlBindMobile, @NonNull RelativeLayout rlBindNnia,
      @NonNull RelativeLayout rlFontSetting, @NonNull RelativeLayout rlLanguageSetting,
      @NonNull RelativeLayout rlModifyPassword, @NonNull RelativeLayout rlNetPlaySetting,
      @NonNull RelativeLayout rlPermissionSetting, @NonNull RelativeLayout rlPersonalCollection,
      @NonNull RelativeLayout rlPrivacyPolicy, @NonNull RelativeLayout rlPushSetting,
      @NonNull RelativeLayout rlThirdInformation, @NonNull RelativeLayout rlUserAgreement,
      @NonNull TitleView titleView, @NonNull TextView tvLoginOut, @NonNull TextView tvMobileNum,
      @NonNull TextView tvNniaState, @NonNull View tvPrivacyPolicyGap) {
    this.rootView = rootView;
    this.llCancellation = llCancellation;
    this.pushSwitchView = pushSwitchView;
    this.rlBindMobile = rlBindMobile;
    this.rlBindNnia = rlBindNnia;
    this.rlFontSetting = rlFontSetting;
    this.rlLanguageSetting = rlLanguageSetting;
    this.rlModifyPassword = rlModifyPassword;
    this.rlNetPlaySetting = rlNetPlaySetting;
    this.rlPermissionSetting = rlPermissionSetting;
    this.rlPersonalCollection = rlPersonalCollection;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlPushSetting = rlPushSetting;
    this.rlThirdInformation = rlThirdInformation;
    this.rlUserAgreement = rlUserAgreement;
    this.titleView = titleView;
    this.tvLoginOut = tvLoginOut;
    this.tvMobileNum = tvMobileNum;
    this.tvNniaState = tvNniaState;
    this.tvPrivacyPolicyGap = tvPrivacyPolicyGap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the layout's root element are ignored and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root is returned while the parent still supplies
    // layout params. A true attachToParent requires a non-null parent, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view, and the code after the block reports it. For example, if only rlFontSetting is absent,
    // the first four lookups succeed and id ends as R.id.rlFontSetting.
    missingId: {
      id = R.id.llCancellation;
      // findChildViewById searches only the root's descendants, so the root itself is never
      // matched here.
      LinearLayout llCancellation = ViewBindings.findChildViewById(rootView, id);
      if (llCancellation == null) {
        break missingId;
      }

      id = R.id.pushSwitchView;
      Switch pushSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitchView == null) {
        break missingId;
      }

      id = R.id.rlBindMobile;
      RelativeLayout rlBindMobile = ViewBindings.findChildViewById(rootView, id);
      if (rlBindMobile == null) {
        break missingId;
      }

      id = R.id.rlBindNnia;
      RelativeLayout rlBindNnia = ViewBindings.findChildViewById(rootView, id);
      if (rlBindNnia == null) {
        break missingId;
      }

      id = R.id.rlFontSetting;
      RelativeLayout rlFontSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlFontSetting == null) {
        break missingId;
      }

      id = R.id.rlLanguageSetting;
      RelativeLayout rlLanguageSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlLanguageSetting == null) {
        break missingId;
      }

      id = R.id.rlModifyPassword;
      RelativeLayout rlModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlModifyPassword == null) {
        break missingId;
      }

      id = R.id.rlNetPlaySetting;
      RelativeLayout rlNetPlaySetting = ViewBindings.findChildViewById(rootView, id);
      if (rlNetPlaySetting == null) {
        break missingId;
      }

      id = R.id.rlPermissionSetting;
      RelativeLayout rlPermissionSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionSetting == null) {
        break missingId;
      }

      id = R.id.rlPersonalCollection;
      RelativeLayout rlPersonalCollection = ViewBindings.findChildViewById(rootView, id);
      if (rlPersonalCollection == null) {
        break missingId;
      }

      id = R.id.rlPrivacyPolicy;
      RelativeLayout rlPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rlPushSetting;
      RelativeLayout rlPushSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlPushSetting == null) {
        break missingId;
      }

      id = R.id.rlThirdInformation;
      RelativeLayout rlThirdInformation = ViewBindings.findChildViewById(rootView, id);
      if (rlThirdInformation == null) {
        break missingId;
      }

      id = R.id.rlUserAgreement;
      RelativeLayout rlUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlUserAgreement == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvLoginOut;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tvMobileNum;
      TextView tvMobileNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNum == null) {
        break missingId;
      }

      id = R.id.tvNniaState;
      TextView tvNniaState = ViewBindings.findChildViewById(rootView, id);
      if (tvNniaState == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicyGap;
      View tvPrivacyPolicyGap = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicyGap == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all nineteen
      // lookups have succeeded.
      return new ActivitySettingBinding((LinearLayout) rootView, llCancellation, pushSwitchView,
          rlBindMobile, rlBindNnia, rlFontSetting, rlLanguageSetting, rlModifyPassword,
          rlNetPlaySetting, rlPermissionSetting, rlPersonalCollection, rlPrivacyPolicy,
          rlPushSetting, rlThirdInformation, rlUserAgreement, titleView, tvLoginOut, tvMobileNum,
          tvNniaState, tvPrivacyPolicyGap);
    }
    // Only the earliest missing id in lookup order is named, even if several views are absent. The
    // message joins the fixed prefix with the package:id/name form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
