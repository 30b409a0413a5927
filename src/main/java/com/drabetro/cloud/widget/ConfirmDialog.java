/*
 * The dialog is built from dialog_confirm with the custom_dialog style at construction, so every
 * getter works right after new. Each getter looks its view up again, and the dialog sets no
 * listeners of its own.
 */
package com.drabetro.cloud.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * A title, a message and a cancel / confirm pair; the caller sets the texts and the listeners.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Activity activity) {
        super(activity, R.style.custom_dialog);
        setContentView(R.layout.dialog_confirm);
    }

    public TextView getTitleView() {
        return (TextView) findViewById(R.id.confirm_dialog_title);
    }

    public TextView getMessageView() {
        return (TextView) findViewById(R.id.confirm_dialog_message);
    }

    public View getDividerView() {
        return findViewById(R.id.confirm_dialog_divider);
    }

    /**
     * The result is cast to TextView, so the confirm and cancel views in the layout must be
     * TextViews or subclasses such as Button.
     */
    public TextView getConfirmButton() {
        return (TextView) findViewById(R.id.confirm_dialog_confirm);
    }

    public TextView getCancelButton() {
        return (TextView) findViewById(R.id.confirm_dialog_cancel);
    }
}
