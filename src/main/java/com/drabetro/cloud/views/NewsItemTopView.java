/*
 * Shows an item's title, with its line limit taken from the first styleable attribute, and styles
 * it as read or unread through NewsItemHelper. The hot tag is hidden at init and never shown here.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cloud.module.helper.NewsItemHelper;

import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

public class NewsItemTopView extends RelativeLayout {

    private TextView titleView;
    private ImageView hotTagView;

    public NewsItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NewsItemTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_news_item_style_top, this);
        hotTagView = (ImageView) findViewById(R.id.news_item_tag_hot);
        titleView = (TextView) findViewById(R.id.news_item_title);

        final TypedArray typed = getContext().obtainStyledAttributes(attrs, R.styleable.NewsItemTopView);
        // Defaults to two lines when the attribute is absent.
        int maxLine = typed.getInt(0, 2);
        titleView.setMaxLines(maxLine);
        typed.recycle();

        hotTagView.setVisibility(GONE);
    }


    public void bind(NewItem item) {
        // A null title becomes empty text, so the previous item's title is still replaced.
        titleView.setText(item.getTitle() == null ? "" : item.getTitle());
        NewsItemHelper.applyReadState(getContext(), item.getIsReaded(), titleView);
    }

}
