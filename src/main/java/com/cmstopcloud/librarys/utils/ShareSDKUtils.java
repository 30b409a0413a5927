package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.wondertek.cj_yun.R;

/**
 * Shares a page (its title and address) through the apps the system offers.
 */
public class ShareSDKUtils {

    public static void showShare(Activity activity, int appId, String imageUrl, String summary, String url,
                                 String siteUrl, String title) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + " " + url);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
    }
}
