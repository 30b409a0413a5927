/*
 * Keeps one shared inline video player for a scrolling ListView or RecyclerView and moves it into
 * whichever row the caller asks to play. videoPlayer and recyclerViewMomentsVideoPlayer each reuse
 * or lazily create their player and find the row's child view by adapter position. They look up
 * the container by id inside that row, detach the player from its previous parent and insert it,
 * then set the video path and thumbnail and start it. Players and list views are held only through
 * weak references, so a collected player is recreated on the next play call. onPause, release,
 * destory and onBackKeyPressed act on the remembered ListIjkVideoView, using state the play calls
 * record.
 */
package com.zt.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.ijk.widget.media.MomentsListVideoView;

import java.lang.ref.WeakReference;

/**
 * 视频播放管理
 */
public class IjkVideoPlayerManager {
    /**
     * 管理类实例对象
     */
    private static IjkVideoPlayerManager instance;

    /**
     * 列表视频播放列表
     */
    private WeakReference<ListIjkVideoView> videoViewWeakReference;
    /**
     * Separate slot for the moments player; release, onPause, isFullScreen and onBackKeyPressed
     * act only on the player in videoViewWeakReference, not on this one.
     */
    private WeakReference<MomentsListVideoView> momentsVideoViewWeakReference;

    /**
     * 播放当前位置
     */
    public int currPos = -1;
    /**
     * 当前播放器容器Id
     */
    private int containerId;
    /**
     * ListView对象
     */

    private WeakReference<ListView> listViewWeakReference;
    /**
     * RecyclerView对象
     */

    private WeakReference<RecyclerView> recyclerViewWeakReference;

    //获取子视图
    private View getChildViewAt(ListView listView, RecyclerView recyclerView, int position) {
        // Expects exactly one of the two lists; when both or neither are given no child is looked
        // up and null is returned.
        View child = null;
        if (listView == null && recyclerView != null) {
            RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
            // findViewByPosition returns null for positions that are not currently laid out, so
            // off-screen rows yield null.
            child = mLayoutManager.findViewByPosition(position);
        } else if (listView != null && recyclerView == null) {
            // Converts the adapter position into an index among the visible children: for position
            // 5 with 1 header and first visible position 3, the child index is 5 + 1 - 3 = 3.
            child = listView.getChildAt(position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
        }

        return child;
    }

    private Context getContext(ListView listView, RecyclerView recyclerView) {
        Context mContext;
        // Falls back to the RecyclerView whenever listView is null, so callers must pass at least
        // one non-null view; both play methods check this before calling.
        if (listView == null) {
            mContext = recyclerView.getContext();
        } else {
            mContext = listView.getContext();
        }
        return mContext;
    }

    /**
     * 视频播放管理类
     *
     * @return class IjkVideoPlayerManager对象
     */
    public static IjkVideoPlayerManager getInstance() {
        // Created lazily on first use; later calls return the same instance.
        if (instance == null) {
            instance = new IjkVideoPlayerManager();
        }
        return instance;
    }

    /**
     * 销毁视频播放
     */
    public void destory() {
        release();
        // Clearing the reference after release makes the next play call build a new
        // ListIjkVideoView instead of reusing the destroyed one.
        videoViewWeakReference = null;
    }

    /**
     * 获取当前播放位置
     *
     * @return currPos
     */
    public int getCurrPos() {
        return currPos;
    }

    /***
     * 获取当前VideoPlayer
     * @return
     */
    public MomentsListVideoView getCurrentMomentsVideoPlayer() {
        return momentsVideoViewWeakReference == null ? null : momentsVideoViewWeakReference.get();
    }

    /**
     * 获取当前播放视频位置
     *
     * @return
     */
    public int getCurrentPosition() {
        IjkVideoView videoView = getCurrentVideoPlayer();
        if (videoView != null)
            return videoView.getCurrentPosition();
        // Returns 0 when no player exists or it has been collected.
        return 0;
    }

    /**
     * 获取当前VideoPlayer
     *
     * @return VideoView
     */
    public ListIjkVideoView getCurrentVideoPlayer() {
        return videoViewWeakReference == null ? null : videoViewWeakReference.get();
    }

    /**
     * 获取ListView
     *
     * @return ListView对象
     */
    public ListView getListView() {
        return listViewWeakReference == null ? null : listViewWeakReference.get();
    }

    /**
     * 获取RecyclerView
     *
     * @return RecyclerView对象
     */
    public RecyclerView getRecyclerView() {
        return recyclerViewWeakReference == null ? null : recyclerViewWeakReference.get();
    }

    /**
     * 是否全屏
     *
     * @return true or false
     */
    public boolean isFullScreen() {
        ListIjkVideoView ijkVideoView = getCurrentVideoPlayer();
        if (ijkVideoView != null) {
            return ijkVideoView.isFullScreen;
        }

        return false;
    }

    /**
     * ListView视频列表播放
     *
     * @param listView    ListView对象
     * @param imageLoader 加载图片
     */
    public void listVideoPlayer(ListView listView, final int containerId, final int currPos, String videoUrl, String imageUrl, String imageOptionKey, ImageLoader imageLoader, boolean keepThumbShow) {

        videoPlayer(listView, null, containerId, currPos, videoUrl, imageUrl, imageOptionKey, imageLoader, keepThumbShow);
    }


    /***
     * 返回键控制全屏
     * @return
     */
    public boolean onBackKeyPressed() {
        BaseIjkVideoView ijkVideoView = getCurrentVideoPlayer();
        // In full screen the full-screen button handler is invoked and true is returned so the
        // caller treats the back press as consumed; otherwise the back key is left to the caller.
        if (ijkVideoView != null && ijkVideoView.isFullScreen) {
            ijkVideoView.handleFullScreenBtnClick();
            return true;
        }
        return false;
    }

    /**
     * 页面停止播放
     */
    public void onPause() {
        ListIjkVideoView currentZtVideoView = getCurrentVideoPlayer();
        if (currentZtVideoView != null) {
            // Orientation handling is turned off before pausing; videoPlayer turns it back on at
            // the next play.
            currentZtVideoView.setOrientationEnable(false);
            currentZtVideoView.pause();
        }
    }

    /**
     * RecyclerView时光机视频列表播放
     */
    public void recyclerViewMomentsVideoPlayer(RecyclerView recyclerView, final int containerId, final int currPos, final String videoUrl, String imageUrl, String imageOptionKey, ImageLoader imageLoader, boolean keepThumbShow, ImageView news_item_pic) {

        // Only a RecyclerView is supported here; a null one ends the call without touching any
        // state.
        if (recyclerView == null) {
            return;
        }
        Context mContext = getContext(null, recyclerView);

        MomentsListVideoView currentMomentsVideoPlayer = getCurrentMomentsVideoPlayer();
        if (currentMomentsVideoPlayer == null) {
            currentMomentsVideoPlayer = new MomentsListVideoView(mContext);//创建播放器
            momentsVideoViewWeakReference = new WeakReference<>(currentMomentsVideoPlayer);
        } else {
            // An existing player is reused after onDestroy is called on it, so the same view
            // object moves from row to row.
            currentMomentsVideoPlayer.onDestroy();//释放资源
        }
        currentMomentsVideoPlayer.setNews_item_pic(news_item_pic);
        currentMomentsVideoPlayer.setKeepThumbShow(keepThumbShow);

        // If the row is not laid out or has no view with containerId, nothing is attached or
        // started, yet the references and containerId below are still overwritten.
        View child = getChildViewAt(null, recyclerView, currPos);
        ViewGroup convertView = null;
        if (child != null) {
            convertView = child.findViewById(containerId);
        }
        if (convertView != null) {
            // currPos changes only here, once the target container is found; it starts at -1 and
            // release and destory leave it as is.
            this.currPos = currPos;
            // Detaching from the old parent first is needed because a View can have only one
            // parent; addView on a player still attached elsewhere would throw
            // IllegalStateException.
            removeMomentsPlayerFromParent();
            // Clears any leftover views in the target container so the player becomes its only
            // child.
            convertView.removeAllViews();
            convertView.addView(currentMomentsVideoPlayer);

            currentMomentsVideoPlayer.setVideoPath(videoUrl);
            currentMomentsVideoPlayer.invalidate();

            if (imageUrl != null && imageUrl.length() > 0) {
                // The thumbnail is loaded only for a non-empty URL; imageOptionKey is not used.
                imageLoader.displayImage(imageUrl, currentMomentsVideoPlayer.thumbView);
            }
            currentMomentsVideoPlayer.handleStartBtnClick();
        }

        // A weak reference to null makes getListView return null, marking the RecyclerView as the
        // active list.
        this.listViewWeakReference = new WeakReference<>(null);
        this.recyclerViewWeakReference = new WeakReference<>(recyclerView);
        this.containerId = containerId;


    }

    /**
     * RecyclerView视频列表播放
     */
    public void recyclerViewVideoPlayer(RecyclerView recyclerView, final int containerId, final int currPos, String videoUrl, String imageUrl, String imageOptionKey, ImageLoader imageLoader, boolean keepThumbShow) {

        videoPlayer(null, recyclerView, containerId, currPos, videoUrl, imageUrl, imageOptionKey, imageLoader, keepThumbShow);

    }

    /***
     * 释放ListIjkVedioView视频资源
     */
    public void release() {
        ListIjkVideoView currentZtVideoView = getCurrentVideoPlayer();
        if (currentZtVideoView != null) {
            currentZtVideoView.setOrientationEnable(false);
            // The player is destroyed and detached but its weak reference stays, so the next play
            // call reuses it.
            currentZtVideoView.onDestroy();
        }
        removePlayerFromParent();
    }

    /***
     * 将播放器从父布局中移除
     */
    public void removeMomentsPlayerFromParent() {
        FrameLayout currentMomentsVideoPlayer = getCurrentMomentsVideoPlayer();
        // getParent returns a ViewParent, so it is cast to ViewGroup to remove the child.
        if (currentMomentsVideoPlayer != null && currentMomentsVideoPlayer.getParent() != null) {
            ((ViewGroup) currentMomentsVideoPlayer.getParent()).removeView(currentMomentsVideoPlayer);
        }
    }

    /***
     * 将播放器从父布局中移除
     */
    public void removePlayerFromParent() {
        FrameLayout currentVideoPlayer = getCurrentVideoPlayer();
        if (currentVideoPlayer != null && currentVideoPlayer.getParent() != null) {
            ((ViewGroup) currentVideoPlayer.getParent()).removeView(currentVideoPlayer);
        }
    }


    /**
     * 视频播放
     */
    public void videoPlayer(ListView listView, RecyclerView recyclerView, final int containerId, final int currPos, String videoUrl, String imageUrl, String imageOptionKey, ImageLoader imageLoader, boolean keepThumbShow) {

        // Both lists null means there is nothing to attach to; the call returns before any state
        // changes.
        if (listView == null && recyclerView == null) {
            return;
        }
        Context mContext = getContext(listView, recyclerView);

        ListIjkVideoView currentZtVideoView = getCurrentVideoPlayer();
        if (currentZtVideoView == null) {

            currentZtVideoView = new ListIjkVideoView(mContext);//创建播放器
            videoViewWeakReference = new WeakReference<>(currentZtVideoView);
        } else {
            currentZtVideoView.onDestroy();//释放资源
        }
        // Unlike the moments path, this player has orientation handling enabled on every play
        // call.
        currentZtVideoView.setOrientationEnable(true);
        currentZtVideoView.setKeepThumbShow(keepThumbShow);

        View child = getChildViewAt(listView, recyclerView, currPos);
        ViewGroup convertView = null;
        if (child != null) {
            convertView = child.findViewById(containerId);
        }
        if (convertView != null) {
            this.currPos = currPos;
            removePlayerFromParent();
            convertView.removeAllViews();
            convertView.addView(currentZtVideoView);

            currentZtVideoView.setVideoPath(videoUrl);
            currentZtVideoView.invalidate();

            if (imageUrl != null && imageUrl.length() > 0) {
                imageLoader.displayImage(imageUrl, currentZtVideoView.thumbView);
            }
            currentZtVideoView.handleStartBtnClick();
        }

        // Stored even when the container was not found; a null argument produces a reference whose
        // get() returns null.
        this.listViewWeakReference = new WeakReference<>(listView);
        this.recyclerViewWeakReference = new WeakReference<>(recyclerView);
        this.containerId = containerId;
    }
}
