package com.drabetro.cloud.moments.views;

import android.app.AlertDialog;
import android.content.Context;

import com.wondertek.cj_yun.R;

/**
 * Tells why a post cannot be acted on yet: it is under review ("audit") or was rejected.
 */
public class DynamicStateDialog {
    private final AlertDialog dialog;

    public DynamicStateDialog(Context context, String state, int titleRes) {
        int message = "reject".equals(state) ? R.string.dynamic_rejected : R.string.dynamic_in_audit;
        dialog = new AlertDialog.Builder(context).setTitle(titleRes).setMessage(message)
                .setPositiveButton(R.string.ok, null).create();
    }

    public void show() {
        dialog.show();
    }
}
