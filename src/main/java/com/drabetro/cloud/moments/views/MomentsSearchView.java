/*
 * A static search bar. The constructor inflates its layout and has BgTool give the search label
 * its icon text and grey color once. Nothing else is ever called on it, and it keeps no state
 * beyond the Context it was built with.
 */
package com.drabetro.cloud.moments.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class MomentsSearchView extends RelativeLayout {
    private Context context;

    public MomentsSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentsSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.view_moments_search, this);
        TextView textView = findViewById(R.id.tv_icon_search);
        BgTool.setTextColorAndIcon(getContext(), textView, R.string.text_icon_search, R.color.color_d1d1d6, true);
    }
}
