package com.drabetro.client.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.drabetro.client.R;
import com.drabetro.common.SharedPreferencesHelper;

/** One-time guides shown over the detail pages. */
public class GuideHelper {

    /** Tells once that pulling up opens the next article. */
    public static void showDetailNewsGuideDialog(Activity activity) {
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(activity);
        if (prefs.getKeyBooleanValue("detail_news_guide_shown", false)) {
            return;
        }
        prefs.saveKey("detail_news_guide_shown", true);
        new AlertDialog.Builder(activity).setMessage(R.string.refresh_pull_up_next).setPositiveButton(R.string.confirm2, null).show();
    }
}
