/*
 * Draws a row of page-indicator bars for a ViewPager, with one child view per page in a horizontal
 * container. The current page's bar is widened and tinted with the template color, and the others
 * are small light squares. setViewPager reads the page count once and calls refreshDots, which
 * hides the row for fewer than two pages; otherwise it rebuilds the children, marks the pager's
 * current item and registers this view as the pager's page-change listener. currentIndex remembers
 * the marked child, so onPageSelected can restore it before marking the next one.
 */
package com.drabetro.cloud.wuhu.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.wondertek.cj_yun.R;

public class WuHuServicePointView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private Context context;
    private LinearLayout container;
    private ViewPager viewPager;
    private int pageCount;
    /**
     * -1 means nothing is marked yet, which makes onPageSelected skip the restore step.
     */
    private int currentIndex = -1;
    private int dotSize;
    private int selectedWidth;
    private int selectedHeight;

    public WuHuServicePointView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public WuHuServicePointView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    private void init(Context ctx) {
        context = ctx;
        container = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container);
        loadDimens();
    }

    private void loadDimens() {
        dotSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_3DP);
        selectedWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_7DP);
        selectedHeight = getResources().getDimensionPixelSize(R.dimen.DIMEN_3DP);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Detaches from the previous pager so its page changes stop moving these indicators.
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // The count is read only once, so if the adapter's count changes, setViewPager must be
        // called again to rebuild. A pager with no adapter throws here.
        pageCount = viewPager.getAdapter().getCount();
        refreshDots();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The bounds check covers a rebuild to fewer pages: with currentIndex 4 left over and only
        // 3 new children, the stale index is skipped.
        if (currentIndex >= 0 && currentIndex < container.getChildCount()) {
            setUnSelectorView(container.getChildAt(currentIndex));
        }
        // An out-of-range position gives a null child, which setSelectorView ignores, but
        // currentIndex still records that position.
        setSelectorView(container.getChildAt(position));
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 刷新指示点
     */
    private void refreshDots() {
        // With 0 or 1 pages the row is hidden and the listener is not registered.
        if (pageCount < 2) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        container.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View view = new View(context);
            setUnSelectorView(view);
            container.addView(view);
        }
        // This must run after the children exist, because it looks them up by index.
        onPageSelected(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(this);
    }


    /**
     * 设置选中样式
     */
    protected void setSelectorView(View selectorView) {
        if (selectorView == null) return;
        selectorView.setBackground(ShapeUtils.createRectangleGradientDrawable(
                0, TemplateManager.getCustomColor(context)));
        // Reuses the LinearLayout params set in setUnSelectorView; a view that never went through
        // it would fail this cast or the null dereference below.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) selectorView.getLayoutParams();
        layoutParams.width = selectedWidth;
        layoutParams.height = selectedHeight;
        // The same right margin as the unselected bars keeps the spacing even: the marked bar is
        // selectedWidth by selectedHeight and the others are dotSize squares, each followed by a
        // dotSize gap.
        layoutParams.setMargins(0, 0, dotSize, 0);
        selectorView.setLayoutParams(layoutParams);
    }

    /**
     * 设置取消选中样式
     */
    protected void setUnSelectorView(View unSelectorView) {
        if (unSelectorView == null) return;
        unSelectorView.setBackground(ShapeUtils.createRectangleGradientDrawable(0,
                getResources().getColor(R.color.color_f4f4f4)));
        // New params reset a previously widened bar back to a dotSize square.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        layoutParams.setMargins(0, 0, dotSize, 0);
        unSelectorView.setLayoutParams(layoutParams);
    }

}
