/*
 * Bottom row of an account news list item: it reuses FiveNewsItemBottomView with its own layout
 * and shows no tag label.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.wondertek.cj_yun.R;

public class POANewsItemBottomView extends FiveNewsItemBottomView {
    public POANewsItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public POANewsItemBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poa_view_news_item_style_bottom;
    }

    /**
     * The body is empty, so this subclass writes nothing into labelView for any item.
     */
    @Override
    protected void setTagLabel(NewItem newsItem, TextView labelView) {
        
    }
}
