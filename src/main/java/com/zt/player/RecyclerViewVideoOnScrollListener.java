package com.zt.player;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Scroll listener of a list that shows pictures and list videos: the image loader pauses while
 * the list is dragged (pauseOnScroll) or flung (pauseOnFling) and resumes when it stops, and the
 * list video playing in this list stops once its row has scrolled out of sight.
 */
public class RecyclerViewVideoOnScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView recyclerView;
    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public RecyclerViewVideoOnScrollListener(RecyclerView recyclerView, ImageLoader imageLoader,
                                             boolean pauseOnScroll, boolean pauseOnFling) {
        this.recyclerView = recyclerView;
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (imageLoader == null) {
            return;
        }
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        stopVideoOutOfSight(recyclerView != null ? recyclerView : this.recyclerView);
    }

    /**
     * A full-screen video keeps playing; a list video of another list is not this one's.
     */
    private void stopVideoOutOfSight(RecyclerView list) {
        IjkVideoPlayerManager manager = IjkVideoPlayerManager.getInstance();
        ListIjkVideoView player = manager.getCurrentVideoPlayer();
        if (list == null || player == null || player.getParent() == null || manager.isFullScreen()
                || manager.getRecyclerView() != list || manager.getCurrPos() < 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        if (layoutManager != null && layoutManager.findViewByPosition(manager.getCurrPos()) == null) {
            manager.release();
            manager.currPos = -1;
        }
    }
}
