package com.drabetro.cloud.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.wondertek.cj_yun.R;

/**
 * A plain dialog around the view the caller built (its own texts and buttons).
 */
public class EnsureCancelDialog extends Dialog {

    public EnsureCancelDialog(Context context, View view) {
        super(context, R.style.custom_dialog);
        setContentView(view);
    }
}
