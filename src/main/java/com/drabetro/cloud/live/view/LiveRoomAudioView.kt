/*
 * Shows a compact audio row for a live room and drives playback only through the default EventBus.
 * `bindData` shows the media's duration and wires the play icon to post start, pause or resume
 * commands. Playback state comes back as `EBAudioUIEntity` events delivered to `updateAudioState`.
 * That delivery only happens between `onAttachedToWindow` (register) and `onDetachedFromWindow`
 * (unregister). The seek bar's progress is the shared state that decides whether a tap starts a
 * fresh entry or toggles pause and resume.
 */
package com.drabetro.cloud.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.EBAudioItemEntity
import com.drabetro.cloud.entities.EBAudioServiceEntity
import com.drabetro.cloud.entities.EBAudioUIEntity
import com.drabetro.cloud.listener.AudioPlayerType
import com.drabetro.cloud.live.entity.EBLiveShoppingStateEntity
import com.drabetro.cloud.live.entity.MediaEntity
import com.wondertek.cj_yun.R

import de.greenrobot.event.EventBus

class LiveRoomAudioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    /**
     * The bound media; its `media_url` is compared with each event's `audioPath`, so events about
     * other audio are ignored.
     */
    private var entity: MediaEntity? = null
    /**
     * Flipped on every tap and forced back to false when other audio starts preparing or playback
     * ends.
     */
    private var isPlaying: Boolean = false
    /**
     * Path from the last `SERVICE_PREPARING` event; cleared when the audio is over.
     */
    private var currAudioUrl: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.live_shopping_live_room_audio_view, this)
        findViewById<LinearLayout>(R.id.audioLayout).background = ShapeUtils.createRectangleGradientDrawable(resources.getDimension(R.dimen.DIMEN_17DP), ContextCompat.getColor(context, R.color.color_DF1819))
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(this)
    }

    /**
     * Formats a count of seconds, dropping leading zero units, e.g. 3725 gives h=1, min=2, sec=5 →
     * "01″02″05″"; 125 → "02″05″"; 45 → "45″".
     */
    private fun toTime(time: Int): String {
        val h = time / 3600
        val min = time / 60 % 60
        val sec = time % 60
        return if (h > 0) "%02d″%02d″%02d″".format(h, min, sec) else if (min > 0) "%02d″%02d″".format(min, sec) else "%02d″".format(sec)
    }

    /**
     * A null entity hides the view and keeps the previous entity; a non-null one does not make the
     * view visible again.
     */
    fun bindData(entity: MediaEntity?) {
        if (entity == null) {
            visibility = GONE
            return
        }
        this.entity = entity
        findViewById<TextView>(R.id.audioTimeView).text = toTime(entity.duration)
        val mediaUrl = entity.media_url
        findViewById<ImageView>(R.id.audioPlayIconView).setOnClickListener {
            isPlaying = !isPlaying
            // Progress above zero means this audio was already started, so the tap only pauses or
            // resumes; at zero a new entry is posted instead.
            if (findViewById<SeekBar>(R.id.seekBar).progress > 0) {
                if (isPlaying) {
                    EventBus.getDefault().post(EBAudioServiceEntity(AudioPlayerType.SERVICE_RESUME_PLAYING))
                    findViewById<ImageView>(R.id.audioPlayIconView).setImageResource(R.drawable.video_paly)
                } else {
                    EventBus.getDefault().post(EBAudioServiceEntity(AudioPlayerType.SERVICE_PAUSE))
                    findViewById<ImageView>(R.id.audioPlayIconView).setImageResource(R.drawable.video_pause)
                }
            } else {
                // Duration is sent as a string, and the live stream is told to pause so the two do
                // not play at once.
                EventBus.getDefault().post(EBAudioServiceEntity(AudioPlayerType.SERVICE_PLAY_ENTRY, EBAudioItemEntity(mediaUrl, entity.duration.toString())))
                findViewById<ImageView>(R.id.audioPlayIconView).setImageResource(R.drawable.video_paly)
                EventBus.getDefault().post(EBLiveShoppingStateEntity(EBLiveShoppingStateEntity.LIVE_PAUSE))
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers by method name and event type, which is why `updateAudioState` is public and
        // kept.
        EventBus.getDefault().register(this, "updateAudioState", EBAudioUIEntity::class.java)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregister()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Every progress change, including ones set by `updateAudioState`, is posted as a seek to
        // that position.
        EventBus.getDefault().post(EBAudioServiceEntity(AudioPlayerType.SERVICE_SEEK_TO, progress))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    @Keep
    fun updateAudioState(entity: EBAudioUIEntity) {
        when (entity.cmdType) {
            AudioPlayerType.SERVICE_PREPARING -> {
                currAudioUrl = entity.audioPath
                // Preparing this view's own media leaves the state alone; any other path means
                // different audio took over, so the icon returns to paused.
                if (currAudioUrl != null && currAudioUrl == this.entity?.media_url) {
                    return
                }
                isPlaying = false
                findViewById<ImageView>(R.id.audioPlayIconView).setImageResource(R.drawable.video_pause)
            }
            AudioPlayerType.SERVICE_UPDATE_NAME -> {
                // Progress updates apply only to this view's media; the seek bar max becomes the
                // duration and the label switches to elapsed time.
                if (entity.audioPath == null || entity.audioPath != this.entity?.media_url) {
                    return
                }
                findViewById<SeekBar>(R.id.seekBar).max = entity.duration
                findViewById<SeekBar>(R.id.seekBar).progress = entity.seekToPosition
                findViewById<TextView>(R.id.audioTimeView).text = toTime(entity.seekToPosition)
            }
            // Applies whatever the path; resetting progress to 0 makes the next tap start a fresh
            // entry.
            AudioPlayerType.SERVICE_AUDIO_OVER -> {
                currAudioUrl = null
                isPlaying = false
                findViewById<ImageView>(R.id.audioPlayIconView).setImageResource(R.drawable.video_pause)
                findViewById<SeekBar>(R.id.seekBar).progress = 0
            }
            else -> {}
        }
    }

    /**
     * Public so callers can leave the bus early; also called on detach.
     */
    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

}
