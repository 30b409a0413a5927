package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wondertek.cj_yun.R;

/**
 * Spacing of the two-column short-video grid: 5dp at the screen's left and right edges, 2dp
 * between the columns and between the rows, as ShortVideoListAdapter sizes its cells.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int edge;
    private final int gap;

    public SpaceItemDecoration(Context context) {
        edge = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
        gap = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 2;
        int column = position % spanCount;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            spanCount = grid.getSpanCount();
            column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
        }
        // the outer columns get the edge on their outer side; the gap is shared by neighbours
        outRect.left = column == 0 ? edge : gap / 2;
        outRect.right = column == spanCount - 1 ? edge : gap - gap / 2;
        outRect.top = position < spanCount ? gap : 0;
        outRect.bottom = gap;
    }
}
