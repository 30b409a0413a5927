/*
 * Runs the portrait live-shopping screen: it plays a chosen stream, shows a countdown with a
 * trailer before the start time, and overlays viewers, likes, barrage and the comment, goods and
 * summary entry points. initData registers the two event handlers, initView wires the clicks, and
 * afterViewInit starts the chat service and the first detail load. Each successful load stores the
 * entity and runs the bind steps in a fixed order. A countdown end, a stream-refresh socket
 * message and the retry buttons all re-enter loadDetailData. onDestroy releases the player, stops
 * the service, unregisters the handlers and reports the watch duration.
 */
package com.drabetro.cloud.live

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import app.core.common.share.ShareHelper
import app.shared.core.utils.StatusBarUtils2
import cloud.app.common.stats.StatisticsManager
import app.core.util.log.LogUtils
import app.core.common.util.DisplayUtils

import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.NewsDetailEntity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.live.chat.LiveWebSocketEvent
import com.drabetro.cloud.live.chat.LiveWebSocketService
import com.drabetro.cloud.live.countdownview.CountdownView
import com.drabetro.cloud.live.entity.BarrageEntity
import com.drabetro.cloud.live.entity.EBLiveShoppingStateEntity
import com.drabetro.cloud.live.entity.LiveDetailEntity
import com.drabetro.cloud.live.entity.Seat
import com.drabetro.cloud.live.view.BadgeView
import com.drabetro.cloud.live.view.BarrageView
import com.drabetro.cloud.live.view.FlowLikeView
import com.drabetro.cloud.live.view.LiveShoppingVideoView
import com.drabetro.cloud.views.CornerBorderDrawable
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.views.RoundImageView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.cmstopcloud.librarys.utils.BgTool
import com.cmstopcloud.librarys.utils.FastJsonTools
import com.cmstopcloud.librarys.utils.ToastUtils
import com.wondertek.cj_yun.R

import de.greenrobot.event.EventBus

import java.text.DecimalFormat

import org.json.JSONObject

/**
 * 直播购物竖屏
 */
class LiveShoppingVerticalActivity : BaseActivity() {

    /**
     * Item passed in by the caller; its contentid and siteid key every request, the socket service
     * and the event filter in onMessage.
     */
    private var newItem: NewItem? = null
    /**
     * Latest detail from the server; it is replaced on every successful load and is null until the
     * first one.
     */
    private var detailEntity: LiveDetailEntity? = null
    private var serviceIntent: Intent? = null
    /**
     * Stream line now bound to the player; it is kept across reloads so a refresh stays on the
     * line the user picked.
     */
    private var currentSeat: Seat? = null
    private var moreSeatsDialog: Dialog? = null
    private var commentTitle: String? = null
    private var shoppingTitle: String? = null
    private var desTitle: String? = null
    private var des: String? = null
    /**
     * Local liked flag; it is only set by a successful like request and is not reset by reloads,
     * unlike zanNum.
     */
    private var zan: Boolean = false
    private var zanNum: Int = 0
    private var countDownView: CountdownView? = null
    /**
     * Last status shown on the state panel, read by the panel button to choose between hide,
     * reload and finish.
     */
    private var state = LIVE
    /**
     * Set to false just before opening an overlay activity so onPause keeps the video playing;
     * onResume restores it to true.
     */
    private var pauseVideo = true
    private var isCanComment = true
    /**
     * Time of the last successful detail load, used as the start of the duration reported in
     * onDestroy.
     */
    private var startTime: Long = 0


    override fun getLayoutId(): Int {
        return R.layout.live_shopping_vertical_activity
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Casting to the non-null NewItem type throws if the extra is absent or of another type.
        newItem = intent.getSerializableExtra("newItem") as NewItem
        // An item with no contentid is handed to finishActi.
        if (TextUtils.isEmpty(newItem!!.contentid)) {
            finishActi(this, 1)
        }
        StatusBarUtils2.setStatusBar(this, 0, false)
        // Handlers are registered by method name, so onMessage and onLiveStateChange must keep
        // these names and signatures.
        EventBus.getDefault().register(this, "onMessage", LiveWebSocketEvent::class.java)
        EventBus.getDefault().register(this, "onLiveStateChange", EBLiveShoppingStateEntity::class.java)
    }

    override fun afterViewInit() {
        setCenterIcon(R.string.text_icon_five_video)
        // When the trailer clip finishes, the countdown chosen by bindVideoData is shown again;
        // nothing happens if no trailer style set one.
        findViewById<LiveShoppingVideoView>(R.id.videoView).setOnCompletionListener {
            countDownView?.let {
                it.visibility = View.VISIBLE
            }
        }
        startChatService()
        findViewById<LoadingView>(R.id.loadingView).startLoading()
        loadDetailData()
    }

    override fun initView() {

        findViewById<TextView>(R.id.tvPlayIcon).setOnClickListener(this)
        findViewById<ImageView>(R.id.closeView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.moreSeatsLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.commentView).setOnClickListener(this)
        findViewById<ImageView>(R.id.shareBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.commentBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.desBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.shoppingBtn).setOnClickListener(this)
        findViewById<FlowLikeView>(R.id.zanBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.trailerView).setOnClickListener(this)
        // 观看人数背景
        findViewById<TextView>(R.id.viewersView).background = ShapeUtils.createRectangleGradientDrawable(
                resources.getDimension(R.dimen.DIMEN_13DP),
                ContextCompat.getColor(this, R.color.color_33000000))
        // 倒计时背景
        val borderColor = ContextCompat.getColor(this, R.color.color_232323)
        // Rounded, bordered background for the centered countdown; the four true flags apply to
        // all four corners.
        val viewersDrawable = CornerBorderDrawable(resources.getDimensionPixelSize(R.dimen.DIMEN_10DP),
                ContextCompat.getColor(this, R.color.color_33000000),
                0, 0, borderColor,
                resources.getDimensionPixelSize(R.dimen.DIMEN_4DP), booleanArrayOf(true, true, true, true))
        findViewById<CountdownView>(R.id.centerCountdownView).background = viewersDrawable
        // 加载失败
        findViewById<LoadingView>(R.id.loadingView).setFailedClickListener {
            findViewById<LoadingView>(R.id.loadingView).startLoading()
            loadDetailData()
        }
    }

    @SuppressLint("CheckResult")
    private fun loadDetailData() {
        // The detail request is keyed by content, site and member id; the response arrives in the
        // subscriber below.
        CTMediaCloudRequest.getInstance().requestLiveShoppingDetail(newItem?.contentid, newItem?.siteid,
                AccountUtils.getMemberId(this), LiveDetailEntity::class.java, object : CmsBackgroundSubscriber<LiveDetailEntity>(this) {
            override fun onSuccess(data: LiveDetailEntity?) {
                // Reset on every successful load, including countdown-end and socket-triggered
                // reloads, so the reported duration counts only from the latest load.
                startTime = System.currentTimeMillis()
                ActivityUtils.getIntegarl(this@LiveShoppingVerticalActivity.activity, "")
                findViewById<LoadingView>(R.id.loadingView).loadSuccess()
                // A null body counts as empty content; otherwise the bind steps run in order, and
                // only after detailEntity is assigned, since each one reads it.
                if (data == null)
                    findViewById<LoadingView>(R.id.loadingView).showEmpty()
                else {
                    detailEntity = data
                    bindVideoData()
                    bindBarrageData()
                    bindCreatedInfo()
                    bindSeatsData()
                    bindTabData()
                }
            }

            override fun onFailure(e: String?) {
                findViewById<LoadingView>(R.id.loadingView).showFailed()
            }
        }
        )
    }

    /**
     * 视频和封面
     */
    private fun bindVideoData() {
        // Status 5 shows the non-compliance panel and leaves the player untouched.
        if (detailEntity?.status == 5) {
            setStreamErrotStateView(5)
        } else {
            // start_time is in seconds and the clock in milliseconds; with start_time 1000 and a
            // clock of 990000 the timer is 1000000 - 990000 = 10000 ms, so a ten-second countdown.
            val timer = (detailEntity?.start_time ?: 0L) * 1000 - System.currentTimeMillis()
            if (timer <= 0) {
                // The first stream is picked only when no line was chosen yet; an empty or null
                // list leaves the seat null and changeSeat shows the cover.
                if (currentSeat == null)
                    currentSeat = if ((detailEntity?.stream?.size ?: 0) > 0) detailEntity?.stream?.get(0) else null
                changeSeat(currentSeat)
            } else {
                val trailerInfo = detailEntity?.trailer_info
                if (trailerInfo == null)
                    findViewById<LiveShoppingVideoView>(R.id.videoView).bindData(detailEntity?.title, detailEntity?.thumb)
                else {
                    // Style 2 uses the top banner with a play icon, and style 1 uses the centered
                    // notice. With any other style countDownView is not reassigned, so the calls
                    // below act on the view an earlier load picked, or on nothing.
                    if (trailerInfo.style == 2) {
                        findViewById<LinearLayout>(R.id.noticeTopView).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvPlayIcon).visibility = View.VISIBLE
                        countDownView = findViewById(R.id.topCountdownView)
                        findViewById<TextView>(R.id.noticeTopTextView).text = trailerInfo.title
                    } else if (trailerInfo.style == 1) {
                        findViewById<RelativeLayout>(R.id.noticeLayout).visibility = View.VISIBLE
                        countDownView = findViewById(R.id.centerCountdownView)
                        findViewById<TextView>(R.id.noticeCenterTextView).text = trailerInfo.title
                    }
                    countDownView?.start(timer)
                    // When the countdown reaches zero the detail is reloaded; the timer is then at
                    // or below zero, so a stream gets bound.
                    countDownView?.setOnCountdownEndListener { loadDetailData() }
                    // Before the start, the player is given the trailer clip and image rather than
                    // a stream.
                    findViewById<LiveShoppingVideoView>(R.id.videoView).bindData(trailerInfo.url, trailerInfo.image_url)
                }
            }
        }
    }

    private fun bindBarrageData() {
        // The barrage is shown only when enabled and the live status is 2 or 3; this step never
        // hides it again.
        if (detailEntity?.bullet_status == 1 && liveCanPlay())
            findViewById<BarrageView>(R.id.barrageView).visibility = View.VISIBLE
    }

    /**
     * 头像 昵称 观看数
     */
    private fun bindCreatedInfo() {
        findViewById<TextView>(R.id.anchor_nickname).text = detailEntity?.admin_name
        // A missing count counts as 0, and 0 hides the viewers label.
        val viewersNum = detailEntity?.pv_count ?: 0
        imageLoader.displayImage(detailEntity?.admin_avatar, findViewById<RoundImageView>(R.id.anchor_avatar), ImageOptionsUtils.getOptions(R.drawable.person))
        findViewById<TextView>(R.id.viewersView).text = resources.getString(R.string.watch_person_num) + formatNum(viewersNum)
        findViewById<TextView>(R.id.viewersView).visibility = if (viewersNum > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.liveTitleView).text = detailEntity?.title
        // The like count comes from the server on each load, while the liked icon depends on the
        // local flag.
        zanNum = detailEntity?.like_count ?: 0
        findViewById<BadgeView>(R.id.zanNumView).setBadgeText(formatNum(zanNum))
        if (zan)
            findViewById<ImageView>(R.id.zanIconView).setImageResource(R.drawable.live_shopping_vertical_zaned_btn_icon)
        findViewById<BadgeView>(R.id.commentNumView).setBadgeText(
                formatNum(detailEntity?.chat_count ?: 0))
    }

    /**
     * 推流线路
     */
    private fun bindSeatsData() {
        // The line picker appears only for a playable live with more than one stream.
        if (liveCanPlay() && (detailEntity?.stream?.size ?: 0) > 1) {
            findViewById<LinearLayout>(R.id.moreSeatsLayout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.moreSeatsLayout).visibility = View.GONE
        }
    }

    /**
     * 评论 直播简介
     */
    private fun bindTabData() {
        // All three entries are hidden first, then each bar re-shows its own entry. Unknown types
        // are ignored, and a later bar of the same type overwrites the earlier title and content.
        findViewById<ImageView>(R.id.desBtn).visibility = View.GONE
        findViewById<ImageView>(R.id.shoppingBtn).visibility = View.GONE
        findViewById<BadgeView>(R.id.commentNumView).visibility = View.GONE
        val navigationBarsList = detailEntity?.navigation_bars
        if (navigationBarsList != null && navigationBarsList.isNotEmpty()) {
            for (bars in navigationBarsList) {
                when (bars.type) {
                    "summary" -> {
                        des = bars.content
                        desTitle = bars.title
                        findViewById<ImageView>(R.id.desBtn).visibility = View.VISIBLE
                    }
                    "chatroom" -> {
                        commentTitle = bars.title
                        findViewById<BadgeView>(R.id.commentNumView).visibility = View.VISIBLE
                    }
                    "goods" -> {
                        shoppingTitle = bars.title
                        findViewById<ImageView>(R.id.shoppingBtn).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * 播放、切换流线路
     */
    private fun changeSeat(seat: Seat?) {
        // The old playback is torn down before rebinding so a line switch never leaves two sources
        // attached.
        currentSeat = seat
        findViewById<LiveShoppingVideoView>(R.id.videoView).onDestroy()
        if (currentSeat == null) {
            findViewById<LiveShoppingVideoView>(R.id.videoView).bindData(null, detailEntity?.thumb)
        } else {
            // A non-live seat status shows its state panel and stops here, leaving the player
            // stopped.
            if (!setStreamErrotStateView(currentSeat!!.status))
                return
            findViewById<LiveShoppingVideoView>(R.id.videoView).bindData(currentSeat!!.m3u8_url, currentSeat!!.thumb)
            findViewById<LiveShoppingVideoView>(R.id.videoView).play()
        }
    }

    override fun onClick(view: View?) {
        // Each branch matches the clicked view against a freshly looked-up view by equality. The
        // panel button is wired only once setStreamErrotStateView has shown the panel.
        when (view) {
            findViewById<TextView>(R.id.tvPlayIcon) -> {
                findViewById<LinearLayout>(R.id.noticeTopView).visibility = View.GONE
                findViewById<TextView>(R.id.tvPlayIcon).visibility = View.GONE
                findViewById<LiveShoppingVideoView>(R.id.videoView).play()
            }
            findViewById<ImageView>(R.id.closeView) -> finishActi(this, 1)
            findViewById<LinearLayout>(R.id.moreSeatsLayout) -> {
                // The line dialog is built once with the stream list of that moment; later taps
                // reopen the same dialog, and picking a line calls changeSeat.
                if (moreSeatsDialog == null)
                    moreSeatsDialog = LiveShoppingDialogUtils.showMoreSeatsDialog(this, detailEntity?.stream,
                            { _: View, entity: Seat -> changeSeat(entity) })
                else
                    moreSeatsDialog?.show()
            }
            findViewById<TextView>(R.id.commentView) -> {
                startReplyCommentActivity()
            }
            findViewById<ImageView>(R.id.shareBtn) -> {
                showShareDialog()
            }
            findViewById<ImageView>(R.id.commentBtn) -> {
                // Keeps the video playing under the comment overlay, which opens with a custom
                // transition.
                pauseVideo = false
                val intent = Intent(this, LiveCommentDialogActivity::class.java).apply {
                    putExtra("newItem", newItem)
                    putExtra("title", commentTitle)
                }
                startActivity(intent)
                AnimationUtil.setActivityAnimation(activity, 7)
            }
            findViewById<ImageView>(R.id.desBtn) -> {
                LiveShoppingDialogUtils.showDesDialog(this, desTitle, des)
            }
            findViewById<ImageView>(R.id.shoppingBtn) -> {
                // Same keep-playing rule for the goods overlay.
                pauseVideo = false
                val intent = Intent(this, LiveGoodsDialogActivity::class.java).apply {
                    putExtra("newItem", newItem)
                    putExtra("title", shoppingTitle)
                }
                startActivity(intent)
                AnimationUtil.setActivityAnimation(activity, 7)
            }
            findViewById<FlowLikeView>(R.id.zanBtn) -> {
                requestZan()
            }
            findViewById<TextView>(R.id.trailerView) -> {
                findViewById<RelativeLayout>(R.id.noticeLayout).visibility = View.GONE
                findViewById<LiveShoppingVideoView>(R.id.videoView).play()
            }
            // Live state just dismisses the panel, a disconnect reloads the detail, and the other
            // statuses (1 and 5) close the screen.
            findViewById<TextView>(R.id.streamStateBtn) -> {
                if (state == LIVE)
                    findViewById<RelativeLayout>(R.id.streamStateLayout).visibility = View.GONE
                else if (state == LIVE_DISCONNECTED) {
                    findViewById<RelativeLayout>(R.id.streamStateLayout).visibility = View.GONE
                    findViewById<LoadingView>(R.id.loadingView).startLoading()
                    loadDetailData()
                } else finish()
            }
        }
    }

    /**
     * X position of the last touch-down, the origin of the swipe distance.
     */
    var downX = 0.0f
    /**
     * Swiping left slides the info overlay with the finger, and right drags leave it in place. On
     * release, with a screen width of 1080, a drag of -400 passes the 360 threshold and parks the
     * overlay at -1080, while -200 snaps it back to 0. The event is always passed on to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (liveCanPlay() && streamCanPlay() && ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    LogUtils.debug("dispatchTouchEvent", "ACTION_DOWN:downX = " + downX)
                }

                MotionEvent.ACTION_MOVE -> {
                    val distanceX = (ev.x - downX)
                    LogUtils.debug("dispatchTouchEvent", "ACTION_MOVE:::::::distanceX = " + distanceX)
                    if (distanceX <= 0)
                        findViewById<RelativeLayout>(R.id.infoLayout).translationX = distanceX
                }

                MotionEvent.ACTION_UP -> {
                    val distanceX = (ev.x - downX)
                    LogUtils.debug("dispatchTouchEvent", "ACTION_UP:::::::::::::::distanceX = " + distanceX)
                    val screenWidth = DisplayUtils.getScreenWidth(this)
                    if (distanceX < 0f && Math.abs(distanceX) > screenWidth / 3)
                        findViewById<RelativeLayout>(R.id.infoLayout).translationX =
                                if (distanceX > 0) screenWidth.toFloat() else -screenWidth.toFloat()
                    else findViewById<RelativeLayout>(R.id.infoLayout).translationX = 0f
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun streamCanPlay(): Boolean {
        // The stream counts as playable only while the state panel is hidden.
        return findViewById<RelativeLayout>(R.id.streamStateLayout).visibility == View.GONE
    }

    /**
     * 直播是否可播放
     */
    private fun liveCanPlay(): Boolean {
        // Statuses 2 and 3 count as a playable live; this gates the barrage, the line picker and
        // the swipe.
        return detailEntity?.status == 2
                || detailEntity?.status == 3
    }

    /**
     * 直播状态，直播中不用显示
     */
    private fun setStreamErrotStateView(status: Int): Boolean {
        if (status == 2)
            return true
        findViewById<RelativeLayout>(R.id.streamStateLayout).visibility = View.VISIBLE
        // The panel button only gets its click handler here, so its branch in onClick runs only
        // after the panel has been shown once.
        findViewById<TextView>(R.id.streamStateBtn).setOnClickListener(this)
        state = status
        when (status) {
            LIVE_EMPTY -> {
                findViewById<ImageView>(R.id.streamStateIV).setImageResource(R.drawable.live_shopping_stream_state_empty)
                findViewById<TextView>(R.id.streamStateTV).text = getString(R.string.live_start_soon)
                findViewById<TextView>(R.id.networkTV).text = getString(R.string.stay_tuned)
                findViewById<TextView>(R.id.streamStateBtn).text = getString(R.string.go_back)
                return false
            }
            LIVE_DISCONNECTED -> {
                findViewById<ImageView>(R.id.streamStateIV).setImageResource(R.drawable.live_shopping_stream_state_disconnected)
                findViewById<TextView>(R.id.streamStateTV).text = getString(R.string.live_disconnected)
                findViewById<TextView>(R.id.networkTV).text = getString(R.string.live_check_network)
                findViewById<TextView>(R.id.streamStateBtn).text = getString(R.string.refresh_retry)
                return false
            }
            5 -> {
                findViewById<ImageView>(R.id.streamStateIV).setImageResource(R.drawable.live_shopping_stream_state_ban)
                findViewById<TextView>(R.id.streamStateTV).text = getString(R.string.live_non_compliance)
                findViewById<TextView>(R.id.networkTV).text = getString(R.string.please_watch_other_content)
                findViewById<TextView>(R.id.streamStateBtn).text = getString(R.string.go_back)
                return false
            }
            else -> findViewById<RelativeLayout>(R.id.streamStateLayout).visibility = View.GONE
        }
        return true
    }

    /**
     * Counts below 1000 are printed whole. Larger ones are cut, not rounded, to one decimal place:
     * 1234 gives 1234/100 = 12, then 1.2 with the thousand suffix. 12345 gives 12, then 1.2 with
     * the ten-thousand suffix. 10000 gives 1.0, which "#.#" prints as 1.
     */
    private fun formatNum(number: Int): String {
        val decimalFormat = DecimalFormat("#.#")
        if (number < 1000)
            return "" + number
        else if (number < 10000)
            return decimalFormat.format((number / 100).toDouble() / 10.0) + getString(R.string.thousand)
        else
            return decimalFormat.format((number / 1000).toDouble() / 10.0) + getString(R.string.ten_thousand)
    }

    /**
     * 点赞
     */
    @SuppressLint("CheckResult")
    private fun requestZan() {
        // Once liked, further taps only play the floating like animation and send no request. A
        // failed request is ignored and the flag stays false.
        if (zan) findViewById<FlowLikeView>(R.id.zanBtn).addFlowLike()
        else
            CTMediaCloudRequest.getInstance().zanLive(newItem?.contentid, newItem?.siteid, AccountUtils.getMemberId(this),
                "", String::class.java, object : CmsBackgroundSubscriber<String>(this) {

                override fun onFailure(e: String?) {

                }

                override fun onSuccess(pp: String?) {
                    // On success the like is marked, the count is bumped locally by one and the
                    // icon is swapped, without waiting for a reload.
                    ActivityUtils.getIntegarl(this@LiveShoppingVerticalActivity.activity, "")
                    zan = true
                    if (zan) {
                        zanNum += 1
                        findViewById<ImageView>(R.id.zanIconView).setImageResource(R.drawable.live_shopping_vertical_zaned_btn_icon)
                    }
                    findViewById<BadgeView>(R.id.zanNumView).setBadgeText(formatNum(zanNum))
                }

            })
    }

    /**
     * 分享
     */
    private fun showShareDialog() {
        // The share is reported first, then the share sheet opens with an entity that is null if
        // the detail never loaded.
        CTMediaCloudRequest.getInstance().shareLive(newItem?.contentid)
        ShareHelper.share(this, getNewsDetailEntity())
    }

    /**
     * The keep-playing flag is reset on return from an overlay. Playback is not resumed while a
     * countdown is visible, and it resumes only when the current line's status is LIVE.
     */
    override fun onResume() {
        super.onResume()
        if (!pauseVideo) pauseVideo = true
        if (countDownView != null && countDownView!!.visibility == View.VISIBLE)
            return
        if (!findViewById<LiveShoppingVideoView>(R.id.videoView).isPlaying && currentSeat != null
                && currentSeat!!.status == LIVE)
            findViewById<LiveShoppingVideoView>(R.id.videoView).play()
    }

    /**
     * Playback pauses when leaving the screen, except when an overlay was opened with pauseVideo
     * set to false.
     */
    override fun onPause() {
        super.onPause()
        if (findViewById<LiveShoppingVideoView>(R.id.videoView).isPlaying && pauseVideo)
            findViewById<LiveShoppingVideoView>(R.id.videoView).pause()
    }

    /**
     * The video player is released, the chat service stopped and the event handlers unregistered.
     * The time since startTime is then reported both to statistics, with appid falling back to
     * 1060, and to the live log. If no load ever succeeded, startTime is still 0.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<LiveShoppingVideoView>(R.id.videoView).release(true)
        if (serviceIntent != null)
            stopService(serviceIntent)
        EventBus.getDefault().unregister(this)
        newItem?.run {
            StatisticsManager.getInstance().reportReadDuration(this@LiveShoppingVerticalActivity, newItem?.appid ?: 1060, newItem?.contentid.toString(), newItem?.title,
                System.currentTimeMillis() - startTime, newItem?.siteid, newItem?.pageSource, "", "0")
            CTMediaCloudRequest.getInstance().postLiveLog(newItem?.contentid, newItem?.siteid, System.currentTimeMillis() - startTime, String::class.java)

        }
    }

    /**
     * Commenting first checks the comment switch, then login; a guest is sent to the login screen.
     * Otherwise the reply screen opens with request code 500 and the video keeps playing.
     */
    private fun startReplyCommentActivity() {
        if (!isCanComment) {
            ToastUtils.show(this, R.string.notcomment)
            return
        }
        if (!AccountUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.LOGIN)
            return
        }
        pauseVideo = false
        val intent = Intent(this, LiveReplyCommentActivity::class.java).apply {
            putExtra("liveid", newItem?.contentid + "")
            putExtra("shareSiteId", newItem?.siteid)
        }
        startActivityForResult(intent, 500)
        AnimationUtil.setActivityAnimation(this, 7)
    }

    /**
     * 服务：WebSocket
     */
    private fun startChatService() {
        // The socket service learns which live and site to join from these extras; it is stopped
        // in onDestroy with the same intent.
        serviceIntent = Intent(this, LiveWebSocketService::class.java).apply {
            putExtra("liveId", newItem?.contentid)
        }
        if (serviceIntent != null)
            serviceIntent!!.putExtra("siteId", newItem?.siteid)
        startService(serviceIntent)
    }

    /**
     * The share entity uses app id 1060 and the share fields of the detail; it is null before the
     * first successful load.
     */
    private fun getNewsDetailEntity(): NewsDetailEntity? {
        if (detailEntity == null)
            return null
        else {
            val entity = NewsDetailEntity()
            entity.appId = 1060
            entity.title = detailEntity?.title
            entity.contentid = newItem?.contentid
            entity.share_url = detailEntity?.share_info?.share_url
            entity.summary = detailEntity?.share_info?.desc
            entity.share_image = detailEntity?.share_info?.logo_url
            return entity
        }
    }

    @Keep
    fun onLiveStateChange(stateEntity: EBLiveShoppingStateEntity) {
        when (stateEntity.liveStatus) {
            EBLiveShoppingStateEntity.LIVE_PLAY -> {
            }
            EBLiveShoppingStateEntity.LIVE_PAUSE -> findViewById<LiveShoppingVideoView>(R.id.videoView).pause()
        }
    }

    /**
     * Handles socket events for every live, so events for other lives are dropped by comparing
     * contentid and siteid, with a null siteid matched as an empty string. The body must be JSON
     * with a "notice" key, or the parse throws. A refresh notice reloads the detail; any other
     * message is read as a barrage item and added on the main thread.
     */
    @Keep
    @Throws(Exception::class)
    fun onMessage(eventObject: LiveWebSocketEvent) {
        LogUtils.debug("LiveWebSocket", "message:" + eventObject.message)
        val siteId = if (newItem?.siteid != null) newItem?.siteid else ""
        if (eventObject.liveId == newItem?.contentid && eventObject.shareSiteId == siteId) {
            val json = JSONObject(eventObject.message)
            val notice = json.getString("notice")
            if (notice == LiveWebSocketService.LIVE_STREAM_REFRESH) {
                loadDetailData()
            } else {
                val barrageEntity = FastJsonTools.createJsonBean(
                    eventObject.message, BarrageEntity::class.java
                )
                runOnUiThread {
                    val barrageView = findViewById<BarrageView>(R.id.barrageView)
                    barrageView.addBarrage(barrageEntity)
                }

            }
        }
    }

    /**
     * Draws the icon-font glyph in white on the play button over a 50dp circle filled with one
     * semi-transparent color, since both gradient stops are the same.
     */
    fun setCenterIcon(code: Int) {
        BgTool.setTextColorAndIcon(this.activity, findViewById<TextView>(R.id.tvPlayIcon), code, R.color.color_ffffff, true);
        val width: Int = this.activity.resources.getDimensionPixelSize(R.dimen.DIMEN_50DP)
        val startColor = ContextCompat.getColor(this.activity, R.color.color_66000000)
        findViewById<TextView>(R.id.tvPlayIcon).background = ShapeUtils.createCircleGradientDrawable(
                width, width, intArrayOf(startColor, startColor),
                GradientDrawable.Orientation.LEFT_RIGHT)
    }

    /**
     * Status codes shared by stream seats and the state panel; 5, the non-compliance status, is
     * used as a bare literal.
     */
    companion object {
        const val LIVE_EMPTY = 1
        const val LIVE = 2
        const val LIVE_DISCONNECTED = 3
    }
}
