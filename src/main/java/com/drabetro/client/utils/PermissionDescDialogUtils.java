package com.drabetro.client.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Shows, at the top of the screen, why the app asks for a permission while the system asks for it.
 * One at a time: a new one replaces the one shown; a tap anywhere closes it.
 */
public class PermissionDescDialogUtils {

    private static PermissionDescDialogUtils instance;
    private Dialog dialog;

    public static synchronized PermissionDescDialogUtils getInstance() {
        if (instance == null) {
            instance = new PermissionDescDialogUtils();
        }
        return instance;
    }

    public void showPermissionDescDialog(Context context, String text) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        // A dialog needs a live activity window.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(14);
        textView.setBackgroundColor(Color.WHITE);
        textView.setPadding(padding, padding, padding, padding);

        Dialog descDialog = new Dialog(context);
        descDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        descDialog.setContentView(textView);
        descDialog.setCanceledOnTouchOutside(true);
        textView.setOnClickListener(v -> descDialog.dismiss());
        Window window = descDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        descDialog.show();
        dialog = descDialog;
    }
}
