package com.zt.player;

import android.widget.AbsListView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Scroll listener of a ListView that shows pictures and list videos: the image loader pauses while
 * the list is dragged (pauseOnScroll) or flung (pauseOnFling) and resumes when it stops, and the
 * list video playing in this list stops once its row has scrolled out of sight.
 */
public class ListVideoOnScrollListener implements AbsListView.OnScrollListener {

    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final ListView listView;

    public ListVideoOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
                                     ListView listView) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (imageLoader == null) {
            return;
        }
        if (scrollState == SCROLL_STATE_IDLE) {
            imageLoader.resume();
        } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll
                || scrollState == SCROLL_STATE_FLING && pauseOnFling) {
            imageLoader.pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        IjkVideoPlayerManager manager = IjkVideoPlayerManager.getInstance();
        ListIjkVideoView player = manager.getCurrentVideoPlayer();
        // a full-screen video keeps playing; a list video of another list is not this one's
        if (listView == null || player == null || player.getParent() == null || manager.isFullScreen()
                || manager.getListView() != listView || manager.getCurrPos() < 0) {
            return;
        }
        int row = manager.getCurrPos() + listView.getHeaderViewsCount() - firstVisibleItem;
        if (row < 0 || row >= visibleItemCount) {
            manager.release();
            manager.currPos = -1;
        }
    }
}
