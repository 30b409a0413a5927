package com.drabetro.cloud.moments.views;

import android.content.Context;

import com.wondertek.cj_yun.R;

/**
 * The drop-down under the title of the member's comments: all (-1), sent (1), under review (0),
 * rejected (2).
 */
public class CommentTypePopup extends DynamicStatePopup {
    private static final int[] TYPES = {-1, 1, 0, 2};

    public interface OnTypeSelectedListener {
        void onTypeSelected(int type);
    }

    public CommentTypePopup(Context context) {
        super(context, R.array.moments_comment_types);
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        setOnStateSelectedListener(position -> listener.onTypeSelected(TYPES[position]));
    }
}
