/*
 * Inflates the title bar layout into this LinearLayout and keeps its title TextView for
 * setHeadTitle. It also makes the back text close the hosting screen.
 */
package com.drabetro.cloud.officialaccount.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

/**
 * The account screens' title bar: back and the title.
 */
public class OfficialAccountTitleView extends LinearLayout {

    private final TextView titleView;

    public OfficialAccountTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating must come first, because the findViewById calls below look up views inside the
        // layout added here.
        inflate(context, R.layout.view_official_account_title, this);
        titleView = findViewById(R.id.official_title);
        TextView back = findViewById(R.id.official_back);
        BgTool.setTextColorAndIcon(context, back, R.string.text_icon_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the view's context is not an Activity, such as a ContextWrapper, the tap
                // does nothing instead of throwing a ClassCastException.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setHeadTitle(String title) {
        titleView.setText(title);
    }
}
