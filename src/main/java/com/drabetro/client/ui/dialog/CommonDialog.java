/*
 * Shows a two-button confirmation dialog. Its texts and listener come from chained setters that
 * must run before the dialog is first shown, because onCreate copies the fields into the views
 * once, when the layout is inflated. The left button always dismisses. The right button calls the
 * listener and leaves dismissing to it, or dismisses by itself when no listener is set.
 */
package com.drabetro.client.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.drabetro.client.R;

/**
 * A question with a title, a hint and two buttons: the left closes the dialog, the right hands to
 * the listener (which closes it when its work is done).
 */
public class CommonDialog extends Dialog {

    private String title;
    /**
     * 0, the field's default, keeps the layout's own title size; only positive values are applied,
     * read as sp.
     */
    private int titleTextSize;
    private String hint;
    /**
     * leftText and rightText may stay null, in which case the buttons keep the texts from the
     * layout.
     */
    private String leftText;
    private String rightText;
    private CommonDialogClickListener listener;

    public interface CommonDialogClickListener {
        void onConfirm();
    }

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setTitleTextSize(int sp) {
        this.titleTextSize = sp;
        return this;
    }

    public CommonDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public CommonDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public CommonDialog setCommonDialogClickListener(CommonDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be part of a setter chain and has to be
     * called on its own.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        TextView tvTitle = findViewById(R.id.tvDialogTitle);
        tvTitle.setText(title);
        if (titleTextSize > 0) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        }
        ((TextView) findViewById(R.id.tvDialogHint)).setText(hint);
        TextView tvLeft = findViewById(R.id.tvDialogLeft);
        TextView tvRight = findViewById(R.id.tvDialogRight);
        if (leftText != null) {
            tvLeft.setText(leftText);
        }
        if (rightText != null) {
            tvRight.setText(rightText);
        }
        tvLeft.setOnClickListener(v -> dismiss());
        // With a listener set, this button does not dismiss; the listener must call dismiss()
        // itself once its work is done.
        tvRight.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            } else {
                dismiss();
            }
        });
    }
}
