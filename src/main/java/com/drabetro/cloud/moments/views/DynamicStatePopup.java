/*
 * Builds a full-width, white drop-down with one tappable text row per item of a string array
 * resource. A tap closes the popup and gives the row's index to the listener. The public
 * constructor uses the post-state array; subclasses such as CommentTypePopup pass their own array
 * through the protected constructor and map the index to their own values.
 */
package com.drabetro.cloud.moments.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * The drop-down under the title of the member's own posts: passed, under review, rejected; the
 * position of the chosen one goes to the listener.
 */
public class DynamicStatePopup extends PopupWindow {
    private OnStateSelectedListener listener;

    public interface OnStateSelectedListener {
        void onStateSelected(int position);
    }

    public DynamicStatePopup(Context context) {
        this(context, R.array.moments_dynamic_states);
    }

    /**
     * itemsRes must name a string array; the row order and the reported positions follow that
     * array.
     */
    protected DynamicStatePopup(Context context, int itemsRes) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        String[] states = context.getResources().getStringArray(itemsRes);
        for (int i = 0; i < states.length; i++) {
            // Each row's index is copied into a final local so that its click handler reports its
            // own row.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(states[i]);
            // Padding is in raw pixels, not dp, so it looks different on screens of different
            // density.
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(v -> {
                // The popup closes before the listener runs, so a listener that opens another view
                // does not find this one still shown.
                dismiss();
                if (listener != null) {
                    listener.onStateSelected(position);
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
    }

    public void setOnStateSelectedListener(OnStateSelectedListener listener) {
        this.listener = listener;
    }
}
