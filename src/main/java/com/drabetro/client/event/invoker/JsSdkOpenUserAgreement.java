package com.drabetro.client.event.invoker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drabetro.client.R;
import com.drabetro.client.config.APPConfig;

/**
 * Opens the user agreement page (APPConfig.getAgreementUrl).
 */
public class JsSdkOpenUserAgreement {

    /** The client half's agreement screen; it reads "linkUrl" and "title". */
    private static final String PRIVACY_ACTIVITY = "com.drabetro.client.ui.mine.PrivacyActivity";

    public void openUserAgreement(Context context) {
        openPage(context, APPConfig.getAgreementUrl(context), context.getString(R.string.user_agreement_title));
    }

    /**
     * Shows the web page in the app's agreement screen, or, where the app has none, in the
     * browser. False when nothing can show it.
     */
    static boolean openPage(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClassName(context, PRIVACY_ACTIVITY);
        intent.putExtra("linkUrl", url);
        intent.putExtra("title", title);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
