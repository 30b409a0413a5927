/*
 * Shows live-shopping goods in a recycler list as a thumbnail, a title and a price. bindItem
 * passes each LiveGoodsEntity and the adapter's vertical flag to the two-argument bindData. That
 * overload first calls the one-argument overload to fill in the content, then sets the title
 * colour for the layout.
 */
package com.drabetro.cloud.live.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.live.entity.LiveGoodsEntity
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.nostra13.universalimageloader.core.ImageLoader
import com.wondertek.cj_yun.R

import kotlin.jvm.JvmOverloads

class LiveGoodsAdapter @JvmOverloads constructor(context: Context, vertical: Boolean = true) : BaseRecyclerAdapter<LiveGoodsEntity>(context) {
    private val vertical: Boolean
    override fun bindItem(holder: RecyclerViewWithHeaderFooter.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bindData(mList[position], vertical)
        }
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): RecyclerViewWithHeaderFooter.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.live_shopping_vertical_goods_list_item_view, null)
        return ItemViewHolder(view)
    }

    inner class ItemViewHolder(view: View) : RecyclerViewWithHeaderFooter.ViewHolder(view) {
        private val imageView: ImageView
        private val nameView: TextView
        private val priceView: TextView
        /**
         * The price text is the yuan sign followed by price: price 9.9 gives "¥9.9", which is 4
         * characters long, so the size span covers 0..4 and the whole string, symbol included, is
         * drawn at 18dp in pixels.
         */
        fun bindData(item: LiveGoodsEntity) {
            ImageLoader.getInstance().displayImage(item.thumb, imageView, ImageOptionsUtils.getOptions(R.drawable.default_square_thumb))
            nameView.setText(item.title)
            val price = "\u00a5" + item.price
            val spannableStringBuilder = SpannableStringBuilder(price)
            spannableStringBuilder.setSpan(
                    AbsoluteSizeSpan(itemView.context.resources.getDimensionPixelSize(R.dimen.DIMEN_18DP)), 0, price.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            priceView.setText(spannableStringBuilder)
        }

        /**
         * bindItem calls this overload. It binds the content first, then makes the title white for
         * vertical and dark otherwise; the price colour is left to the layout.
         */
        fun bindData(item: LiveGoodsEntity, vertical: Boolean) {
            bindData(item)
            if (vertical) {
                nameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff))
            } else {
                nameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_202328))
            }
        }

        init {
            imageView = view.findViewById(R.id.imageView)
            nameView = view.findViewById(com.drabetro.icecityplus.R.id.nameView)
            priceView = view.findViewById(R.id.priceView)
        }
    }

    init {
        this.vertical = vertical
    }
}
