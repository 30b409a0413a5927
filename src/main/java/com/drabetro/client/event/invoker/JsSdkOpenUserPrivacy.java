package com.drabetro.client.event.invoker;

import android.content.Context;

import com.drabetro.client.R;
import com.drabetro.client.config.APPConfig;

/**
 * Opens the privacy policy page (APPConfig.getPrivacyUrl), the way the user agreement opens.
 */
public class JsSdkOpenUserPrivacy {

    public void openUserPrivacy(Context context) {
        JsSdkOpenUserAgreement.openPage(context, APPConfig.getPrivacyUrl(context), context.getString(R.string.privacy_policy));
    }
}
