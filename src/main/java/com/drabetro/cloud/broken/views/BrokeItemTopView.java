/*
 * Renders a reported item's title into a TextView inflated from a layout. For audio items it
 * appends an icon string drawn in a bold custom typeface, while the title text keeps the default
 * typeface. NewsItemHelper then adjusts the view for the item's read state.
 */
package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.views.CustomTypefaceSpan;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

import app.cloud.module.helper.NewsItemHelper;

public class BrokeItemTopView extends RelativeLayout {
    protected TextView titleView;

    public BrokeItemTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrokeItemTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from the constructor, so the title view is cached before bindItem can be called.
     */
    protected void initView() {
        inflate(getContext(), R.layout.broke_view_news_item_style_top, this);
        titleView = (TextView) findViewById(R.id.news_item_title);
    }

    public void bindItem(BrokeItem rssItem) {
        if (rssItem == null) {
            return;
        }
        String title = rssItem.getTitle() == null ? "" : rssItem.getTitle();
        // The title length is taken before the icon is appended, so it marks where the title ends.
        // A null title becomes "", which makes both lengths zero and both spans empty.
        int titleLength = TextUtils.isEmpty(title) ? 0 : title.length();
        if (rssItem.isAudio()) {
            title += getContext().getString(R.string.text_icon_audio_not_play);
        }

        int totalLength = TextUtils.isEmpty(title) ? 0 : title.length();
        SpannableString builder = new SpannableString(title);
        TypefaceSpan defaultTypefaceSpan =
                new TypefaceSpan("default");
        CustomTypefaceSpan boldTypefaceSpan =
                new CustomTypefaceSpan("custom", BgTool.getTypeFace(getContext(), true));

        builder.setSpan(defaultTypefaceSpan, 0, titleLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Example: a four-character title plus a one-character icon gives the default span [0,4)
        // and the bold span [4,5). For non-audio items the two lengths are equal, so the bold span
        // covers nothing.
        builder.setSpan(boldTypefaceSpan, titleLength, totalLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(builder);
        NewsItemHelper.applyReadState(getContext(), rssItem.getIsReaded(), titleView);
    }
}
