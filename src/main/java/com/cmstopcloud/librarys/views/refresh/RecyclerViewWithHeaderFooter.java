package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical RecyclerView that carries header views above and foot views below the rows of its
 * adapter. The rows around the data are laid out by BaseRecyclerAdapter, which reads them from
 * here once it is set as this view's adapter.
 */
public class RecyclerViewWithHeaderFooter extends RecyclerView {

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footViews = new ArrayList<>();

    public RecyclerViewWithHeaderFooter(Context context) {
        super(context);
        init(context);
    }

    public RecyclerViewWithHeaderFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerViewWithHeaderFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // A layout manager given in XML is kept; otherwise the list is a plain vertical one.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    public void addHeaderView(View view) {
        if (view == null || headerViews.contains(view)) {
            return;
        }
        headerViews.add(view);
        refreshAdapter();
    }

    public void addFootView(View view) {
        if (view == null || footViews.contains(view)) {
            return;
        }
        footViews.add(view);
        refreshAdapter();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public int getFootViewCount() {
        return footViews.size();
    }

    public View getHeaderView(int index) {
        return headerViews.get(index);
    }

    public View getFootView(int index) {
        return footViews.get(index);
    }

    private void refreshAdapter() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The holder type of the app's row views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
