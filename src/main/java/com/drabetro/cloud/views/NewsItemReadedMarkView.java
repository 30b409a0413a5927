/*
 * Shows an inflated refresh-sign layout only for items whose show_read_label flag is set, and
 * stays hidden otherwise.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

public class NewsItemReadedMarkView extends RelativeLayout {

    public NewsItemReadedMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsItemReadedMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_refresh_sign, this);
        this.setVisibility(GONE);
    }

    /**
     * Visibility is set on every call, so a reused view does not keep the mark of an earlier item.
     */
    public void bind(NewItem item) {
        this.setVisibility(item.isShow_read_label() ? VISIBLE : GONE);
    }


}
