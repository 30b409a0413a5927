/*
 * Plays a vertical, swipeable feed of short videos with like, comment and share actions on each
 * page. The starting list, page and position come from the intent. A single VideoView is moved by
 * playVideoAt into whichever page becomes current, first after the initial layout and then on each
 * page change. Pulling up loads more items, by offset for lists flagged horizontal and by page
 * number otherwise. Likes and extra comment counts kept in local storage are merged into the
 * incoming items, so the feed reflects what this member did earlier.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.core.common.share.ShareHelper;
import app.core.common.video.VideoPlayerUtils;
import app.core.common.media.preload.VideoPlayHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drabetro.cloud.adapters.TikTokShortVideoAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.tiktok.controller.TikTokController;
import com.drabetro.cloud.tiktok.render.TikTokRenderFactory;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.XmlUtils;
import xyz.doikki.videoplayer.player.VideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 抖音短视频；两种模式，一是通过频道列表传入数据，二是上拉加载更多，频道列表传入第一页的数据
 */
public class TikTokShortVideoActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    private WakeLockManager wakeLockManager;
    private VideoPlayHelper playerHelper;
    private SmartRefreshLayout refreshLayout;
    private TikTokShortVideoAdapter videoAdapter;
    private ViewPager2 viewPager;
    private RecyclerView recyclerView;
    /**
     * The single player shared by all pages; playVideoAt detaches it from one page and adds it to
     * the next.
     */
    protected VideoView videoView;
    private TikTokController controller;
    /**
     * Index of the page now playing; onPageSelected skips a page equal to it.
     */
    private int currentPosition;
    private List<NewItem> items = new ArrayList<>();
    /**
     * Next page to request in page mode; starts at the page the list came from and advances only
     * when the server reports another page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private boolean isHorizontal = false;// 横版视频（list命令）
    private boolean liked = false;// 是否已经点赞
    private MenuChildEntity menuChild;
    private boolean hasNextPage = false;
    private String menuId = "0";
    private int totalCount = 0;
    /**
     * Number of items already held in offset mode, used as the start of the next request.
     */
    private int offset = 0;
    /**
     * Domain URL from the splash config plus /p/; stays empty when the config has no domain.
     */
    private String domainPrefix = "";
    private String listId;
    private String statUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.aty_tiktok_video;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            items = (List<NewItem>) getIntent().getSerializableExtra("list");
            for (int i = 0; i < items.size(); i++) {
                // Local flags are keyed by member id plus content id; likeItem writes the like
                // flag when the request succeeds.
                String likedKey = AccountUtils.getMemberId(this) + items.get(i).getContentid();
                String commentKey = "comment" + AccountUtils.getMemberId(this) + items.get(i).getContentid();
                boolean likedLocally = XmlUtils.getInstance(this).getKeyBooleanValue(likedKey, false);
                int extraComments = XmlUtils.getInstance(activity).getKeyIntValue(commentKey, 0);
                // A local like only fills in when the server count is 0, raising it to 1 and
                // marking the item liked.
                if (items.get(i).getDigg() == 0 && likedLocally == true) {
                    items.get(i).setDigg(1);
                    items.get(i).setIs_digg(likedLocally);
                }
                // Comments stored locally for this member are added to the server count, so 5 from
                // the server plus 2 stored shows 7.
                if (extraComments > 0) {
                    int comments = items.get(i).getComments();
                    comments += extraComments;
                    items.get(i).setComments(comments);
                }
            }
            menuChild = (MenuChildEntity) getIntent().getSerializableExtra("entity");

            isHorizontal = getIntent().getBooleanExtra("isHorVideo", false);
            currentPosition = getIntent().getIntExtra("pos", 0);
            pageIndex = getIntent().getIntExtra("page", 1);
            menuId = getIntent().getStringExtra("menuId");
            listId = getIntent().getStringExtra("list_id");
            // An empty id is sent to the offset request instead of null.
            if (listId == null)
                listId = "";
            totalCount = getIntent().getIntExtra("total", 0);
            // Offset mode continues after the items already passed in, so 20 items start the next
            // request at 20.
            if (items != null && items.size() > 0) {
                offset = items.size();
            }
        }

        statUrl = "http://stats.example/tj.gif?sid=10001&cid=";
        SplashStartEntity splashStartEntity = AppData.getInstance().getSplashStartEntity(TikTokShortVideoActivity.this.activity);
        if (splashStartEntity.getConfig() != null && splashStartEntity.getConfig().getDomain() != null && splashStartEntity.getConfig().getDomain().getUrl() != null){
            domainPrefix = splashStartEntity.getConfig().getDomain().getUrl() + "/p/";
        }

        //初始化获取唤醒锁
        wakeLockManager = new WakeLockManager(this);

    }


    @Override
    protected void initView() {
        // Draws under a transparent status bar with light status icons.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false, 0F)
                .init();
        playerHelper = VideoPlayHelper.getInstance(this);
        refreshLayout = findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(TikTokShortVideoActivity.this);
        refreshLayout.setOnLoadMoreListener(TikTokShortVideoActivity.this);
        // Refresh is disabled, so this layout is used only for loading more.
        refreshLayout.setEnableRefresh(false);
        viewPager = findView(R.id.vp2);
        // Keeps up to 5 pages on each side laid out, so neighbouring holders exist when
        // playVideoAt searches the children.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        videoView = new VideoView(this);
        videoView.setScreenScaleType(0);
        controller = new TikTokController(this);
        videoView.setRenderViewFactory(TikTokRenderFactory.create());
        videoView.setVideoController(controller);
        // Looping makes a finished clip restart until the user swipes away.
        videoView.setLooping(true);
        videoAdapter = new TikTokShortVideoAdapter(this, R.layout.item_tiktok_video, items);
        viewPager.setAdapter(videoAdapter);
        // Jumps to the starting item without animation; playback begins later in
        // scrollToCurrentPosition.
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            private int dragStartItem;
            private boolean isMovingBackward;

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // A page that is already playing is not restarted.
                if (position == currentPosition) {
                    return;
                }
                // Posting lets the newly selected page be laid out and attached before playVideoAt
                // looks for it among the children.
                viewPager.post(() -> playPage(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Remembers the page a drag began on, so onPageScrolled can tell the direction.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    dragStartItem = viewPager.getCurrentItem();
                }
                // Preloading around the playing page pauses while the pager moves and resumes once
                // it settles, using the last known swipe direction.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    playerHelper.resumePreload(currentPosition, isMovingBackward);
                } else {
                    playerHelper.pausePreload(currentPosition, isMovingBackward);

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // position is the first visible page. Dragging back from page 3 reports 2 and sets
                // isMovingBackward, while dragging forward keeps reporting 3 until page 4 arrives
                // and clears it.
                if (position == dragStartItem) {
                    return;
                }
                isMovingBackward = position < dragStartItem;
            }

            private void playPage(int position) {
                playVideoAt(position);
            }
        });
        // ViewPager2's first child is its internal RecyclerView. playVideoAt walks its children;
        // the adapter got that RecyclerView when viewPager.setAdapter ran, so getViewByPosition
        // finds views there.
        recyclerView = (RecyclerView) viewPager.getChildAt(0);
        // Child clicks on a page go to handleItemChildClick with that page's adapter position.
        videoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            handleItemChildClick(adapter, view, position);
        });
    }

    @Override
    protected void afterViewInit() {
        scrollToCurrentPosition();
    }

    @Override
    public void onClick(View v) {
    }

    private void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NewItem newsItem = videoAdapter.getData().get(position);
        // The like state is read from the item on every click, so a page liked once ignores
        // further like taps.
        liked = newsItem.isIs_digg();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_comment:  //去发布评论
                int app_id = newsItem.getAppid();
                Intent intent = new Intent(this, ReplyCommentActivity.class);
                intent.putExtra("content_id", newsItem.getContentid());
                intent.putExtra("app_id", app_id);
                intent.putExtra("share_site_id", newsItem.getSiteid());
                startActivityForResult(intent, 500);
                overridePendingTransition(R.anim.anim_in,
                        R.anim.anim_out);
                break;
            case R.id.ll_comment_left: //去评论列表
                int listAppId = newsItem.getAppid();
                Intent commentIntent = ActivityUtils.getCommentFloorIntent(this);
                commentIntent.putExtra("app_id", listAppId);
                commentIntent.putExtra("topicSourceId", newsItem.getContentid());
                commentIntent.putExtra("share_site_id", newsItem.getSiteid());
                startActivityForResult(commentIntent, 501);
                AnimationUtil.setActivityAnimation(this, 0);
                break;
            case R.id.ll_like:
                if (liked) {
                    return;
                }
                // The item is marked liked before the request, so a second tap returns early even
                // if the request fails.
                liked = !liked;
                newsItem.setIs_digg(liked);
                likeItem(newsItem.getContentid(), AccountUtils.getMemberId(this));
                // Updates the visible page directly: a red like icon (tinted only on API 21 and
                // up) and a count shown as digg + 1, so 12 becomes 13. The item's digg value
                // itself is left as it was.
                ImageView likeIcon = (ImageView) videoAdapter.getViewByPosition(position, R.id.iv_like);
                likeIcon.setImageResource(R.drawable.tiktoklike);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    likeIcon.setImageTintList(ColorStateList.valueOf(Color.RED));
                }
                ((TextView) videoAdapter.getViewByPosition(position, R.id.txt_like_num)).setText((newsItem.getDigg() + 1) + "");
                ((TextView) videoAdapter.getViewByPosition(position, R.id.txt_like_num)).setTextColor(Color.RED);
                break;
            case R.id.ll_share:
                NewsDetailEntity entity = new NewsDetailEntity();
                entity.setTitle(newsItem.getTitle());
                entity.setShare_url(newsItem.getShare_url());
                entity.appId = newsItem.getAppid();
                entity.setShare_image(newsItem.getThumb());
                entity.setContentid(newsItem.getContentid());
                entity.setSummary(newsItem.getSummary());
                ShareHelper.share(activity, entity);
                break;
        }
    }


    /**
     * Starts the first video after the pager's first layout, when its page views exist; the
     * listener removes itself so this runs once.
     */
    private void scrollToCurrentPosition() {
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playVideoAt(currentPosition);
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Called right after each request is sent, so the loading indicator stops before the response
     * arrives.
     */
    private void finishRefreshAndLoad() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Looks for the attached item view whose holder has this position; if that page is not laid
     * out, nothing plays and currentPosition stays unchanged.
     */
    private void playVideoAt(int position) {
        final int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = recyclerView.getChildAt(i);
            TikTokShortVideoAdapter.TikTokHolder holder = (TikTokShortVideoAdapter.TikTokHolder) itemView.getTag();
            if (holder.position != position) continue;
            // Releases the previous clip and detaches the view from the old page before moving it.
            videoView.release();
            VideoPlayerUtils.removeFromParent(videoView);
            NewItem newsItem = videoAdapter.getData().get(position);
            // The play URL is obtained through the preload helper rather than taken straight from
            // the item.
            String url = playerHelper.getPlayUrl(newsItem.getVideo());
            videoView.setUrl(url);
            //添加组件
            controller.addControlComponent(holder.tikTokView, true);
            // Index 0 makes the video the first child, so it is drawn beneath the page's other
            // views.
            holder.container.addView(videoView, 0);
            videoView.start();
            ActivityUtils.getIntegarl(activity, "SYS_READ");
            currentPosition = position;
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the player manager and the preload tasks before releasing the shared view.
        IjkVideoPlayerManager.getInstance().destory();
        playerHelper.removeAllPreloadTasks();
        videoView.release();
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Only page mode reloads; with page 1, loadVideoPage replaces the adapter data.
        if (!isHorizontal) {
            pageIndex = 1;
            loadVideoPage();
        }
        finishRefreshAndLoad();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (isHorizontal) {
            // Offset mode stops asking once offset reaches the total, for example 35 of 35.
            if (offset < totalCount) {
                loadMoreByOffset();
            }
        } else {
            loadVideoPage();
        }
        finishRefreshAndLoad();
    }

    private void loadMoreByOffset() {
        // Requests one more item starting at offset; the response's offset and total then replace
        // the local values.
        CTMediaCloudRequest.getInstance().requestVideoListByOffset(menuId + "", listId, offset, 1, MenuListEntity.class, new CmsSubscriber<MenuListEntity>(this) {
            @Override
            public void onSuccess(MenuListEntity data) {
                if (data == null) {
                    return;
                }
                videoAdapter.addData(data.getList().getLists());
                offset = data.getOffset();
                totalCount = data.getTotal();
            }

            @Override
            public void onFailure(String reason) {
            }
        });
    }

    private void loadVideoPage() {
        CTMediaCloudRequest.getInstance().requestVideoListByPage(menuId + "", pageIndex, pageSize, MenuListEntity.class, new CmsSubscriber<MenuListEntity>(this) {
            @Override
            public void onSuccess(MenuListEntity data) {
                if (data == null) {
                    return;
                }
                // Page 1 replaces the list and later pages append. pageIndex moves on only when
                // the server reports another page, and setNoMoreData turns off loading more
                // otherwise.
                if (pageIndex == 1) {
                    videoAdapter.setNewData(data.getList().getLists());
                } else {
                    videoAdapter.addData(data.getList().getLists());
                }
                hasNextPage = data.getList().isNextpage();
                if (hasNextPage) {
                    pageIndex++;
                }
                refreshLayout.setNoMoreData(!hasNextPage);
            }

            @Override
            public void onFailure(String reason) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        //释放唤醒锁
        wakeLockManager.releaseWakeLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取唤醒锁
        wakeLockManager.acquireWakeLock();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The shared player resumes when the screen becomes visible and pauses in onStop.
        videoView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.pause();

    }

    private void likeItem(final String contentId, final String memberId) {
        CTMediaCloudRequest.getInstance().requestZan(contentId, memberId, NewItem.class, new CmsSubscriber<NewItem>(this) {
            @Override
            public void onSuccess(NewItem data) {
                // Stores the like under member id plus content id, the same key initData reads to
                // restore likes.
                XmlUtils.getInstance(TikTokShortVideoActivity.this).saveKey(memberId + contentId, true);
            }

            @Override
            public void onFailure(String reason) {
            }
        });
    }
}
