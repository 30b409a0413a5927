/*
 * Wraps an inflated row of tabs, a spread button and a ViewPager, and keeps the tabs in step with
 * the pager. A tab tap moves the pager, and the pager's page-selected event recolours the tabs and
 * reports to the callback. The spread flag lives only here and flips on each button tap; the
 * button text and onFullWindowChange follow it. setViewPagerAdapter must be called to create the
 * tabs, and the remaining methods pass straight through to the pager.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.ActivityUtils;
import com.wondertek.cj_yun.R;

/**
 * The live screen's tabs over their pages, and the button that spreads the tabs over the whole
 * window (and back).
 */
public class LiveTabLayout extends LinearLayout {

    private final LinearLayout tabs;
    private final TextView spreadButton;
    private final ViewPager pager;
    private LiveTabCallback callback;
    private boolean spread;

    public LiveTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaches the inflated layout to this view so the lookups below find its children, and
        // the layout must contain all three ids.
        LayoutInflater.from(context).inflate(R.layout.view_live_tab_layout, this, true);
        tabs = findViewById(R.id.live_tabs);
        spreadButton = findViewById(R.id.live_tab_spread);
        pager = findViewById(R.id.live_tab_pager);
        spreadButton.setOnClickListener(v -> {
            // The flag has no setter and only this tap changes it, so hiding the button with
            // setSpreadButtonVisi leaves the current state as it is.
            spread = !spread;
            spreadButton.setText(spread ? R.string.live_tab_fold : R.string.live_tab_spread);
            if (callback != null) {
                callback.onFullWindowChange(spread);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Recolours the tabs first, then calls onTabSelected before onTabPageChanged, both
                // with the same index.
                markTab(position);
                if (callback != null) {
                    callback.onTabSelected(position);
                    callback.onTabPageChanged(position);
                }
            }
        });
    }

    public void setViewPagerAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        tabs.removeAllViews();
        // Makes one tab per page from the adapter's count at this call, each sharing the width
        // equally. If the count changes later, the tabs are rebuilt only when this method is
        // called again.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            final int index = i;
            // Only moves the pager; the colour and the callbacks follow from its page-selected
            // event.
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            tabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Colours the tab of the pager's current page directly, without waiting for a page change.
        markTab(pager.getCurrentItem());
    }

    private void markTab(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? ActivityUtils.getThemeColor(getContext())
                    : getResources().getColor(R.color.color_666666));
        }
    }

    public void setLiveTabCallback(LiveTabCallback callback) {
        this.callback = callback;
    }

    public void setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void setCurrentItem(int index) {
        pager.setCurrentItem(index);
    }

    public void scrollToTab(int index, boolean smooth) {
        pager.setCurrentItem(index, smooth);
    }

    public boolean isSpread() {
        return spread;
    }

    public void setSpreadButtonVisi(int visibility) {
        spreadButton.setVisibility(visibility);
    }

    public interface LiveTabCallback {
        /** The page shown changed: its list is loaded again. */
        void onTabPageChanged(int index);

        void onTabSelected(int index);

        /** The tabs were spread over the whole window (true) or folded back. */
        void onFullWindowChange(boolean isFull);
    }
}
