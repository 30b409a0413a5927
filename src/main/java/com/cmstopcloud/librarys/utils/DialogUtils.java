package com.cmstopcloud.librarys.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * The app's plain dialogs: confirm dialogs with one or two buttons, a two-option chooser and a
 * progress dialog. The create methods return the dialog unshown; the show methods show it.
 */
public class DialogUtils {

    private final Context context;

    private DialogUtils(Context context) {
        this.context = context;
    }

    /**
     * The context must be an activity for the dialogs to show.
     */
    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    /**
     * Two buttons; a null button text is "确定" or "取消". A null title leaves the title out.
     */
    public Dialog createAlertDialog(String title, String message, String positiveText, String negativeText,
                                    OnAlertDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveText != null ? positiveText : context.getString(R.string.utils_ok),
                positive(listener));
        builder.setNegativeButton(negativeText != null ? negativeText : context.getString(R.string.utils_cancel),
                negative(listener));
        return builder.create();
    }

    /**
     * One button, which calls onPositiveClick.
     */
    public Dialog createAlertDialogSingleButton(String title, String message, String positiveText,
                                                OnAlertDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveText != null ? positiveText : context.getString(R.string.utils_ok),
                positive(listener));
        return builder.create();
    }

    /**
     * The prompt that asks the user to verify the account (or bind a phone) first.
     */
    public Dialog createToVerifiedAlertDialog(String message, String positiveText, String negativeText,
                                              OnAlertDialogListener listener) {
        return createAlertDialog(null, message, positiveText, negativeText, listener);
    }

    /**
     * Shows a two-button dialog from string resources.
     */
    public void showFiveAlertDialog(int messageId, int positiveId, int negativeId, OnAlertDialogListener listener) {
        createAlertDialog(null, context.getString(messageId), context.getString(positiveId),
                context.getString(negativeId), listener).show();
    }

    /**
     * Shows two options; a tap calls onClickOption with 0 for the first and 1 for the second. A
     * cancelable chooser also has a cancel button and closes on back or an outside tap.
     */
    public void showAlertDialogOption(String first, String second, boolean cancelable,
                                      final OnAlertDialogOptionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(new String[]{first, second}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClickOption(which);
                }
            }
        });
        if (cancelable) {
            builder.setNegativeButton(context.getString(R.string.utils_cancel), null);
        }
        AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * A spinner with the message ("加载中…" when null). Back closes it, an outside tap does not.
     */
    public Dialog createProgressDialog(String message) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(36), dp(36)));
        TextView textView = new TextView(context);
        textView.setText(message != null ? message : context.getString(R.string.utils_loading));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(16);
        layout.addView(textView, textParams);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows the "not on Wi-Fi" prompt before playing. It can only be closed by one of its two
     * buttons, so one of the listeners always runs.
     */
    public static void showIsWifi(Context context, String title, String message,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.utils_continue_play), positiveListener)
                .setNegativeButton(context.getString(R.string.utils_cancel), negativeListener)
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // AlertDialog closes itself after a button's listener has run.
    private static DialogInterface.OnClickListener positive(final OnAlertDialogListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    listener.onPositiveClick(alertDialog, alertDialog.getButton(which));
                }
            }
        };
    }

    private static DialogInterface.OnClickListener negative(final OnAlertDialogListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    listener.onNegativeClick(alertDialog, alertDialog.getButton(which));
                }
            }
        };
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public interface OnAlertDialogListener {
        void onPositiveClick(Dialog dialog, View view);

        void onNegativeClick(Dialog dialog, View view);
    }

    public interface OnAlertDialogOptionListener {
        void onClickOption(int type);
    }
}
