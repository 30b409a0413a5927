/*
 * Lets the user share a page through a system chooser, sending its address led by its title as
 * plain text. Also draws a drawable resource into a PNG file in the app's files folder for use in
 * a share. That file is named by the resource id and is reused once it exists. The two methods
 * share no state.
 */
package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.wondertek.cj_yun.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a page (its title and address) through the apps the system offers.
 */
public class ShareSDKUtils {

    public static void showShare(Activity activity, int appId, String imageUrl, String summary, String url,
                                 String siteUrl, String title) {
        // Without an activity or an address there is nothing to share, so the call returns
        // quietly.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // Example: title "News" and url "u" give the text "News u"; an empty or null title sends
        // "u" alone.
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + " " + url);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
    }

    /** Copies a picture resource into the app's files as a PNG for a share; its path, or null. */
    public static String copyImage2Data(int resId, Context context) {
        File file = new File(context.getFilesDir(), "share_" + resId + ".png");
        // An existing file is returned as it is, so later calls for the same resource skip the
        // drawing.
        if (!file.exists()) {
            Drawable drawable = context.getResources().getDrawable(resId, null);
            // Drawables without an intrinsic size report -1, and Bitmap.createBitmap needs
            // positive sides, so each side is at least 1 pixel.
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // An IOException while opening or writing the file gives null instead of a path.
                return null;
            }
        }
        return file.getPath();
    }
}
