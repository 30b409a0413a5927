/*
 * Shows short toasts from any thread. Calls made off the main thread are posted to a Handler on
 * the main looper. Every toast goes through showNow, which cancels the one kept in the shared
 * static field before showing the next. The resource and gold-coin variants resolve their text
 * first and then take the same path.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.wondertek.cj_yun.R;

/**
 * Short toasts. A new toast replaces the one still showing, so quick taps don't queue them up.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void show(Context context, String text) {
        // A null context or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps the toast from holding an activity; the given context is
        // used when that returns null.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Toasts and the static toast field are touched only on the main thread, so showNow never
        // runs on two threads at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(app, text);
        } else {
            MAIN.post(() -> showNow(app, text));
        }
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId));
    }

    /**
     * The text with the gold coins the user earned, e.g. "发布成功，金币+5".
     */
    public static void showForGoldCoin(Context context, int coins, String text) {
        if (context == null) {
            return;
        }
        // The format resource takes the text first and the coin count second; a null text becomes
        // empty.
        show(context, context.getString(R.string.utils_gold_coin, text == null ? "" : text, coins));
    }

    private static void showNow(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
