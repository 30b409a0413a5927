/*
 * Adapts `ListIjkVideoView` into an embedded live-shopping player with a white background and a
 * vertical layout. The bottom controls stay hidden, and the normal control toggling and completion
 * UI are disabled. The small start button is the only control: `onClick` and `play` start
 * playback, and pausing brings the button back. `bindData` loads the path and a thumbnail. For
 * audio URLs the thumbnail stays shown through `isKeepThumbShow`.
 */
package com.drabetro.cloud.live.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import com.nostra13.universalimageloader.core.ImageLoader
import com.wondertek.cj_yun.R
import com.zt.player.ListIjkVideoView

class LiveShoppingVideoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ListIjkVideoView(context, attrs, defStyleAttr) {

    override fun init(context: Context) {
        super.init(context)
        setBackgroundColor(Color.WHITE)
    }

    override fun getLayoutId(): Int {
        return com.zt.player.R.layout.vertitcal_video_layout
    }

    override fun toggleNormalControlView() {}

    override fun changeUIWithComplete() {}

    override fun changeUIWithPause() {
        super.changeUIWithPause()
        // Brings the small start button back after a pause so playback can be resumed.
        tinyStartBtn.visibility = View.VISIBLE
    }

    override fun setTinyPausedIcon() {
        tinyStartBtn.background = context.resources.getDrawable(R.drawable.video_pause_icon)
    }

    override fun setTinyPlayingIcon() {}

    /**
     * Takes the text after the last dot and compares it, ignoring case, with each listed
     * extension, e.g. "a.MP3" → "MP3" matches "mp3"; an index of 0 or no dot gives false.
     */
    val isAudio: Boolean
        get() {
            val index = videoUrl?.lastIndexOf(".")
            return if (index != null && index > 0) {
                val type = videoUrl?.substring(index + 1)
                type != null && FILE_AUDIO_EXTENSION.split(",").any { it.equals(type, ignoreCase = true) }
            } else false
        }

    override fun isKeepThumbShow(): Boolean {
        return isAudio
    }

    override fun isEnableRecordVideoPos(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        // Forced INVISIBLE here and after every `setViewsVisible` call, so the base class cannot
        // show the bottom controls.
        bottomLayout.visibility = View.INVISIBLE
    }

    override fun setViewsVisible(topConVisi: Int, bottomConVisi: Int, failedLayoutVisi: Int, loadingProVisi: Int, thumbVisi: Int, bottomProVisi: Int, replayViewVisi: Int) {
        super.setViewsVisible(topConVisi, bottomConVisi, failedLayoutVisi, loadingProVisi, thumbVisi, bottomProVisi, replayViewVisi)
        bottomLayout.visibility = View.INVISIBLE
    }

    fun bindData(path: String?, thumb: String?) {
        setVideoPath(path)
        setPlayingIcon()
        // The thumbnail stays up until `play` hides it.
        thumbView.visibility = View.VISIBLE
        ImageLoader.getInstance().displayImage(thumb, thumbView)
    }

    fun play() {
        thumbView.visibility = View.GONE
        tinyStartBtn.visibility = View.GONE
        handleStartBtnClick()
    }

    /**
     * Only the small start button reacts; clicks on any other view are ignored, and the button is
     * then hidden.
     */
    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.tiny_video_start) {
            handleStartBtnClick()
            tinyStartBtn.visibility = View.INVISIBLE
        }
    }

    companion object {
        const val FILE_AUDIO_EXTENSION = "aac,mp3,ogg,wav,flac,wma,amr"
    }
}
