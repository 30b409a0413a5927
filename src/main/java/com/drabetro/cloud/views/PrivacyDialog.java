package com.drabetro.cloud.views;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.AppManager;
import com.drabetro.cloud.entities.AgreementEntity;
import com.drabetro.common.SharedPreferencesHelper;
import com.wondertek.cj_yun.R;

/**
 * The privacy consent dialog of the first screen. The app cannot run without consent: agreeing
 * goes on through onAgree, refusing closes the activity. The consent is kept under
 * "user_agreement" (AppInitHelper saves it on agreeing, the privacy settings clear it), so once
 * given the dialog is skipped and onAgree runs at once.
 */
public class PrivacyDialog {
    private static final String KEY_AGREED = "user_agreement";

    /**
     * agreement may be null; the dialog then shows the short default text. Returns the shown
     * dialog, or null when consent was already given.
     */
    public static Dialog show(final Activity activity, AgreementEntity agreement, final View.OnClickListener onAgree) {
        if (SharedPreferencesHelper.getInstance(activity).getKeyBooleanValue(KEY_AGREED, false)) {
            if (onAgree != null) {
                onAgree.onClick(null);
            }
            return null;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_privacy);
        // Back and outside taps do nothing: one of the two buttons must be chosen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView contentView = (TextView) dialog.findViewById(R.id.privacy_dialog_content);
        contentView.setText(getContent(activity, agreement));
        dialog.findViewById(R.id.privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onAgree != null) {
                    onAgree.onClick(v);
                }
            }
        });
        dialog.findViewById(R.id.privacy_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppManager.getAppManager().finishActivity(activity);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * The privacy text of the answer, else its agreement text, else the default text. Texts with
     * tags are shown as HTML.
     */
    private static CharSequence getContent(Activity activity, AgreementEntity agreement) {
        String text = null;
        if (agreement != null) {
            text = !TextUtils.isEmpty(agreement.getPrivacy()) ? agreement.getPrivacy() : agreement.getAgreement();
        }
        if (TextUtils.isEmpty(text)) {
            return activity.getString(R.string.privacy_dialog_default_text);
        }
        return text.contains("<") ? Html.fromHtml(text) : text;
    }
}
