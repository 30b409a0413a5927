/*
 * Shows short toasts from a string or a string resource, at the system's usual place or centred on
 * the screen. The resource overloads resolve the text with getString and pass it to the string
 * forms, and showCenterToastCover shows the same centred toast.
 */
package com.drabetro.client.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class CustomToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showCenterScreen(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Centre gravity with zero x and y offsets puts the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenterScreen(Context context, int resId) {
        showCenterScreen(context, context.getString(resId));
    }

    public static void showCenterToastCover(Context context, String text) {
        showCenterScreen(context, text);
    }
}
