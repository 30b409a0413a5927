/*
 * Shows live-stream barrage lines in a recycler list. BarrageAdapter keeps its entries in the base
 * adapter's mList and can append them one at a time through addItem. ItemViewHolder builds each
 * row from a BarrageEntity, taking the name and text either from its comment part or from its user
 * and message parts, then colours the name at the start of the line.
 */
package com.drabetro.cloud.live.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.live.chat.LiveWebSocketService
import com.drabetro.cloud.live.entity.BarrageEntity
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.wondertek.cj_yun.R

class BarrageAdapter(context: Context) : BaseRecyclerAdapter<BarrageEntity>(context) {

    /**
     * Adds to the end of mList and notifies only the one inserted position, so existing rows are
     * not rebound; that position is count plus the header count minus one, which is the new last
     * row's adapter position when count already includes the new item.
     */
    fun addItem(item: BarrageEntity) {
        mList.add(item)
        notifyItemInserted(count + headerViewCount - 1)
    }

    override fun bindItem(holder: RecyclerViewWithHeaderFooter.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bindData(mList[position])
        }
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): RecyclerViewWithHeaderFooter.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.live_shopping_barrage_item_view, null)
        return ItemViewHolder(view)
    }

    class ItemViewHolder(view: View) : RecyclerViewWithHeaderFooter.ViewHolder(view) {
        private val barrageView: TextView = view.findViewById(com.drabetro.icecityplus.R.id.barrageView)
        fun bindData(item: BarrageEntity) {
            val context: Context = itemView.context
            // The rounded translucent background is rebuilt on every bind; getDimension gives the
            // 11dp radius in pixels as a float.
            val drawable: Drawable? = ShapeUtils.createRectangleGradientDrawable(
                    context.getResources().getDimension(R.dimen.DIMEN_11DP),
                    context.getResources().getColor(R.color.color_4c000000))
            barrageView.setBackground(drawable)
            var content: String?
            var name: String?
            if (item.notice == LiveWebSocketService.COMMENT_REFRESH) {
                name = item.data?.comment?.name
                content = item.data?.comment?.content
                content = name + " : " + content
            } else {
                name = item.data?.user?.name
                content = item.data?.message
                if (content != null) {
                    // The message repeats the sender's name; strip it before prefixing the name
                    content = content.replace(name ?: "", "")
                }
                content = name + "  " + content
            }
            // Only the first name.length characters get the highlight colour, which is the name
            // because both branches put it first; with "Amy : hi" the span is 0..3, and a null
            // name gives an empty 0..0 span.
            val spannableString = SpannableStringBuilder(content)
            spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_8CE8FF)), 0,
                    name?.length ?: 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            barrageView.setText(spannableString)
        }

    }
}
