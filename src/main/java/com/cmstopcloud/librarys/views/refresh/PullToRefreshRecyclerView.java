package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull-to-refresh around a RecyclerViewWithHeaderFooter; the load foot row is its last foot view.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBases<RecyclerViewWithHeaderFooter> {

    private RecyclerView.OnScrollListener scrollListener;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getFooterLayout().setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getRefreshableView().addFootView(getFooterLayout());
        getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollStopped();
                }
            }
        });
    }

    @Override
    protected RecyclerViewWithHeaderFooter createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerViewWithHeaderFooter(context);
    }

    /**
     * Puts the listener on the inner list in place of the one set before.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (scrollListener != null) {
            getRefreshableView().removeOnScrollListener(scrollListener);
        }
        scrollListener = listener;
        if (listener != null) {
            getRefreshableView().addOnScrollListener(listener);
        }
    }

    // The layout manager's scroll range is an estimate when rows differ in height, so the ends
    // are found from the first and last rows themselves.
    @Override
    protected boolean isReadyForPullDown() {
        RecyclerViewWithHeaderFooter view = getRefreshableView();
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager == null || manager.getItemCount() == 0) {
            return true;
        }
        View first = manager.findViewByPosition(0);
        return first != null && first.getTop() >= view.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        RecyclerViewWithHeaderFooter view = getRefreshableView();
        RecyclerView.Adapter<?> adapter = view.getAdapter();
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (adapter == null || manager == null) {
            return false;
        }
        int count = adapter instanceof BaseRecyclerAdapter
                ? ((BaseRecyclerAdapter<?>) adapter).getCount() : adapter.getItemCount();
        if (count == 0) {
            return false;
        }
        View last = manager.findViewByPosition(adapter.getItemCount() - 1);
        return last != null && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}
