/*
 * Builds one TextView per string in a horizontal row, and each view reports its own string and
 * index to the listener in the field. The listener is read when a tap happens, so it can be set
 * before or after the texts; setTextViews only calls setTextList.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of short texts (topic names); a tap reports the text and its place in the list.
 */
public class MultipleTextView extends LinearLayout {

    private OnItemClickListener onItemClickListener;

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTextList(List<String> list) {
        // Old views are dropped first, so each call replaces the row instead of adding to it; an
        // empty list leaves the row empty.
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final String text = list.get(i);
            // A copy of i, because the lambda can only capture an effectively final value.
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(text);
            // Right padding is in pixels and spaces each text from the next one.
            textView.setPadding(0, 0, 24, 0);
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(text, position);
                }
            });
            addView(textView);
        }
    }

    public void setTextViews(List<String> list) {
        setTextList(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String data, int position);
    }
}
