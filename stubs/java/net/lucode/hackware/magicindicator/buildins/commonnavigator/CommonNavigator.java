/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): the members the
 * app calls, working: a row of tab titles with a line under the selected one, following a ViewPager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Titles and indicator change only when a whole page is selected, with none of the library's
 * part-way transitions while the pager scrolls.
 */
public class CommonNavigator extends FrameLayout {

    private boolean adjustMode;
    private CommonNavigatorAdapter adapter;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    /** Adjust mode: the titles share the width; else they scroll in a row. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    /** Makes the titles and the indicator from the adapter. */
    public void build() {
        removeAllViews();
        titles.clear();
        LinearLayout row = new LinearLayout(getContext());
        FrameLayout layers = new FrameLayout(getContext());
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            row.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            titles.add(title);
        }
        indicator = adapter == null ? null : adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            layers.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        layers.addView(row, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            addView(layers);
        } else {
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.addView(layers);
            addView(scroll);
        }
    }

    /**
     * The scroll view is never moved, so a selected title that is off screen stays out of sight,
     * while the library scrolls the selected tab into view.
     */
    public void onPageSelected(int position) {
        for (int i = 0; i < titles.size(); i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == position) {
                title.onSelected(i, titles.size());
            } else {
                title.onDeselected(i, titles.size());
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position, titles);
        }
    }
}
