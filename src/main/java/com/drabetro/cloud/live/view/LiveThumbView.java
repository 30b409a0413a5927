/*
 * Lays out up to three square ImageViews in a row, with their sizes worked out from the screen
 * width. Each picture is loaded through ImageLoader.
 */
package com.drabetro.cloud.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A row of up to three pictures sharing the screen width less the margins.
 */
public class LiveThumbView extends LinearLayout {

    private int marginLeft;
    private int marginRight;

    public LiveThumbView(Context context) {
        this(context, null);
    }

    public LiveThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The margins are in pixels, because they are subtracted from widthPixels. They only take
     * effect on the next call to bindData.
     */
    public void setMarginScreen(int left, int right) {
        marginLeft = left;
        marginRight = right;
    }

    public void bindData(List<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        int count = Math.min(3, urls.size());
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        // Uses the width of the screen, not the width of this view. For example, with a width of
        // 1080 px, margins of 30 and 30, and a density of 3, three pictures are each (1080 − 60 −
        // 24) / 3 = 332 px. An empty list gives a count of 0, and Math.max stops the division by
        // zero.
        int size = (getResources().getDisplayMetrics().widthPixels - marginLeft - marginRight - gap * (count - 1)) / Math.max(1, count);
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A single picture is 16:9 instead of square, so one picture at 1020 px wide is 573 px
            // tall.
            LayoutParams params = new LayoutParams(size, count == 1 ? size * 9 / 16 : size);
            params.leftMargin = i == 0 ? 0 : gap;
            addView(image, params);
            ImageLoader.getInstance().displayImage(urls.get(i), image);
        }
    }
}
