/*
 * Shows live comments in a recycler list that can be styled for a vertical or a non-vertical
 * layout. The adapter stores the vertical flag once and passes it to ItemViewHolder.bindData on
 * every bind. That method fills the avatar, name and date, then builds the comment text as a
 * SpannableStringBuilder: an "@name" prefix in an accent colour when the comment replies to
 * someone, and a leading "* " whose asterisk addTopTag covers with an icon when is_top is 1. Last,
 * it applies the palette that the flag selects.
 */
package com.drabetro.cloud.live.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.live.TopIconSpan
import com.drabetro.cloud.live.entity.LiveComment
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.nostra13.universalimageloader.core.ImageLoader
import com.wondertek.cj_yun.R

import kotlin.jvm.JvmOverloads

class LiveCommentListAdapter @JvmOverloads constructor(context: Context, vertical: Boolean = true) : BaseRecyclerAdapter<LiveComment>(context) {
    private val vertical: Boolean
    override fun bindItem(holder: RecyclerViewWithHeaderFooter.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bindData(mList[position], vertical)
        }
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): RecyclerViewWithHeaderFooter.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.live_shopping_vertical_comment_list_item_view, null)
        return ItemViewHolder(view)
    }

    /**
     * This is an inner class rather than a nested one so that it can use the adapter's mContext to
     * load drawables and colours.
     */
    inner class ItemViewHolder(view: View) : RecyclerViewWithHeaderFooter.ViewHolder(view) {
        private val avatarView: ImageView
        private val nickNameView: TextView
        private val dateView: TextView
        private val commentView: TextView
        private val marrowView: View

        // Replaces the first character of the text with the top icon
        private fun addTopTag(spannableStringBuilder: SpannableStringBuilder): SpannableStringBuilder {
            // The bounds are set to the drawable's intrinsic size so the span has a size to draw
            // at; if the resource can't be loaded, null is handed to TopIconSpan.
            val drawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.live_shopping_commnet_top_icon)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())
            }
            // The text must be at least one character long; bindData always passes text that
            // starts with "* ", so index 0 is the asterisk that the icon covers.
            spannableStringBuilder.setSpan(TopIconSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            return spannableStringBuilder
        }

        fun bindData(item: LiveComment, vertical: Boolean) {
            ImageLoader.getInstance().displayImage(item.avatar, avatarView, ImageOptionsUtils.getOptions(R.drawable.default_square_thumb))
            nickNameView.setText(item.name)
            dateView.setText(item.published_format)
            // The reply name comes from the replied comment; a missing or empty name takes the
            // plain branch, which has no @ prefix and no accent colour.
            val replied: LiveComment? = item.replied
            var replyName: String? = null
            if (replied != null) replyName = replied.name
            var content: String?
            if (!TextUtils.isEmpty(replyName)) {
                content = "@$replyName  " + item.content
                var spannableStringBuilder: SpannableStringBuilder
                // A pinned comment gets a "* " prefix for addTopTag, which is why the reply span
                // below is shifted by two.
                if (item.is_top == 1) {
                    spannableStringBuilder = SpannableStringBuilder("* $content")
                    spannableStringBuilder = addTopTag(spannableStringBuilder)
                } else {
                    spannableStringBuilder = SpannableStringBuilder(content!!)
                }
                // The span starts at the "@" (after the two-character icon prefix, if any) and runs
                // for the name length plus 1, to also cover the "@". In the
                // "@Amy  hi" example that is 0..4, exactly "@Amy". The colour depends on
                // orientation.
                val spanStart = if (item.is_top == 1) 2 else 0
                spannableStringBuilder.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(itemView.context, if (vertical) R.color.color_FFAB11 else R.color.color_DF1819)), spanStart,
                        spanStart + replyName!!.length + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                commentView.setText(spannableStringBuilder)
            } else {
                // Null content becomes an empty string, so a pinned comment still becomes "* " and
                // keeps a first character for the icon.
                content = item.content
                if (content == null) {
                    content = ""
                }
                val spannableStringBuilder: SpannableStringBuilder
                spannableStringBuilder = if (item.is_top == 1) {
                    addTopTag(SpannableStringBuilder("* $content"))
                } else {
                    SpannableStringBuilder(content)
                }
                commentView.setText(spannableStringBuilder)
            }
            // The marrow badge and all the colours are set in both branches, so a recycled holder
            // never keeps a previous row's visibility or palette.
            marrowView.setVisibility(if (item.is_perfect == 1) View.VISIBLE else View.GONE)
            // In the non-vertical layout the row is white and the name and comment are dark; the
            // vertical layout below turns every text view white over a transparent row.
            if (!vertical) {
                itemView.setBackgroundColor(Color.WHITE)
                nickNameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_202328))
                dateView.setTextColor(ContextCompat.getColor(mContext, com.zt.player.R.color.color_999999))
                commentView.setTextColor(ContextCompat.getColor(mContext, R.color.color_202328))
            } else {
                itemView.setBackgroundColor(Color.TRANSPARENT)
                nickNameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff))
                dateView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff))
                commentView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff))
            }
        }

        /**
         * The avatar and comment IDs are looked up in one R class and the other views in another;
         * each ID must exist in the inflated item layout or findViewById gives null.
         */
        init {
            avatarView = view.findViewById(com.drabetro.icecityplus.R.id.avatarView)
            nickNameView = view.findViewById(R.id.nickNameView)
            dateView = view.findViewById(R.id.dateView)
            commentView = view.findViewById(com.drabetro.icecityplus.R.id.commentView)
            marrowView = view.findViewById(R.id.marrowView)
        }
    }

    /**
     * Stores the constructor flag so bindItem can pass it to each holder.
     */
    init {
        this.vertical = vertical
    }
}
