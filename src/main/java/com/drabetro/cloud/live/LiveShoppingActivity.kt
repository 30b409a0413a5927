/*
 * Shows a live-shopping detail screen: a video player inside a collapsing app bar, tabbed pages
 * below it, and a bottom bar for comments, likes, sharing and the barrage switch. afterViewInit
 * registers the app bar listener, requests the live detail and starts LiveWebSocketService. A
 * successful load is stored in detailEntity, and every bind method then reads its state from that
 * one object. Socket messages arrive through EventBus and either trigger a detail reload or add a
 * barrage line to the player. When the app bar fully collapses, the same videoView instance moves
 * into a small floating container, and it moves back when the bar reopens.
 */
package com.drabetro.cloud.live

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.core.common.share.ShareHelper
import cloud.app.common.stats.StatisticsManager
import app.core.common.util.DisplayUtils
import app.core.util.log.LogUtils

import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.adapters.BaseFragmentPagerAdapter
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.NewsDetailEntity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.live.chat.LiveWebSocketEvent
import com.drabetro.cloud.live.chat.LiveWebSocketService
import com.drabetro.cloud.live.entity.BarrageEntity
import com.drabetro.cloud.live.entity.EBLiveShoppingStateEntity
import com.drabetro.cloud.live.entity.LiveDetailEntity
import com.drabetro.cloud.live.entity.Seat
import com.drabetro.cloud.live.fragment.LiveLinkFragment
import com.drabetro.cloud.live.fragment.LiveShoppingChatFragment
import com.drabetro.cloud.live.fragment.LiveShoppingGoodsFragment
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.cmstopcloud.librarys.utils.FastJsonTools
import com.cmstopcloud.librarys.utils.StringUtils
import com.cmstopcloud.librarys.utils.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.nostra13.universalimageloader.core.ImageLoader
import com.wondertek.cj_yun.R
import com.zt.player.BaseIjkVideoView

import de.greenrobot.event.EventBus

import java.text.DecimalFormat
import java.util.ArrayList

import kotlinx.android.synthetic.main.live_shopping_activity.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.json.JSONObject

class LiveShoppingActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener,
    BaseIjkVideoView.FullScreenListener {

    /**
     * Screen width in pixels, read once in initData; every 16:9 video height below is derived from
     * it with integer maths, e.g. 1080 * 9 / 16 = 607.
     */
    private var screenWidth = 0
    /**
     * Set in initData to 0.87 times the share of the 16:9 height left after LIVE_VIDEO_DISTANCE.
     * With a height of 607 and a distance of 292 this gives 0.87 * (1 - 292 / 607) ≈ 0.45.
     */
    private var videoViewMinScale: Float? = 1f
    private lateinit var tabAdapter: LivePagerAdapter
    private var newItem: NewItem? = null
    private var detailEntity: LiveDetailEntity? = null
    private var zan = false
    private var zanNum = 0
    private var isTinyVideo = false
    /**
     * True while the app bar is expanded. onClick and onOffsetChanged both flip it, and it drives
     * the arrow rotation: 0 degrees when expanded, 180 when collapsed.
     */
    private var isUp = true
    private var apppBarOffset = 0

    //是否开启弹幕
    private var openBarrage = true

    //是否允许评论
    private var isCanComment = true

    //是否点击了评论跳转页面
    private var pauseVideo = false

    //直播区域展开距离
    private var LIVE_SPREAD_DISTANCE = 0

    //直播高度缩小距离
    private var LIVE_VIDEO_DISTANCE = 0

    //当前播放的分流
    private var currentSeat: Seat? = null

    override fun getLayoutId(): Int {
        return R.layout.live_shopping_activity
    }

    private var serviceIntent: Intent? = null
    private var startTime: Long = 0 //详情加载成功时的时间,毫秒

    override fun initData(savedInstanceState: Bundle?) {
        newItem = intent?.getSerializableExtra("newItem") as? NewItem
        // An empty or missing content id closes the screen through finishActi, because every
        // request below is keyed by newItem's contentid and siteid.
        if (StringUtils.isEmpty(newItem?.contentid)) finishActi(this, 1)
        screenWidth = DisplayUtils.getScreenWidth(this)
        // The distance is the 16:9 video height minus a fixed 31dp strip. bindSeatsData may later
        // shrink it down to LIVE_VIDEO_DISTANCE.
        LIVE_SPREAD_DISTANCE =
            screenWidth * 9 / 16 - resources.getDimensionPixelSize(R.dimen.DIMEN_31DP)
        LIVE_VIDEO_DISTANCE =
            screenWidth * 9 / 16 - resources.getDimensionPixelSize(R.dimen.DIMEN_105DP)
        videoViewMinScale = 0.87f * (1 - LIVE_VIDEO_DISTANCE.toFloat() / (screenWidth * 9 / 16))
        EventBus.getDefault().register(this, "onMessage", LiveWebSocketEvent::class.java)
        EventBus.getDefault()
            .register(this, "onLiveStateChange", EBLiveShoppingStateEntity::class.java)
    }

    override fun initView() {
        // Sizes the video frame to full width at 16:9; onOffsetChanged restores exactly these
        // dimensions when the player comes back from the tiny container.
        fl_video.layoutParams.width = screenWidth
        fl_video.layoutParams.height = screenWidth * 9 / 16
        ivArrow.setOnClickListener(this)
        topPackUpView.setOnClickListener(this)
        packUpView.setOnClickListener(this)
        disclaimerView.setOnClickListener(this)
        commentView.setOnClickListener(this)
        barrageControlBtn.setOnClickListener(this)
        shareBtn.setOnClickListener(this)
        zanNumView.setOnClickListener(this)
        val radius = resources.getDimension(R.dimen.DIMEN_16DP)
        commentView.background = ShapeUtils.createRectangleGradientDrawable(
            radius,
            ContextCompat.getColor(this, R.color.color_f7f7f7)
        )
        // Picking a stream in the seat selector goes straight to changeSeat, which tears down the
        // current player before binding the new URL.
        liveSeatsView.setCallBack { _, entity ->
            changeSeat(entity)
        }
        // The retry button and the player's disconnect callback both restart the loading state and
        // refetch the whole detail, so all views are rebuilt from the fresh entity.
        loadingView.setFailedClickListener {
            loadingView.startLoading()
            loadDetailData()
        }
        videoView.setFullScreenListener(this)
        // The player's own barrage toggle writes back into openBarrage, keeping it in step with
        // the bottom-bar button, which flips the same flag.
        videoView.setChangeBarrageListener {
            openBarrage = it
            changeBarrage(openBarrage)
        }
        videoView.setDisconnectedListener {
            loadingView.startLoading()
            loadDetailData()
        }
        // Applies the initial state of openBarrage (true) to the player and the button icon before
        // any data has arrived.
        changeBarrage(openBarrage)
    }

    override fun onClick(v: View?) {
        when (v) {
            // Three controls share one toggle. While expanded (isUp true) it calls
            // setExpanded(false) to collapse, then inverts isUp and turns the arrow to match.
            ivArrow, packUpView, topPackUpView -> {
                appBarLayout.setExpanded(!isUp)
                isUp = !isUp
                ivArrow.rotation = if (isUp) 0f else 180f
            }
            disclaimerView -> {
                // The disclaimer is passed to LinkActivity as raw HTML with sharing hidden;
                // nothing opens before the detail loads or when the text is empty.
                detailEntity?.let {
                    if (!TextUtils.isEmpty(it.disclaimer)) {
                        val intent = Intent(this, LinkActivity::class.java)
                        intent.putExtra("html", it.disclaimer)
                        intent.putExtra("isShareVisi", false)
                        intent.putExtra("title", getString(R.string.disclaimer))
                        startActivity(intent)
                    }
                }
            }
            commentView -> {
                startReplyCommentActivity()
            }
            barrageControlBtn -> {
                openBarrage = !openBarrage
                changeBarrage(openBarrage)
            }
            shareBtn -> {
                showShareDialog()
            }
            zanNumView -> {
                requestZan()
            }
        }
    }

    /**
     * 加载详情数据
     */
    private fun loadDetailData() {
        // Fetches the live detail for this content and site and the current member. Both success
        // and failure end the loading state, so the retry listeners in initView depend on these
        // callbacks.
        CTMediaCloudRequest.getInstance().requestLiveShoppingDetail(
            newItem?.contentid, newItem?.siteid, AccountUtils.getMemberId(this), LiveDetailEntity::class.java,
            object : CmsBackgroundSubscriber<LiveDetailEntity>(this) {
                override fun onFailure(errStr: String?) {
                    loadingView.showFailed()
                }

                override fun onSuccess(entity: LiveDetailEntity?) {
                    // The time is reset on every successful load, so the duration reported in
                    // onDestroy counts only from the most recent reload.
                    startTime = System.currentTimeMillis()
                    ActivityUtils.getIntegarl(activity, "")
                    // A null body counts as empty content rather than a failure, so no retry
                    // button is shown and no bind method runs.
                    if (entity == null) {
                        loadingView.showEmpty()
                        return
                    }
                    loadingView.loadSuccess()
                    detailEntity = entity
                    // The order matters: tabs are built first, then the player, barrage, seat,
                    // tiny-view and author bindings, all reading the detailEntity just assigned.
                    initViewPage()
                    bindVideoData()
                    bindBarrageData()
                    bindSeatsData()
                    setTinyViewData()
                    bindCreatedInfo()
                }
            })
    }

    /**
     * 绑定视频数据
     */
    private fun bindVideoData() {
        // A status of 5 (LIVE_BAN) shows the ban layout and skips all playback setup.
        if (detailEntity?.status == 5) {
            //禁播
            videoView.showBanLayout(detailEntity?.title)
            return
        }
        val startTime = detailEntity?.start_time ?: 0L
        val trailer_info = detailEntity?.trailer_info
        val trailerUrl = trailer_info?.url
        // start_time is in seconds and the clock is in milliseconds. A start 100 s ahead gives
        // leftPlayTime = 100000, which takes the trailer branch; a start already in the past gives
        // a value of zero or less and plays the live stream.
        val leftPlayTime = startTime * 1000 - System.currentTimeMillis()
        //已到开播时间,播放正式直播
        if (leftPlayTime <= 0) {
            // Keeps a stream the user already picked across reloads; only on the first bind does
            // it default to the first entry of stream, or to null when there are none.
            if (currentSeat == null) {
                currentSeat = if ((detailEntity?.stream?.size ?: 0) > 0) {
                    detailEntity?.stream?.get(0)
                } else {
                    null
                }
            }
            changeSeat(currentSeat)
        } else {
            // Without trailer info the player shows only the title and thumbnail. Otherwise it
            // gets the trailer with the countdown, and the trailing lambda reloads the detail when
            // the player invokes it.
            if (trailer_info == null) {
                videoView.bindData(detailEntity?.title, detailEntity?.thumb)
            } else {
                videoView.bindData(
                    trailerUrl, detailEntity?.title, trailer_info.image_url,
                    detailEntity?.status == LIVE, trailer_info.style == 2,
                    trailer_info.title, leftPlayTime, detailEntity?.status
                ) {
                    loadDetailData()
                }
            }
        }
    }

    /**
     * 绑定弹幕数据
     */
    private fun bindBarrageData() {
        // A null status counts as NOTICE. Barrage is offered only when bullet_status is 1 and the
        // status is notice, live or replay, so a banned live (5) never shows it.
        val status = detailEntity?.status ?: NOTICE
        val showBarrage = detailEntity?.bullet_status == 1 && (status == LIVE || status == REPLAY || status == NOTICE)
        barrageControlBtn.visibility = if (showBarrage) View.VISIBLE else View.GONE
        videoView.showBarrageBtn(showBarrage)
        videoView.controlBarrage(showBarrage)
    }

    /**
     * 绑定分流数据
     */
    private fun bindSeatsData() {
        // The seat selector appears only for a playable live (live or replay) with at least two
        // streams. Otherwise the row is hidden and the spread distance shrinks to the video
        // distance.
        if (liveCanPlay() && (detailEntity?.stream?.size ?: 0) > 1) {
            liveSeatsView.bindData(detailEntity?.stream, false)
            liveSeatsView.visibility = View.VISIBLE
        } else {
            LIVE_SPREAD_DISTANCE = LIVE_VIDEO_DISTANCE
            liveSeatsView.visibility = View.GONE
        }
    }

    /**
     * 创建人信息
     */
    private fun bindCreatedInfo() {
        imageLoader.displayImage(
            detailEntity?.admin_avatar, avatarView,
            ImageOptionsUtils.getOptions(R.drawable.person)
        )
        nameView.text = detailEntity?.admin_name
        timeView.text = detailEntity?.created_at
        // The read and share counters are hidden at zero; the like badge is always set, even to
        // "0".
        readNumView.visibility = if ((detailEntity?.pv_count ?: 0) > 0) View.VISIBLE else View.GONE
        readNumView.text = formatNum(detailEntity?.pv_count ?: 0)
        shareNumView.visibility =
            if ((detailEntity?.share_count ?: 0) > 0) View.VISIBLE else View.GONE
        val shareNum = formatNum(detailEntity?.share_count ?: 0)
        shareNumView.text = shareNum
        shareNumBottomView.setBadgeText(shareNum)
        summaryView.text = detailEntity?.description
        // zanNum starts from the server count and is raised locally by requestZan, so the badge
        // can run ahead of the server until the next reload.
        zanNum = detailEntity?.like_count ?: 0
        zanNumView.setBadgeText(formatNum(zanNum))
        zanPersonView.visibility =
            if (TextUtils.isEmpty(detailEntity?.like_desc)) View.GONE else View.VISIBLE
        zanPersonView.text = detailEntity?.like_desc
    }

    /**
     * 数字换算
     */
    private fun formatNum(num: Int): String {
        // Counts under 1000 are shown as they are. The rest are truncated to one decimal by
        // integer division before formatting: 1234 becomes 12 / 10 = "1.2" plus the thousand
        // suffix, and 56789 becomes 56 / 10 = "5.6" plus the ten-thousand suffix. The "#.#"
        // pattern drops a trailing zero, so 10000 gives "1".
        val df = DecimalFormat("#.#")
        return if (num < 1000) "$num" else if (num < 10000) df.format((num / 100).toDouble() / 10f) + getString(R.string.thousand)
        else df.format((num / 1000).toDouble() / 10f) + getString(R.string.ten_thousand)
    }

    /**
     * 绑定页面数据
     */
    private fun bindTabData() {
        if (detailEntity?.navigation_bars?.isNotEmpty() == true) {
            initFragments()
        }
    }

    /**
     * init view page
     */
    private fun initViewPage() {
        // The adapter keeps a reference to mFragmentList itself, so the list must be filled before
        // the adapter is attached.
        initFragments()
        tabAdapter = LivePagerAdapter(supportFragmentManager, mFragmentList)
        viewpager.adapter = tabAdapter
        initMagicIndicator()
    }

    private val mFragmentList: MutableList<Fragment> = ArrayList()

    /**
     * 初始化fragments
     */
    private fun initFragments() {
        // Clearing first means a reload rebuilds the tab fragments from the new navigation_bars
        // instead of adding to the old ones.
        mFragmentList.clear()
        val navigationBars = detailEntity?.navigation_bars
        val size = navigationBars?.size ?: 0
        if (size > 0) {
            var fragment: BaseFragment? = null
            var bundle: Bundle? = null
            for (i in 0 until size) {
                // Each navigation bar type picks its page. Summary and live room both use
                // LiveLinkFragment, fed with HTML and a URL respectively, while goods and chat
                // room get the whole newItem.
                when (navigationBars!![i].type) {
                    TYPE_SUMMARY -> {
                        fragment = LiveLinkFragment()
                        bundle = Bundle()
                        bundle.putString("html", navigationBars[i].content)
                    }
                    TYPE_GOODS -> {
                        fragment = LiveShoppingGoodsFragment()
                        bundle = Bundle()
                        bundle.putSerializable("newItem", newItem)
                    }
                    TYPE_LIVE_ROOM -> {
                        fragment = LiveLinkFragment()
                        bundle = Bundle()
                        bundle.putString("url", navigationBars[i].web_url)
                        fragment.setChangeViewByLink {

                        }
                    }
                    TYPE_CHAT_ROOM -> {
                        fragment = LiveShoppingChatFragment()
                        bundle = Bundle()
                        bundle.putSerializable("newItem", newItem)
                    }
                }
                if (fragment != null) {
                    fragment.arguments = bundle
                    // The contains check keeps the same fragment instance from being added twice.
                    if (!mFragmentList.contains(fragment)) {
                        mFragmentList.add(fragment)
                    }
                }
            }
        }
    }

    /**
     * Tab
     */
    private fun initMagicIndicator() {
        // Builds the tab strip from the same navigation_bars list as initFragments, so tab index i
        // is assumed to match fragment i in the pager.
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The count is 0 until the detail has loaded, which leaves the strip empty.
                return detailEntity?.let {
                    it.navigation_bars?.size ?: 0
                } ?: 0
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 14.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.setColors(
                    Color.parseColor("#156de1")
                )
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context)
                titleView.text = detailEntity?.navigation_bars?.get(index)?.title
                titleView.textSize = 14f
                titleView.normalColor =
                    resources.getColor(com.zt.player.R.color.color_999999)
                titleView.selectedColor =
                    resources.getColor(R.color.color_156de1)
                // Tapping a title jumps the pager to that tab; ViewPagerHelper.bind below also
                // moves the indicator as the pager scrolls.
                titleView.setOnClickListener { viewpager.currentItem = index }
                return titleView
            }
        }
        magic_indicator.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator, viewpager)
    }

    /**
     * 分享
     */
    private fun showShareDialog() {
        // Tells the server about the share before the share dialog opens; if getNewsDetailEntity
        // returns null, ShareHelper receives null.
        CTMediaCloudRequest.getInstance().shareLive(newItem?.contentid)
        ShareHelper.share(this, getNewsDetailEntity())
    }

    /**
     * 点赞
     */
    private fun requestZan() {
        // zan lives only in this activity instance. Once a like has succeeded, further taps only
        // play the floating-like animation and send no request.
        if (zan) {
            zanBtn.addFlowLike()
        } else {
            CTMediaCloudRequest.getInstance().zanLive(
                newItem?.contentid, newItem?.siteid,
                AccountUtils.getMemberId(this), "", String::class.java,
                object : CmsBackgroundSubscriber<String>(this) {
                    // On success it credits points through ActivityUtils, marks the like, bumps
                    // the local count, switches the icon and badge colour, and plays the
                    // animation. Failures are ignored and leave the state unchanged.
                    override fun onSuccess(t: String?) {
                        ActivityUtils.getIntegarl(activity, "")
                        zan = true
                        if (zan) {
                            zanNum++
                            zanIconView.setImageResource(R.drawable.live_shopping_zaned_icon)
                            zanNumView.setBadgeColor(ContextCompat.getColor(activity, R.color.color_DF1819))
                        }
                        zanNumView.setBadgeText(formatNum(zanNum))
                        zanBtn.addFlowLike()
                    }

                    override fun onFailure(errStr: String?) {}
                })
        }
    }

    /**
     * 获取分享实体
     */
    private fun getNewsDetailEntity(): NewsDetailEntity? {
        // Sharing needs both the launch item and the loaded detail, so it yields null before the
        // first successful load.
        if (newItem == null || detailEntity == null) return null
        val entity = NewsDetailEntity()
        entity.title = detailEntity?.title
        // The share title, link, summary and image come from the detail's share_info; only the
        // content id comes from newItem.
        entity.appId = 1060
        entity.contentid = newItem?.contentid
        entity.share_url = detailEntity?.share_info?.share_url
        entity.summary = detailEntity?.share_info?.desc
        entity.share_image = detailEntity?.share_info?.logo_url
        return entity
    }

    /**
     * 启动聊天服务
     */
    private fun startChatService() {
        // The service receives the live and site ids; its events come back through onMessage. The
        // same intent is kept so onDestroy can stop the service.
        serviceIntent = Intent(this, LiveWebSocketService::class.java)
        serviceIntent?.putExtra("liveId", newItem?.contentid)
        serviceIntent?.putExtra("siteId", newItem?.siteid)
        startService(serviceIntent)
    }

    /**
     * 弹幕事件
     */
    @Keep
    @Throws(Exception::class)
    fun onMessage(liveWebSocketEvent: LiveWebSocketEvent) {
        // Events for other lives or sites are dropped: both liveId and shareSiteId must match this
        // screen, and a null siteid is compared as "".
        LogUtils.debug("LiveWebSocket", "message:" + liveWebSocketEvent.message)
        val siteId: String = newItem?.siteid ?: ""
        if (liveWebSocketEvent.liveId == newItem?.contentid && (liveWebSocketEvent.shareSiteId == siteId)) {
            // Every matching message must be JSON with a "notice" key; getString throws otherwise,
            // and the exception leaves this handler, which is declared with @Throws.
            val jsonObject = JSONObject(liveWebSocketEvent.message)
            // A stream-refresh notice reloads the whole detail; any other message is parsed as a
            // BarrageEntity.
            if (jsonObject.getString("notice") == LiveWebSocketService.LIVE_STREAM_REFRESH) {
                loadDetailData()
            } else {
                val barrageEntity = FastJsonTools.createJsonBean(
                    liveWebSocketEvent.message,
                    BarrageEntity::class.java
                )

                // Adding to the player happens on the UI thread because this handler may run on
                // the thread that posted the event.
                runOnUiThread {
                    videoView.addBarrage(barrageEntity)
                }
            }
        }
    }

    /**
     * 直播状态改变
     */
    @Keep
    fun onLiveStateChange(entity: EBLiveShoppingStateEntity) {
        when (entity.liveStatus) {
            EBLiveShoppingStateEntity.LIVE_PLAY -> {
            }
            // Only a pause state acts here; it pauses the player directly.
            EBLiveShoppingStateEntity.LIVE_PAUSE -> videoView.pause()
        }
    }

    /**
     * 改变播放地址
     */
    private fun changeSeat(entity: Seat?) {
        // The old player is destroyed before rebinding so two streams never run at once. A null
        // seat leaves only the thumbnail, while a real seat binds its m3u8 URL and starts
        // playback.
        currentSeat = entity
        videoView.onDestroy()
        if (entity == null) {
            videoView.bindData(null, detailEntity?.thumb)
        } else {
            videoView.bindData(
                entity.m3u8_url, detailEntity?.title, entity.thumb,
                detailEntity?.status == LIVE, entity.status
            )
            videoView.play()
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Gives the collapse progress from 0 (expanded) to 1 (fully collapsed), e.g. an offset of
        // -400 over a scroll range of 400 gives 1.
        val percentage = Math.abs(verticalOffset) / appBarLayout.totalScrollRange.toFloat()

        // Fully collapsed: the player moves into the tiny container once, and the isTinyVideo
        // check keeps repeated offset callbacks at 1 from moving it again.
        if (percentage == 1f) {
            if (isTinyVideo) {
                return  // 避免重复操作
            }
            toolbar.visibility = View.VISIBLE
            // A view can have only one parent, so videoView is detached from its current container
            // before it is added to the other one.
            if (videoView.parent != null) {
                (videoView.parent as ViewGroup).removeView(videoView)
            }
            video_cover.visibility = View.GONE
            videoView.setVideoWH(
                live_tiny_video.layoutParams.width,
                live_tiny_video.layoutParams.height
            )
            live_tiny_video.addView(videoView)
            videoView.hideTopBottom()
            isTinyVideo = true
            videoView.isTiny = isTinyVideo
            isUp = false
            ivArrow.rotation = 180f
            // The tiny window is shown only while the video plays; otherwise it stays invisible
            // and the cover image shows the video's thumbnail instead.
            if (videoView.isPlaying) {
                live_tiny_video.visibility = View.VISIBLE
            } else {
                live_tiny_video.visibility = View.INVISIBLE
                video_cover.visibility = View.VISIBLE
                ImageLoader.getInstance()
                    .displayImage(videoView.thumb, video_cover)
            }
        } else if (isTinyVideo) {
            toolbar.visibility = View.GONE
            if (videoView.parent != null) {
                (videoView.parent as ViewGroup).removeView(videoView)
            }
            videoView.setVideoWH(screenWidth, screenWidth * 9 / 16)
            // Index 0 puts the video under the other children of fl_video.
            fl_video.addView(
                videoView,
                0
            )
            isTinyVideo = false
            videoView.isTiny = isTinyVideo
            isUp = true
            ivArrow.rotation = 0f
        }
     }

    /**
     * 展开/收起动画
     */
    private fun animationSpread(isUp: Boolean, spreadDistance: Int, videoDistance: Int) {
        val animator = if (isUp) {
            ValueAnimator.ofInt(0, -spreadDistance)
        } else {
            ValueAnimator.ofInt(-spreadDistance, 0)
        }
        animator.addUpdateListener { translation(it.animatedValue as Int) }
        animator.duration = 300
        animator.setTarget(liveVideoOtherLayout)
        animator.start()
        val videoAnimator = if (isUp) {
            ValueAnimator.ofInt(0, -videoDistance)
        } else {
            ValueAnimator.ofInt(-videoDistance, 0)
        }
        videoAnimator.addUpdateListener { scaleVideoLayout(it.animatedValue as Int) }
        videoAnimator.duration = 300
        videoAnimator.start()
        if (isUp) {
            packUpView.visibility = View.GONE
            topPackUpView.visibility = View.VISIBLE
        } else {
            packUpView.visibility = View.VISIBLE
            topPackUpView.visibility = View.GONE
        }
    }

    /**
     * 按动画进度缩放视频
     */
    private fun scaleVideoLayout(animatorValue: Int) {
        videoView.pivotX =
            screenWidth.toFloat() - resources.getDimensionPixelSize(R.dimen.DIMEN_15DP)
        videoView.pivotY = resources.getDimensionPixelSize(R.dimen.DIMEN_15DP).toFloat()
        videoView.scaleY = 1 + animatorValue.toFloat() / (screenWidth * 9 / 16)
        if (!isUp) {
            videoView.scaleY = videoView.scaleY * 0.87f
        }
        videoView.scaleX = videoView.scaleY
    }

    private fun translation(animatorValue: Int) {
        val layoutParams =
            liveVideoOtherLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, animatorValue, 0, 0)
        liveVideoOtherLayout.layoutParams = layoutParams
    }

    /**
     * 判断直播是否允许看
     */
    private fun liveCanPlay(): Boolean {
        // Only live (2) and replay (3) count as playable; notice, ban and an unloaded detail do
        // not.
        val status = detailEntity?.status
        return status == LIVE || status == REPLAY
    }

    /**
     * 设置直播状态view
     */
    private fun setStatusView(status: Int?) {
        val drawable: GradientDrawable
        var tvText: String
        var color = Color.WHITE
        // Notice gets a red outline on white with red text, replay a grey fill, and every other
        // status, including null, a red fill with white text. One drawable and label are applied
        // to both the main status view and the tiny-window tag.
        when (status) {
            NOTICE -> {
                drawable = ShapeUtils.createRectangleGradientDrawableWithBorder(
                    resources.getDimension(R.dimen.DIMEN_1DP),
                    ContextCompat.getColor(this, R.color.color_DF1819), Color.WHITE,
                    resources.getDimensionPixelSize(
                        R.dimen.DIMEN_1DP
                    )
                )
                tvText = resources.getString(R.string.live_notice)
                color = ContextCompat.getColor(this, R.color.color_DF1819)
            }
            REPLAY -> {
                drawable = ShapeUtils.createRectangleGradientDrawable(
                    resources.getDimension(R.dimen.DIMEN_1DP),
                    ContextCompat.getColor(this, R.color.color_C0C4CC)
                )
                tvText = resources.getString(R.string.play_back_video)
            }
            else -> {
                drawable = ShapeUtils.createRectangleGradientDrawable(
                    resources.getDimension(R.dimen.DIMEN_1DP),
                    ContextCompat.getColor(this, R.color.color_DF1819)
                )
                tvText = resources.getString(R.string.live_in)
            }
        }
        statusView.background = drawable
        statusView.setTextColor(color)
        statusView.text = tvText
        tiny_live_tag.background = drawable
        tiny_live_tag.setTextColor(color)
        tiny_live_tag.text = tvText
    }

    /**
     * 设置缩放布局数据
     */
    private fun setTinyViewData() {
        live_tiny_title.text = detailEntity?.title
        setStatusView(detailEntity?.status)
    }

    /**
     * Runs after the views exist. The offset listener is added before loading so the collapse
     * handling works as soon as the content appears, and the chat service starts in parallel with
     * the detail request.
     */
    override fun afterViewInit() {
        appBarLayout.addOnOffsetChangedListener(this)
        loadingView.startLoading()
        loadDetailData()
        startChatService()
    }

    override fun onDestroy() {
        super.onDestroy()
        //销毁直播
        videoView.release(true)
        // stopService's boolean result is logged under the service's tag.
        if (serviceIntent != null) {
            Log.d("LiveWebSocketService", "-----stopService-----" + stopService(serviceIntent!!))
        }
        //取消eventBus订阅
        EventBus.getDefault().unregister(this)
        // Statistics are sent only after a successful load, because startTime is set only then.
        // Both reports use the time elapsed since that last load; 1060 is the fallback app id when
        // newItem gives none.
        if (detailEntity != null) {
            StatisticsManager.getInstance().reportReadDuration(
                this@LiveShoppingActivity, newItem?.appid ?: 1060, java.lang.String.valueOf(newItem?.contentid), newItem?.title,
                System.currentTimeMillis() - startTime, newItem?.siteid, newItem?.pageSource, "", "0"
            )
            CTMediaCloudRequest.getInstance().postLiveLog(
                newItem?.contentid,
                newItem?.siteid,
                System.currentTimeMillis() - startTime,
                String::class.java
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // pauseVideo is set when the comment screen opens. onPause then skips pausing, so the
        // video keeps playing behind the comment screen, and here the flag is cleared before
        // playback resumes.
        if (pauseVideo) {
            pauseVideo = false
        }
        videoView.play()
    }

    override fun onPause() {
        super.onPause()
        if (pauseVideo) {
            return
        }
        videoView.pause()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed here and passed to the player, so leaving the activity depends
        // on what videoView.onBackPressed does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            videoView.onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 控制弹幕
     */
    private fun changeBarrage(open: Boolean) {
        // Keeps the player's barrage layer and the bottom-bar icon in step.
        videoView.controlBarrage(open)
        barrageControlBtn.setImageResource(if (open) R.drawable.live_shopping_barrage_icon else R.drawable.live_shopping_close_barrage_icon)
    }

    /**
     * The bottom bar is hidden before the player goes full screen and shown again after it exits.
     */
    override fun beforeStartFullWindow() {
        bottomLayout.visibility = View.GONE
    }

    override fun afterStartFullWindow() {
    }

    override fun beforeExitFullWindow() {
    }

    override fun afterExitFullWindow() {
        bottomLayout.visibility = View.VISIBLE
    }

    /**
     * 跳转到评论框
     */
    private fun startReplyCommentActivity() {
        // Commenting is checked first, then login; a user who is not logged in is sent to login
        // and no comment screen opens.
        if (!isCanComment) {
            ToastUtils.show(this, R.string.notcomment)
            return
        }
        if (!AccountUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.LOGIN)
            return
        }
        // Set before launching so onPause leaves the video playing while the comment screen is on
        // top.
        pauseVideo = true
        val intent = Intent(this, LiveReplyCommentActivity::class.java)
        intent.putExtra("liveid", newItem?.contentid)
        intent.putExtra("shareSiteId", newItem?.siteid)
        startActivityForResult(intent, 500)
    }

    /**
     * Serves pages straight from the list it was given, so its count changes whenever the activity
     * clears or refills mFragmentList.
     */
    class LivePagerAdapter(fm: FragmentManager?, private val mFragmentList: List<Fragment>) :
        BaseFragmentPagerAdapter(fm) {
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }
    }

    companion object {
        /**
         * Status codes compared against detailEntity.status; LIVE_BAN matches the literal 5
         * checked in bindVideoData.
         */
        const val NOTICE = 1
        const val LIVE = 2
        const val REPLAY = 3
        const val LIVE_BAN = 5

        //  商品
        const val TYPE_GOODS = "goods"

        //  简介
        const val TYPE_SUMMARY = "summary"

        //  聊天室
        const val TYPE_CHAT_ROOM = "chatroom"

        //  互动
        const val TYPE_LIVE_ROOM = "liveroom"
    }
}
