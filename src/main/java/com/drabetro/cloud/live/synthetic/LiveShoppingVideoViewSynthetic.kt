/*
 * The views of layout live_shopping_video_view as properties of the view holding it, as the
 * kotlin-android-extensions plugin (Gradle only) gave them: each looks its id up.
 */
package kotlinx.android.synthetic.main.live_shopping_video_view.view

/**
 * Each property calls findViewById on its receiver every time it is read, and nothing is cached.
 * The receiver must be the view that holds this layout or one of its ancestors, because only that
 * view's subtree is searched.
 */
val android.view.View.root_layout: android.view.View get() = findViewById(com.wondertek.cj_yun.R.id.root_layout)
val android.view.View.surface_container: android.widget.FrameLayout get() = findViewById(com.wondertek.cj_yun.R.id.surface_container)
/**
 * barrageSwitch is an ImageView, and barrageView has the app's own BarrageView type, so it can be
 * read without a cast.
 */
val android.view.View.barrageSwitch: android.widget.ImageView get() = findViewById(com.wondertek.cj_yun.R.id.barrageSwitch)
val android.view.View.barrageView: com.drabetro.cloud.live.view.BarrageView get() = findViewById(com.wondertek.cj_yun.R.id.barrageView)
val android.view.View.noticeLayout: android.view.View get() = findViewById(com.wondertek.cj_yun.R.id.noticeLayout)
val android.view.View.noticeTopView: android.view.View get() = findViewById(com.wondertek.cj_yun.R.id.noticeTopView)
/**
 * seekBar, playTimeView and totalTimeView are three separate lookups. A caller that reads them on
 * every progress update searches the tree each time.
 */
val android.view.View.seekBar: android.widget.SeekBar get() = findViewById(com.wondertek.cj_yun.R.id.seekBar)
/**
 * The ids disconnnectedBtn and disconnnectedLayout are spelled with three n's. Any code that
 * refers to them must use that same spelling.
 */
val android.view.View.disconnnectedBtn: android.widget.TextView get() = findViewById(com.wondertek.cj_yun.R.id.disconnnectedBtn)
val android.view.View.disconnnectedLayout: android.view.View get() = findViewById(com.wondertek.cj_yun.R.id.disconnnectedLayout)
val android.view.View.videoTitle: android.widget.TextView get() = findViewById(com.wondertek.cj_yun.R.id.videoTitle)
val android.view.View.tvPlayIcon: android.widget.TextView get() = findViewById(com.wondertek.cj_yun.R.id.tvPlayIcon)
val android.view.View.playTimeView: android.widget.TextView get() = findViewById(com.wondertek.cj_yun.R.id.playTimeView)
val android.view.View.totalTimeView: android.widget.TextView get() = findViewById(com.wondertek.cj_yun.R.id.totalTimeView)
val android.view.View.seekBarLayout: android.view.View get() = findViewById(com.wondertek.cj_yun.R.id.seekBarLayout)
val android.view.View.loadingLayout: android.view.View get() = findViewById(com.wondertek.cj_yun.R.id.loadingLayout)
val android.view.View.failLayout: android.view.View get() = findViewById(com.wondertek.cj_yun.R.id.failLayout)
/**
 * topCountdownView and centerCountdownView are both typed as CountdownView, so start, setTime and
 * setOnCountdownEndListener can be called on them directly.
 */
val android.view.View.topCountdownView: com.drabetro.cloud.live.countdownview.CountdownView get() = findViewById(com.wondertek.cj_yun.R.id.topCountdownView)
val android.view.View.centerCountdownView: com.drabetro.cloud.live.countdownview.CountdownView get() = findViewById(com.wondertek.cj_yun.R.id.centerCountdownView)
val android.view.View.noticeTopTextView: android.widget.TextView get() = findViewById(com.wondertek.cj_yun.R.id.noticeTopTextView)
val android.view.View.noticeCenterTextView: android.widget.TextView get() = findViewById(com.wondertek.cj_yun.R.id.noticeCenterTextView)
val android.view.View.watchTrailerView: android.view.View get() = findViewById(com.wondertek.cj_yun.R.id.watchTrailerView)
