package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.recyclerviewpager.LoopRecyclerViewPager;

/**
 * A row of points, one per item of a banner's pager, that marks the page shown. Subclasses give
 * the look: setSelectorView styles the point of the page shown, setUnSelectorView the others.
 * A pager of one item shows no points.
 */
public abstract class CardSlideNewsPointsView extends LinearLayout {

    private LoopRecyclerViewPager recyclerViewPager;
    private int selected = -1;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            select(recyclerViewPager.getActualCurrentPosition());
        }
    };

    public CardSlideNewsPointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardSlideNewsPointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Makes one point per item the pager has now and follows its pages from here on. Call it
     * again after the pager's items change.
     */
    public void setRecyclerViewPager(LoopRecyclerViewPager pager) {
        if (recyclerViewPager != null) {
            recyclerViewPager.removeOnScrollListener(scrollListener);
        }
        recyclerViewPager = pager;
        removeAllViews();
        selected = -1;
        int count = pager.getActualItemCount();
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            addView(point);
            setUnSelectorView(point);
        }
        setVisibility(count > 1 ? VISIBLE : GONE);
        select(pager.getActualCurrentPosition());
        pager.addOnScrollListener(scrollListener);
    }

    private void select(int position) {
        if (position == selected || position < 0 || position >= getChildCount()) {
            return;
        }
        if (selected >= 0 && selected < getChildCount()) {
            setUnSelectorView(getChildAt(selected));
        }
        setSelectorView(getChildAt(position));
        selected = position;
    }

    /** Styles the point of the page shown; its layout params are LinearLayout ones. */
    protected abstract void setSelectorView(View selectorView);

    /** Styles a point of a page not shown. */
    protected abstract void setUnSelectorView(View unSelectorView);
}
