package com.zt.player;

import android.widget.AbsListView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Scroll listener of a ListView that shows pictures and list videos: the image loader pauses while
 * the list is dragged (pauseOnScroll) or flung (pauseOnFling) and resumes when it stops (the image
 * loader's own PauseOnScrollListener), and the list video playing in this list stops once its row
 * has scrolled out of sight.
 */
public class ListVideoOnScrollListener extends PauseOnScrollListener {

    private final ListView listView;

    public ListVideoOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
                                     ListView listView) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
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
