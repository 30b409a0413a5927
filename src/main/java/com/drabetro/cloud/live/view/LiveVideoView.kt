/*
 * A live video player view built on BaseIjkVideoView that sizes itself to 16:9 of the screen width
 * and maps player states to overlay layouts (loading, error, replay, ban, trailer countdown).
 * bindData resets the view and stores path and thumbnail, then either shows a countdown notice
 * that sets the path on tap or sets it at once. play() starts the player only after that. A weakly
 * held TimeRunnable refreshes progress once a second unless `living` is true, and
 * changeUIWithPrepared recomputes that flag from the duration. The barrage on/off flag lives in
 * barrageSwitch.tag, which the click handler, controlBarrage and setBarrageIcon all share.
 */
package com.drabetro.cloud.live.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import app.core.common.util.DisplayUtils

import androidx.core.content.ContextCompat

import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.live.countdownview.CountdownView
import com.drabetro.cloud.live.entity.BarrageEntity
import com.drabetro.cloud.live.entity.EBLiveShoppingStateEntity
import com.cmstopcloud.librarys.utils.BgTool
import com.cmstopcloud.librarys.utils.ViewUtil
import com.nostra13.universalimageloader.core.ImageLoader
import com.wondertek.cj_yun.R
import com.zt.player.BaseIjkVideoView
import com.zt.player.CTUtils
import com.zt.player.ijk.widget.media.IRenderView
import com.zt.player.ijk.widget.media.IjkPlayerSettings

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.live_shopping_video_view.view.*

import java.lang.ref.WeakReference

class LiveVideoView : BaseIjkVideoView {

    @JvmOverloads
    constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attr, defStyleAttr)

    private var changeBarrageListener: ((Boolean) -> Unit)? = null
    /**
     * Read once at construction and used only for the initial 16:9 size in init.
     */
    private var screenWidth = DisplayUtils.getScreenWidth(context)

    /**
     * bindData sets this from isAudio(path). When true, the playing state keeps the thumbnail
     * visible over the render surface.
     */
    var isKeepThumbShow = true
    /**
     * Always returns true, so the container consumes every touch. Controls toggle only on
     * ACTION_UP, and never while the replay overlay is shown or in tiny mode.
     */
    private val mTouchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            if (replayView.visibility != View.VISIBLE && !isTiny) showOrHide()
        }
        true
    }

    /**
     * 视频进度条
     */
    private val mSeekBarChangeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {

        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only user drags seek, so progress values written by updateProgress do not trigger a
            // seek back.
            if (fromUser) {
                // Progress is a 0–100 percentage of the duration. For example, with duration
                // 200000 ms and progress 25, 200000 * 25 / 100 = 50000 ms. Multiplying before
                // dividing keeps the precision.
                val seekLocation = duration * progress / 100
                seekBar.progress = progress
                seekTo(seekLocation.toInt())
            }
        }
    }

    companion object {
        /**
         * isAudio splits this list on commas and compares each entry with the URL's extension,
         * ignoring case.
         */
        const val FILE_AUDIO_EXTENSION = "aac,mp3,ogg,wav,flac,wma,amr"
    }

    private var countDownView: CountdownView? = null
    var path: String? = null
    var thumb: String? = null
    private var showBarrageBtn: Boolean? = null
    private var trailerView: View? = null
    var isTiny = false
    /**
     * A value of 3 makes bindData show the ban layout and makes play() refuse to start.
     */
    private var state: Int? = 2
    private var disconnectListener: (() -> Unit)? = null
    /**
     * When true, the progress timer, seek bar and total time are skipped.
     */
    private var living = false

    init {
        //设置播放视频宽高为屏幕宽的9:16
        setVideoWH(screenWidth, screenWidth * 9 / 16)
        //layout里的view事件
        surface_container.setOnTouchListener(mTouchListener)
        // The tag holds the barrage on/off Boolean. It starts as true, so the first click turns
        // the barrage off.
        barrageSwitch.tag = true
        barrageSwitch.setOnClickListener {
            //显示隐藏弹幕
            val isOpen = !(barrageSwitch.tag as Boolean)
            // The tag is written before setBarrageIcon, because that method reads the tag to pick
            // the icon.
            barrageSwitch.tag = isOpen
            barrageView.visibility = if (isOpen) View.VISIBLE else View.GONE
            setBarrageIcon()
            changeBarrageListener?.invoke(isOpen)
        }
        barrageView.setOnClickListener(this)
        noticeLayout.setOnClickListener(this)
        noticeTopView.setOnClickListener(this)
        seekBar.setOnSeekBarChangeListener(mSeekBarChangeListener)
        seekBar.isPressed = true
        disconnnectedBtn.background = ShapeUtils.createRectangleGradientDrawable(
            resources.getDimension(R.dimen.DIMEN_16DP),
            ContextCompat.getColor(context, R.color.color_DF1819)
        )
        disconnnectedBtn.setOnClickListener(this)
        setCenterIcon(R.string.text_icon_five_video)
    }

    fun setDisconnectedListener(listener: () -> Unit) {
        disconnectListener = listener
    }

    fun setChangeBarrageListener(listener: ((Boolean) -> Unit)?) {
        changeBarrageListener = listener
    }

    override fun setBackBtnIcon() {
        BgTool.setTextColorAndIcon(context, backBtn as TextView, R.string.text_icon_contribution_back)
    }

    /**
     * Besides resizing root_layout, this stores the size as the origin size that
     * changeToNormalScreen restores. For a 1080 px screen: 1080 * 9 / 16 = 607.5, truncated to
     * 607.
     */
    fun setVideoWH(w: Int, h: Int) {
        val lp = root_layout.layoutParams
        lp.width = w
        lp.height = h
        root_layout.layoutParams = lp
        setOriginWidth(w)
        setOriginHeight(h)
    }

    fun bindData(path: String?, title: String?, thumb: String?, isLiving: Boolean, state: Int) {
        bindData(path, title, thumb, isLiving, false, null, 0, state, null)
    }

    /**
     * Passes no path and state 2, so this overload only shows the title and the thumbnail.
     */
    fun bindData(title: String?, thumb: String?) {
        bindData(null, title, thumb, false, false, null, 0, 2, null)
    }

    fun bindData(
        path: String?,
        title: String?, thumb: String?, isLiving: Boolean, isTrailerTop: Boolean,
        trailerTitle: String?, time: Long, state: Int?, listener: CountdownView.OnCountdownEndListener?
    ) {
        // Clears the URL that play() checks, so a URL from an earlier bind cannot be started
        // before a new path is set.
        this.videoUrl = null
        this.state = state
        this.living = isLiving
        videoTitle.text = title
        showTopView()

        this.path = path
        this.thumb = thumb
        // A banned state returns after storing path and thumb, but before the thumbnail view and
        // isKeepThumbShow are updated.
        if (state != null && state == 3) {
            changeUIWithBan()
            return
        }
        disconnnectedLayout.visibility = View.GONE
        setPlayingIcon()
        // A positive countdown time defers setVideoPath until the user taps the watch button or
        // the play icon in the notice.
        if (time > 0) showNoticeView(isTrailerTop, trailerTitle, time, listener)
        else setVideoPath(path)
        isKeepThumbShow = isAudio(path)

        if (TextUtils.isEmpty(thumb)) {
            thumbView.visibility = View.GONE
        } else {
            thumbView.visibility = View.VISIBLE
            ImageLoader.getInstance().displayImage(thumb, thumbView)
        }
    }

    fun isAudio(url: String?): Boolean {
        val index = url?.lastIndexOf(".") ?: return false
        if (index <= 0) return false
        val extension = url?.substring(index + 1) ?: return false
        return FILE_AUDIO_EXTENSION.split(",").any { it.equals(extension, ignoreCase = true) }
    }

    /**
     * Only changeToFullScreen reads this value, and a null is treated as hidden.
     */
    fun showBarrageBtn(isShow: Boolean) {
        showBarrageBtn = isShow
    }

    override fun setFullScreenBtnZoomInIcon() {
        fullScreenBtn.background = ContextCompat.getDrawable(context, R.drawable.live_shopping_fullscreen_icon)
    }

    override fun setFullScreenBtnZoomOutIcon() {
        fullScreenBtn.background = ContextCompat.getDrawable(context, R.drawable.live_shopping_fullscreen_icon)
    }

    override fun setPausedIcon() {
        playBtn.background = ContextCompat.getDrawable(context, R.drawable.video_pause)
    }

    override fun setPlayingIcon() {
        playBtn.background = ContextCompat.getDrawable(context, R.drawable.video_paly)
    }

    override fun changeToFullScreen() {
        super.changeToFullScreen()
        val lp = root_layout.layoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        root_layout.layoutParams = lp
        // The barrage switch appears only in fullscreen and only if showBarrageBtn(true) was
        // called.
        barrageSwitch.visibility = if (showBarrageBtn == true) View.VISIBLE else View.GONE
    }

    override fun changeToNormalScreen() {
        super.changeToNormalScreen()
        val lp = root_layout.layoutParams
        lp.width = originWidth
        lp.height = originHeight
        root_layout.layoutParams = lp
        // The normal size always hides the barrage switch, whatever showBarrageBtn holds.
        barrageSwitch.visibility = View.GONE
    }

    private fun updateProgress() {
        if (living) return
        if (currentPosition > 0) {
            playTimeView.text = CTUtils.stringForTime(currentPosition)
            // Example: position 30000 ms of 120000 ms gives 100 * 30000 / 120000 = 25.
            seekBar.progress = (100 * currentPosition / duration).toInt()
            seekBar.secondaryProgress = bufferedPercentage
        } else {
            playTimeView.text = context.getString(R.string.initial_time)
            seekBar.progress = 0
        }
    }

    /**
     * The buffer is shown through secondaryProgress in updateProgress instead.
     */
    override fun setBufferProgress(progress: Int) {
        //do nothing
    }

    override fun getPlayBtnId(): Int = R.id.playBtn

    override fun getBackBtnId(): Int = R.id.backView

    override fun getReplayViewId(): Int = R.id.video_replay

    override fun getReplayViewLayoutId(): Int = R.id.video_replay_layout

    override fun getHdBtnId(): Int = 0

    override fun initHDPopupWindow() {
        //do nothing
    }

    override fun handleHDBtnClick() {
        //do nothing
    }

    override fun getFullScreenBtnId(): Int = R.id.viewZoom

    override fun getSurfaceContainerId(): Int = com.drabetro.icecityplus.R.id.surface_container

    override fun getVideoLockedBtnId(): Int = 0


    override fun isEnableRecordVideoPos(): Boolean = false //是否记录视频位置

    override fun hideNormalControlView() {
    }

    override fun hideTinyControlView() {
    }

    override fun surfaceContainerClick() {
    }

    override fun getLayoutId(): Int = R.layout.live_shopping_video_view

    override fun getSettings(): IjkPlayerSettings {
        val settings = IjkPlayerSettings()
        settings.setEnableSurfaceView(false)
        settings.setEnableTextureView(true)
        return settings
    }

    fun addBarrage(barrageEntity: BarrageEntity) {
        barrageView.addBarrage(barrageEntity)
    }

    fun getRenderView(): IRenderView = mRenderView

    /**
     * 切换View展示状态
     * @param currentState 播放器当前状态
     */
    override fun changeUIWithState(currentState: Int) {
        // Codes handled here: -1 error, 1 preparing, 2 prepared, 3 playing and 5 completed. Code 6
        // shows the loading layout only while playing, and 7 hides it. Any other code reaches only
        // the superclass.
        super.changeUIWithState(currentState)
        when (currentState) {
            -1 -> changeUIWithError()
            1 -> changeUIWithPreparing()
            2 -> changeUIWithPrepared()
            3 -> {
                changeUIWithPlaying()
                // INVISIBLE, unlike GONE, keeps the thumbnail's space in the layout.
                if (isKeepThumbShow) thumbView.visibility = View.VISIBLE
                else thumbView.visibility = View.INVISIBLE
            }
            6 -> if (isPlaying) loading()
            7 -> loadOver()
            5 -> changeUIWithCompleted()
        }
    }

    /**
     * 展现禁用布局UI变化
     */
    private fun changeUIWithBan() {
        // Shows the ban layout. Its button forwards taps to disconnectListener through onClick.
        disconnnectedLayout.visibility = View.VISIBLE
    }

    fun showBanLayout(title: String?) {
        videoTitle.text = title
        showTopView()
        changeUIWithBan()
    }

    /**
     * 错误播放界面的UI变化
     */
    private fun changeUIWithError() {
        failLayout.visibility = View.VISIBLE
        // Pauses before onDestroy, then hides the surface container so that only the fail layout
        // and the top bar remain.
        pausePlayState()
        onDestroy()
        showTopView()
        hideBottomView()
        loadOver()
        surfaceContainer.visibility = View.GONE
    }

    private fun pausePlayState() {
        pause()
    }

    /**
     * 准备播放界面的UI
     */
    private fun changeUIWithPreparing() {
        loading()
        hideReplayLayout()
        hideFailedLayout()
    }

    /**
     * 视频播放界面的UI
     */
    private fun changeUIWithPlaying() {
        // Broadcasts a play event on the default EventBus each time the state becomes playing.
        EventBus.getDefault().post(EBLiveShoppingStateEntity(EBLiveShoppingStateEntity.LIVE_PLAY))
        loadOver()
        hideReplayLayout()
    }

    /**
     * 播放完成界面的UI
     */
    private fun changeUIWithCompleted() {
        // trailerView is null unless showNoticeView ran, hence the safe call.
        trailerView?.visibility = View.VISIBLE
        replayView.visibility = View.VISIBLE
        showTopView()
        setPausedIcon()
        resetProgressAndTime()
    }

    /**
     * 播放准备完毕界面UI变化
     */
    private fun changeUIWithPrepared() {
        surfaceContainer.visibility = View.VISIBLE
        // A duration of 0 or less marks the stream as live and overrides the isLiving flag from
        // bindData. This must run before showSeekBarView and showTopBottom, which read `living`.
        living = duration <= 0
        showSeekBarView()
        showTopBottom()
    }

    /**
     * 点击触摸区域，上下文显示隐藏
     */
    private fun showOrHide() {
        // The bottom bar's visibility stands for whether the controls are currently shown.
        if (bottomLayout.visibility == View.VISIBLE) {
            hideAnimation()
        } else {
            showAnimation()
        }
    }

    private fun showSeekBarView() {
        seekBarLayout.visibility = if (living) View.INVISIBLE else View.VISIBLE
    }

    /**
     * 控制条的显示或隐藏
     */
    private fun showAnimation() {
        ViewUtil.setMarqueeText(videoTitle)
        ViewUtil.EntryFromButtom(context, bottomLayout)
        ViewUtil.EntryFromTop(context, topLayout)
    }

    private fun showTopAnimation() {
        ViewUtil.setMarqueeText(videoTitle)
        ViewUtil.EntryFromTop(context, topLayout)
    }

    private fun hideAnimation() {
        ViewUtil.LeaveFromButtom(context, bottomLayout)
        ViewUtil.LeaveFromTop(context, topLayout)

    }

    fun play() {
        // Starts only when not already playing, when a URL is set and when the state is not
        // banned. A null state also allows playing.
        if (!isPlaying && !TextUtils.isEmpty(videoUrl) && (state == null || state != 3))
            handleStartBtnClick()
    }


    private fun showTopView() {
        topLayout.visibility = View.VISIBLE
    }

    private fun showTopBottom() {
        topLayout.visibility = View.VISIBLE
        bottomLayout.visibility = View.VISIBLE
        if (!living) totalTimeView.text = CTUtils.stringForTime(duration)
    }

    fun hideTopBottom() {
        topLayout.visibility = View.GONE
        bottomLayout.visibility = View.GONE
    }

    private fun hideBottomView() {
        bottomLayout.visibility = View.GONE
    }

    private fun hideReplayLayout() {
        replayView.visibility = View.GONE
    }

    private fun loading() {
        loadingLayout.visibility = View.VISIBLE
    }

    private fun loadOver() {
        // INVISIBLE keeps the loading layout's space, while the fail and replay layouts use GONE.
        loadingLayout.visibility = View.INVISIBLE
    }

    private fun hideFailedLayout() {
        failLayout.visibility = View.GONE
    }

    /**
     * Unlike a tap on barrageSwitch, this does not invoke changeBarrageListener.
     */
    fun controlBarrage(isShow: Boolean) {
        barrageView.visibility = if (isShow) View.VISIBLE else View.GONE
        barrageSwitch.tag = isShow
        setBarrageIcon()
    }

    private fun setBarrageIcon() {
        // The cast relies on init having stored a Boolean in the tag.
        val isOpen = barrageSwitch.tag as Boolean
        barrageSwitch.setImageResource(if (isOpen) R.drawable.live_shopping_barrage_icon_fullscreen
        else R.drawable.live_shopping_close_barrage_icon_fullscreen)
    }

    override fun onClick(v: View?) {
        // The superclass handles its own buttons first. Here, taps on the barrage overlay toggle
        // the controls, and the ban button calls the disconnect listener.
        super.onClick(v)
        when (v) {
            barrageView -> {
                if (replayView.visibility != View.VISIBLE) showOrHide()
            }
            disconnnectedBtn -> {
                disconnectListener?.invoke()
            }
        }
    }

    private val timeRunable: Runnable = TimeRunnable(this)

    override fun startProgressTimer() {
        if (living) return
        // Removing the callback before posting keeps a single update chain. Otherwise each start
        // would add another once-a-second loop.
        removeCallbacks(timeRunable)
        post(timeRunable)
    }

    override fun cancelProgressTimer() {
        if (living) return
        removeCallbacks(timeRunable)
    }

    private fun showNoticeView(
        isTrailerTop: Boolean,
        trailerTitle: String?,
        time: Long,
        listener: CountdownView.OnCountdownEndListener?
    ) {
        // The top notice also shows the center play icon, which is its way to start playback. The
        // center notice uses watchTrailerView instead.
        if (isTrailerTop) {
            trailerView = noticeTopView
            countDownView = topCountdownView
            noticeTopTextView.text = trailerTitle
            tvPlayIcon.visibility = View.VISIBLE
        } else {
            trailerView = noticeLayout
            countDownView = centerCountdownView
            noticeCenterTextView.text = trailerTitle
        }
        trailerView?.visibility = View.VISIBLE
        // Without a path there is nothing to watch, so the watch button is hidden, although its
        // listener is still set.
        if (TextUtils.isEmpty(path)) {
            watchTrailerView.visibility = View.GONE
        }
        // Both handlers hide the notice, then set the path before play(), because play() checks
        // that a URL is present.
        watchTrailerView.setOnClickListener {
            trailerView?.visibility = View.GONE
            setVideoPath(path)
            play()
        }
        tvPlayIcon.setOnClickListener {
            trailerView?.visibility = View.GONE
            tvPlayIcon?.visibility = View.GONE
            setVideoPath(path)
            play()
        }
        countDownView?.setTime(time)
        // Each call replaces the countdown listener, and the end event is forwarded to the
        // caller's listener when one is given.
        countDownView?.setOnCountdownEndListener {
            if (null != listener) listener.onCountdownEnd(countDownView)
        }
    }

    /**
     * The icon text is drawn in white on a 50dp circle filled with one translucent color, which is
     * passed twice as the gradient's start and end.
     */
    fun setCenterIcon(textId: Int) {
        BgTool.setTextColorAndIcon(context, tvPlayIcon, textId, R.color.color_ffffff, true)
        val size = context.resources.getDimensionPixelSize(R.dimen.DIMEN_50DP)
        val color = ContextCompat.getColor(context, R.color.color_66000000)
        tvPlayIcon.background = ShapeUtils.createCircleGradientDrawable(size, size, intArrayOf(color, color), GradientDrawable.Orientation.LEFT_RIGHT)
    }

    private class TimeRunnable(playerView: LiveVideoView) : Runnable {
        private val weakReference = WeakReference<LiveVideoView>(playerView)

        /**
         * The weak reference lets the view be collected. Once get() returns null, the loop stops
         * rescheduling.
         */
        override fun run() {
            weakReference.get()?.run {
                updateProgress()
                // `this@TimeRunnable` is needed because, inside run {}, `this` is the view, not
                // the runnable.
                postDelayed(this@TimeRunnable, 1000)
            }
        }
    }
}
