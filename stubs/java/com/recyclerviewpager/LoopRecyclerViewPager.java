/* Stand-in for the RecyclerViewPager library's LoopRecyclerViewPager (com.recyclerviewpager, not served): a RecyclerView that pages one item at a time, loops and scrolls on by itself. */
package com.recyclerviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * With at least getMinLoopStartCount() items the pager shows the list as
 * [last, item 0 .. item n-1, first]: a page turn onto a copy jumps, without animation, to the
 * item it copies, so paging goes round. Adapter positions (as a holder's getAdapterPosition()
 * gives them) are then one higher than the list index.
 */
public class LoopRecyclerViewPager extends RecyclerView {

    private static final int MIN_LOOP_START_COUNT = 2;
    private static final long DEFAULT_INTERVAL = 5000;

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoopAdapter loopAdapter;
    private long interval = DEFAULT_INTERVAL;
    private boolean autoScroll;
    private boolean touching;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int current = getCurrentPosition();
            if (autoScroll && !touching && getActualItemCount() > 1 && current != NO_POSITION) {
                smoothScrollToPosition(current + 1);
            }
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public LoopRecyclerViewPager(Context context) {
        this(context, null);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    jumpOffCopy();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (loopAdapter != null) {
            loopAdapter.release();
        }
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(loopAdapter);
    }

    /** The number of items of the adapter given to setAdapter, without the loop's copies. */
    public int getActualItemCount() {
        return loopAdapter == null ? 0 : loopAdapter.actual.getItemCount();
    }

    /** From this many items on, the pager loops. */
    public int getMinLoopStartCount() {
        return MIN_LOOP_START_COUNT;
    }

    /** The adapter position of the page shown now, or NO_POSITION before the first layout. */
    public int getCurrentPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return NO_POSITION;
        }
        View view = snapHelper.findSnapView(layoutManager);
        return view == null ? NO_POSITION : getChildAdapterPosition(view);
    }

    /** The list index of the page shown now (0 before the first layout). */
    public int getActualCurrentPosition() {
        int position = getCurrentPosition();
        return loopAdapter == null || position == NO_POSITION ? 0 : loopAdapter.toActual(position);
    }

    /**
     * Jumps, without animation, to adapter position actualPosition + headCount (a looping pager
     * has one copy, of the last item, before item 0).
     */
    public void scrollToPosition(int actualPosition, int headCount) {
        int count = loopAdapter == null ? 0 : loopAdapter.getItemCount();
        int position = actualPosition + headCount;
        if (position >= 0 && position < count) {
            scrollToPosition(position);
        }
    }

    /** A non-positive interval keeps the current one (5 seconds at first). */
    public void setAutoScrollInterval(long interval) {
        if (interval > 0) {
            this.interval = interval;
        }
        if (autoScroll) {
            startAutoScroll();
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // the user's swipe is not cut short by a timed page turn
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (autoScroll) {
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void jumpOffCopy() {
        if (loopAdapter == null || !loopAdapter.isLooping()) {
            return;
        }
        int position = getCurrentPosition();
        int count = loopAdapter.actual.getItemCount();
        if (position == 0) {
            scrollToPosition(count);
        } else if (position == count + 1) {
            scrollToPosition(1);
        }
    }

    /** Shows the actual adapter's items with the loop's two copies around them. */
    private static class LoopAdapter extends Adapter<ViewHolder> {

        private final Adapter<ViewHolder> actual;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("unchecked")
        LoopAdapter(Adapter adapter) {
            actual = adapter;
            actual.registerAdapterDataObserver(observer);
        }

        void release() {
            actual.unregisterAdapterDataObserver(observer);
        }

        boolean isLooping() {
            return actual.getItemCount() >= MIN_LOOP_START_COUNT;
        }

        int toActual(int position) {
            int count = actual.getItemCount();
            if (!isLooping()) {
                return position;
            }
            return (position - 1 + count) % count;
        }

        @Override
        public int getItemCount() {
            int count = actual.getItemCount();
            return isLooping() ? count + 2 : count;
        }

        @Override
        public int getItemViewType(int position) {
            return actual.getItemViewType(toActual(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return actual.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            actual.onBindViewHolder(holder, toActual(position));
        }
    }
}
