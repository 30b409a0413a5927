/*
 * A ListView that adds a non-selectable text header for the refresh time and reads gestures itself
 * when the finger lifts. A leftward swipe opens a popup beside the touched row, with buttons built
 * by SwipeMenuCreator; a downward drag at the top calls onRefresh; scrolling to the last row calls
 * onLoadMore. One loading flag guards both listener calls, so the host must call stopRefresh or
 * stopLoadMore when its work ends, or neither fires again.
 */
package com.drabetro.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabetro.swipelistview.menu.bean.SwipeMenu;
import com.drabetro.swipelistview.menu.bean.SwipeMenuItem;
import com.drabetro.swipelistview.menu.listener.OnMenuItemClickListener;
import com.drabetro.swipelistview.menu.listener.SwipeMenuCreator;
import com.drabetro.swipelistview.refresh.listener.OnXListViewListener;

/**
 * A list with a refresh header (position 0, showing the last refresh time), pull down to refresh,
 * load more at the end, and a menu of buttons beside a row swiped to the left.
 */
public class PullToRefreshSwipeMenuListView extends ListView implements AbsListView.OnScrollListener {

    private final TextView header;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnXListViewListener listener;
    private boolean refreshEnabled;
    private boolean loadEnabled;
    /**
     * Starts true, so loading more works before the host says otherwise.
     */
    private boolean hasMoreData = true;
    /**
     * Shared by refresh and load more, so neither starts while the other is running.
     */
    private boolean loading;
    private float downX;
    private float downY;

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setPadding(0, 8, 0, 8);
        header.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        // Added as a header that cannot be selected, so every data position is offset by
        // getHeaderViewsCount.
        addHeaderView(header, null, false);
        setOnScrollListener(this);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setXListViewListener(OnXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void setRefreshTime(String time) {
        header.setText(time);
    }

    public void stopRefresh() {
        loading = false;
    }

    public void stopLoadMore() {
        loading = false;
        // Also sets hasMoreData back to true, so call setHasMoreData(false) after this method, not
        // before it, or the flag is undone.
        hasMoreData = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // The threshold is a sixth of the screen width, e.g. 180 pixels on a 1080-pixel-wide
            // screen, and it serves both the horizontal and the vertical test.
            int slop = getResources().getDisplayMetrics().widthPixels / 6;
            // A move left by more than the threshold, with vertical drift under it, counts as a
            // swipe; the row taken is the one under the finger-down point.
            if (-dx > slop && Math.abs(dy) < slop) {
                showMenu(pointToPosition((int) downX, (int) downY));
            } else if (dy > slop && refreshEnabled && !loading && getFirstVisiblePosition() == 0 && listener != null) {
                loading = true;
                listener.onRefresh();
            }
        }
        // The event still reaches ListView, so scrolling and item clicks keep working alongside
        // these gestures.
        return super.onTouchEvent(ev);
    }

    /** Shows the swipe menu beside the row at the list position. */
    public void showMenu(int position) {
        // Converts the list position to a data position: with one header, list position 3 becomes
        // 2, and the header itself becomes -1, which is rejected.
        final int dataPosition = position - getHeaderViewsCount();
        // pointToPosition gives -1 when no row is under the point, which also fails this check;
        // the adapter count includes the header, hence the subtraction.
        if (menuCreator == null || dataPosition < 0 || dataPosition >= getAdapter().getCount() - getHeaderViewsCount()) {
            return;
        }
        final SwipeMenu menu = new SwipeMenu();
        // A fresh menu is built on every swipe, so the creator never sees items from an earlier
        // menu.
        menuCreator.create(menu);
        LinearLayout buttons = new LinearLayout(getContext());
        final PopupWindow popup = new PopupWindow(buttons, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            // Copied into a final local so each button's listener reports its own index.
            final int index = i;
            SwipeMenuItem item = menu.getMenuItems().get(i);
            Button button = new Button(getContext());
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            button.setTextSize(item.getTitleSize());
            button.setBackground(item.getBackground());
            button.setWidth(item.getWidth());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any button closes the popup, then the listener gets the data position rather
                    // than the list position.
                    popup.dismiss();
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onMenuItemClick(dataPosition, menu, index);
                    }
                }
            });
            buttons.addView(button);
        }
        // Only visible rows are children, so the index is offset by the first visible position; a
        // row that has scrolled away gives null and no popup.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row != null) {
            // Offset by the row's width across and minus its height down, so the popup starts at
            // the row's right edge, level with its top.
            popup.showAsDropDown(row, row.getWidth(), -row.getHeight());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last item is visible, once there are data rows beyond the header, and
        // only while more data is expected and nothing is loading.
        if (loadEnabled && hasMoreData && !loading && listener != null && totalItemCount > getHeaderViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
