package com.drabetro.swipelistview.refresh.listener;

/**
 * A pull down at the top (refresh) and reaching the end (load more).
 */
public interface OnXListViewListener {
    void onRefresh();

    void onLoadMore();
}
