/*
 * Shows the posts of a live room in a recycler list. Each post has the admin's avatar and name, a
 * time, HTML content and at most one media block. ItemViewHolder compares media_type with three
 * type strings and shows only the matching block: an image thumbnail, a video cover that opens a
 * player when tapped, or an audio view. The other two blocks are hidden. Each block is shown or
 * hidden on every bind, so recycled rows don't keep a previous post's media.
 */
package com.drabetro.cloud.live.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drabetro.cloud.activities.LiveVideoPalyActivity
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.live.entity.LiveRoomEntity
import com.drabetro.cloud.live.view.LiveRoomAudioView
import com.drabetro.cloud.live.view.LiveThumbView
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.nostra13.universalimageloader.core.ImageLoader
import com.wondertek.cj_yun.R

class LiveRoomAdapter(context: Context) : BaseRecyclerAdapter<LiveRoomEntity>(context) {
    override fun bindItem(holder: RecyclerViewWithHeaderFooter.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bindData(mList[position])
        }
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): RecyclerViewWithHeaderFooter.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.live_shopping_live_room_item_view, null)
        return ItemViewHolder(view)
    }

    /**
     * This is a nested class, so it has no access to the adapter and takes its Context from the
     * item view in init.
     */
    class ItemViewHolder(view: View) : RecyclerViewWithHeaderFooter.ViewHolder(view) {
        private val context: Context
        private val avatarView: ImageView
        private val nameView: TextView
        private val timeView: TextView
        private val contentView: TextView
        private val thumbView: LiveThumbView
        private val videoLayout: View
        private val videoThumbView: ImageView
        private val audioLayout: LiveRoomAudioView
        /**
         * These are the media_type values that select the image, video and audio blocks; any other
         * value, or null, hides all three.
         */
        private val TYPE_IMAGE = "image"
        private val TYPE_VIDEO = "video"
        private val TYPE_AUDIO = "audio"
        fun bindData(item: LiveRoomEntity) {
            ImageLoader.getInstance().displayImage(item.admin_avatar, avatarView)
            nameView.setText(item.admin_name)
            timeView.setText(item.created_format)
            // The content arrives as HTML and is converted to styled text before display.
            contentView.setText(Html.fromHtml(item.content))
            // Both arguments are the 15dp dimension in pixels, and they are set before bindData on
            // the thumbnail is called.
            thumbView.setMarginScreen(context.getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP),
                    context.getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP))
            // Images need a non-null media with a non-null image_url; an empty image_url hides the
            // thumbnail instead of binding it.
            if (TYPE_IMAGE == item.media_type && item.media != null && item.media?.image_url != null) {
                if (item.media?.image_url?.isEmpty() == true) {
                    thumbView.setVisibility(View.GONE)
                } else {
                    thumbView.setVisibility(View.VISIBLE)
                    thumbView.bindData(item.media?.image_url)
                }
            } else {
                thumbView.setVisibility(View.GONE)
            }
            // The video block needs media_url to be non-empty; the cover is loaded from
            // media.thumb, which can differ from the playable URL.
            if (TYPE_VIDEO == item.media_type && item.media != null && !TextUtils.isEmpty(item.media?.media_url)) {
                videoLayout.setVisibility(View.VISIBLE)
                ImageLoader.getInstance().displayImage(item.media?.thumb, videoThumbView)
                // The listener is replaced on every bind, so it captures this row's item, and it
                // passes media_url to LiveVideoPalyActivity as the "url" extra.
                videoLayout.setOnClickListener {
                    val intent = Intent(context, LiveVideoPalyActivity::class.java)
                    intent.putExtra("url", item.media?.media_url)
                    context.startActivity(intent)
                }
            } else {
                videoLayout.setVisibility(View.GONE)
            }
            // The audio block is shown only for the audio type with a non-empty media_url, and it
            // receives the whole media object to bind.
            if (TYPE_AUDIO == item.media_type && item.media != null && !TextUtils.isEmpty(item.media?.media_url)) {
                audioLayout.setVisibility(View.VISIBLE)
                audioLayout.bindData(item.media)
            } else {
                audioLayout.setVisibility(View.GONE)
            }
        }

        init {
            context = view.getContext()
            avatarView = view.findViewById(com.drabetro.icecityplus.R.id.avatarView)
            nameView = view.findViewById(com.drabetro.icecityplus.R.id.nameView)
            timeView = view.findViewById(com.drabetro.icecityplus.R.id.timeView)
            contentView = view.findViewById(R.id.contentView)
            thumbView = view.findViewById(com.drabetro.icecityplus.R.id.thumbView)
            videoLayout = view.findViewById(R.id.videoLayout)
            videoThumbView = view.findViewById(R.id.videoThumbView)
            audioLayout = view.findViewById(com.drabetro.icecityplus.R.id.audioLayout)
            // The time label's bordered rounded background doesn't depend on the item, so it is
            // built once per holder here instead of on every bind; it uses the 12dp radius, the
            // DF1819 colour and the 1dp dimension.
            val drawable: Drawable? = ShapeUtils.createRectangleGradientDrawableWithBorder(
                    context.getResources().getDimension(R.dimen.DIMEN_12DP),
                    ContextCompat.getColor(context, R.color.color_DF1819), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP))
            timeView.setBackground(drawable)
        }
    }
}
