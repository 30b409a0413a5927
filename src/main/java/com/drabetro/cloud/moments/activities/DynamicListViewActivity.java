/*
 * Plays a full-screen feed of video posts, one post per swipe, starting from a list, position and
 * page handed over by the caller. A PagerSnapHelper snaps to one row at a time. When scrolling
 * stops, the scroll listener moves the shared IjkVideoPlayerManager player to the video row it
 * settled on. playCurrentVideo starts playback once layout has placed the current row, and
 * currentPosition and currentCover track the playing row and its cover. The player is paused with
 * the activity and destroyed with it, and the wake lock is held between resume and pause.
 */
package com.drabetro.cloud.moments.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.shared.core.utils.StatusBarUtils2;
import app.shared.core.moments.adapter.MomentsAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.MomentsListEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;

import java.util.List;

public class DynamicListViewActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    private MomentsAdapter adapter;
    private int currentPosition;
    private int page = 1;
    private int pageSize = 20;
    private SmartRefreshLayout refreshLayout;
    private ImageView currentCover;
    private RecyclerView recyclerView;
    private PagerSnapHelper snapHelper;
    private WakeLockManager wakeLockManager;
    /**
     * Serializable list from the caller. It fills the adapter before any page is loaded from the
     * network.
     */
    private List<ListItemEntity> items;

    @Override
    protected int getLayoutId() {
        return R.layout.act_dynamic_video_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            items = (List<ListItemEntity>) getIntent().getSerializableExtra("list");
            currentPosition = getIntent().getIntExtra("position",0);
            // The first load-more requests this page as it stands; without the extra it is 1.
            page = getIntent().getIntExtra("page",1);
        }
        wakeLockManager = new WakeLockManager(this);
    }

    @Override
    protected void initView() {
        StatusBarUtils2.setStatusBar(this, Color.TRANSPARENT, false);

        refreshLayout = findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView = findView(R.id.recycler_view);
        snapHelper = new PagerSnapHelper();
        // Snaps each fling to a single row, which the scroll listener relies on to find the row to
        // play.
        snapHelper.attachToRecyclerView(recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter = new MomentsAdapter(activity,this));
        // The caller's items are shown first, and currentPosition indexes into them.
        adapter.appendToList(items);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only an idle scroll switches playback, so a fling that passes several rows
                // starts one player, for the row it settles on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(snapView);
                    if (childViewHolder != null && childViewHolder instanceof MomentsAdapter.VideoViewHolder) {
                        int position = childViewHolder.getAdapterPosition();
                        // Settling back on the row that is already playing does nothing.
                        if (position == currentPosition) {
                            return;
                        }
                        // Makes the previous row's cover visible again before the old player is
                        // torn down, so that row shows its still image.
                        if (currentCover != null) {
                            currentCover.setVisibility(View.VISIBLE);
                        }
                        IjkVideoPlayerManager.getInstance().destory();
                        currentCover = ((MomentsAdapter.VideoViewHolder) childViewHolder).coverImage;
                        // Plays the post's first attachment, using its url and thumb, and passes
                        // the row's cover image along.
                        IjkVideoPlayerManager.getInstance().recyclerViewMomentsVideoPlayer(recyclerView, R.id.video_container,
                                position, adapter.getList().get(position).getAttachments().get(0).getUrl(), "",adapter.getList().get(position).getAttachments().get(0).getThumb(),
                                ImageLoader.getInstance(), false, currentCover);
                        currentPosition = position;
                    }
                }
            }
        });
        // Jumps to the starting row. Its view exists only after the next layout, which
        // playCurrentVideo waits for.
        recyclerView.scrollToPosition(currentPosition);
    }

    @Override
    protected void afterViewInit() {
        playCurrentVideo();
    }

    private void playCurrentVideo() {
        // findViewByPosition returns a view only after layout, so playback is deferred to the
        // first global layout. The listener is removed after one run; otherwise it would restart
        // the player on every later layout.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Needs the row at currentPosition to be laid out and to be a post with at least
                // one attachment.
                currentCover = recyclerView.getLayoutManager().findViewByPosition(currentPosition).findViewById(R.id.news_item_pic);
                IjkVideoPlayerManager.getInstance().recyclerViewMomentsVideoPlayer(recyclerView, R.id.video_container, currentPosition,
                        adapter.getList().get(currentPosition).getAttachments().get(0).getUrl(), "",
                        adapter.getList().get(currentPosition).getAttachments().get(0).getThumb(),ImageLoader.getInstance(), false, currentCover);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void loadData() {
        MomentsApi.getInstance().getVideoDynamicList(page, pageSize, MomentsListEntity.class, new CmsSubscriber<MomentsListEntity>(activity) {
            @Override
            public void onSuccess(MomentsListEntity entity) {
                finishRefreshing();
                if (null == entity || null == entity.getLists() || entity.getLists().size() == 0) {
                    return;
                }
                // A refresh (page 1) replaces the rows, including the caller's, with the server's
                // rows; load-more appends.
                if (page == 1) {
                    adapter.clear();
                }
                adapter.appendToList(entity.getLists());
                refreshLayout.setNoMoreData(!entity.isNextpage());
                // Advances only after a non-empty success, so a failed or empty request is retried
                // for the same page.
                page++;
                // page 1 was loaded: the replaced rows play the current one again
                if (page == 2) {
                    playCurrentVideo();
                }
            }

            @Override
            public void onFailure(String error) {
                finishRefreshing();
            }
        });
    }

    private void finishRefreshing() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // Releases the shared player before the activity goes away, so playback does not outlive
        // this screen.
        IjkVideoPlayerManager.getInstance().destory();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter forwards view clicks here, and the title_left view closes the screen.
        switch (view.getId()){
            case R.id.title_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wake lock is released here and taken again in onResume, so it is held only while the
        // screen is in front.
        IjkVideoPlayerManager.getInstance().onPause();
        wakeLockManager.releaseWakeLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLockManager.acquireWakeLock();
    }
}
