/*
 * Title row of a news item: bind sets the title, read state and search highlight, and limits it to
 * maxLines from XML with an end ellipsis. getLineCount measures how many lines the title would
 * take at textWidth, ignoring maxLines. textWidth only changes in bind for items with thumb_ratio
 * 1, and otherwise keeps its last value.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cloud.module.helper.NewsItemHelper;
import app.core.common.util.DisplayUtils;

import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

public class FiveNewsItemTopView extends RelativeLayout {
    protected TextView titleView;
    private int maxLines;
    /**
     * Starts at 1px, so getLineCount measures at 1px until a thumb_ratio 1 item is bound.
     */
    private int textWidth = 1;

    public FiveNewsItemTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveNewsItemTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    protected void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FiveNewsItemTopView);
        // maxLines defaults to one line.
        maxLines = ta.getInt(0, 1);
        ta.recycle();
        RelativeLayout.inflate(getContext(), R.layout.five_view_news_item_style_top, this);
        titleView = (TextView) findViewById(R.id.news_item_title);
    }

    protected int getLayoutId() {
        return R.layout.five_view_news_item_style_top;
    }

    public void bind(NewItem item) {
        if (item == null) {
            return;
        }
        titleView.setText(item.getTitle());
        NewsItemHelper.applyReadState(getContext(), item.getIsReaded(), titleView);
        NewsItemHelper.highlightTitle(titleView, item.highlightWord);
        if (item.getThumb_ratio() == 1) {
            int screenWidth = DisplayUtils.getScreenWidth(getContext());
            int width = screenWidth - getResources().getDimensionPixelSize(R.dimen.DIMEN_45DP);
            // Width beside a third-of-screen thumbnail. Worked example: screen 1080, 45dp = 135px,
            // 40dp = 120px, so 945 - 960/3 = 625.
            textWidth = width - (screenWidth - getResources().getDimensionPixelSize(R.dimen.DIMEN_40DP)) / 3;
        }
        titleView.setMaxLines(maxLines);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public int getLineCount() {
        TextPaint paint = titleView.getPaint();
        // Uses the title's own paint and a 1.2 line spacing multiplier.
        StaticLayout staticLayout = new StaticLayout(titleView.getText(), paint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0f, true);
        return staticLayout.getLineCount();
    }

}
