/*
 * Renders a list of `Seat` items as selectable tiles and reports the chosen one through a
 * callback. Tiles are either compact horizontal ones or larger vertical ones with a caption below.
 * `bindData` rebuilds all children and then selects the first tile by simulating a click. Every
 * click goes through `onSelected`, which relies on `seatViews` and `list` being in the same order
 * and on each tile holding a view tagged with its `Seat`. It clears every tile's border (and, when
 * vertical, shows each dim overlay), then borders the chosen one and hides its overlay.
 */
package com.drabetro.cloud.live.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.live.entity.Seat
import com.drabetro.cloud.views.RoundImageView
import com.nostra13.universalimageloader.core.ImageLoader
import com.wondertek.cj_yun.R

class LiveSeatsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Outer tile views in the same order as `list`; `onSelected` pairs them by index.
     */
    private val seatViews: MutableList<View> = ArrayList()
    /**
     * Id given to the dim overlay inside vertical tiles, looked up under the tagged view.
     */
    private val unselectedBGViewId = R.id.unselected_bg_view
    /**
     * Assigned in `bindData` before any tile can be clicked, since `onSelected` indexes into it.
     */
    private lateinit var list: List<Seat>
    /**
     * Compared with `==` (equals), so clicking a tile whose seat equals the current one does
     * nothing.
     */
    private var currentSeat: Seat? = null

    /**
     * The horizontal tile carries the `Seat` tag itself, so `findViewWithTag` in `onSelected`
     * returns the tile; it is a 98×56dp cover with a 2dp inset and the title centred over it.
     */
    private fun createSeatsView(item: Seat): View {
        val seatsView = RelativeLayout(context)
        seatsView.tag = item
        val width = resources.getDimensionPixelSize(R.dimen.DIMEN_98DP)
        val height = resources.getDimensionPixelSize(R.dimen.DIMEN_56DP)
        val cover = RoundImageView(context)
        val coverLp = RelativeLayout.LayoutParams(width, height)
        coverLp.addRule(RelativeLayout.CENTER_IN_PARENT)
        val margin = resources.getDimensionPixelOffset(R.dimen.DIMEN_2DP)
        coverLp.setMargins(margin, margin, margin, margin)
        cover.layoutParams = coverLp
        cover.setRadius(context.resources.getDimensionPixelSize(R.dimen.DIMEN_2DP))
        ImageLoader.getInstance().displayImage(item.thumb, cover, ImageOptionsUtils.getOptions(R.drawable.default_sixteen_nine_big_pic))
        val isPlaying = TextView(context)
        isPlaying.setSingleLine()
        isPlaying.ellipsize = TextUtils.TruncateAt.END
        isPlaying.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        isPlaying.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff))
        val playingLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        playingLp.addRule(RelativeLayout.CENTER_IN_PARENT)
        isPlaying.layoutParams = playingLp
        isPlaying.text = item.title
        seatsView.addView(cover)
        seatsView.addView(isPlaying)
        seatsView.setOnClickListener {
            if (currentSeat == item) {
                return@setOnClickListener
            }
            currentSeat = item
            onSelected(seatsView, item)
        }
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val marginH = resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)
        lp.setMargins(marginH, marginH, marginH, marginH)
        seatsView.layoutParams = lp
        // Added in creation order, which follows `list`, keeping indices aligned.
        seatViews.add(seatsView)
        return seatsView
    }

    /**
     * Only vertical tiles get this overlay, which is why `onSelected` touches it only when the
     * orientation is VERTICAL.
     */
    private fun createUnselectedBGView(id: Int): View {
        val unselectedBGView = View(context)
        unselectedBGView.id = id
        unselectedBGView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_7f000000))
        return unselectedBGView
    }

    /**
     * The outer LinearLayout is clickable and stored in `seatViews`, but the tag sits on the inner
     * 177×102dp frame, so border and overlay changes land on the frame and not on the caption.
     */
    private fun createVerticalSeatsView(item: Seat): View {
        val seatsViewLayout = LinearLayout(context)
        seatsViewLayout.orientation = LinearLayout.VERTICAL
        seatsViewLayout.gravity = Gravity.CENTER
        val seatsView = RelativeLayout(context)
        val width = resources.getDimensionPixelSize(R.dimen.DIMEN_177DP)
        val height = resources.getDimensionPixelSize(R.dimen.DIMEN_102DP)
        val parentLp = LinearLayout.LayoutParams(width, height)
        seatsView.tag = item
        seatsView.layoutParams = parentLp
        val cover = RoundImageView(context)
        val coverLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        coverLp.addRule(RelativeLayout.CENTER_IN_PARENT)
        val margin = resources.getDimensionPixelOffset(R.dimen.DIMEN_4DP)
        coverLp.setMargins(margin, margin, margin, margin)
        cover.layoutParams = coverLp
        cover.setRadius(context.resources.getDimensionPixelSize(R.dimen.DIMEN_4DP))
        ImageLoader.getInstance().displayImage(item.thumb, cover, ImageOptionsUtils.getOptions(R.drawable.default_sixteen_nine_big_pic))
        seatsView.addView(cover)
        // Added after the cover so it draws above it and dims unselected tiles.
        seatsView.addView(createUnselectedBGView(unselectedBGViewId))
        val label = TextView(context)
        label.setSingleLine()
        label.ellipsize = TextUtils.TruncateAt.END
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        label.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff))
        val titleLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleLp.topMargin = context.resources.getDimensionPixelSize(R.dimen.DIMEN_7DP)
        label.layoutParams = titleLp
        label.text = item.title
        seatsViewLayout.addView(seatsView)
        seatsViewLayout.addView(label)
        seatsViewLayout.setOnClickListener {
            if (currentSeat == item) {
                return@setOnClickListener
            }
            currentSeat = item
            onSelected(seatsViewLayout, item)
        }
        val parentV = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        parentV.bottomMargin = resources.getDimensionPixelSize(R.dimen.DIMEN_15DP)
        seatsViewLayout.layoutParams = parentV
        seatViews.add(seatsViewLayout)
        return seatsViewLayout
    }

    private fun onSelected(seatsView: View, item: Seat) {
        // Resets every tile: `list[index]` finds the tagged view inside `seatViews[index]`, and
        // both lists must be the same length.
        seatViews.forEachIndexed { index, view ->
            val unselectedView = view.findViewWithTag<View>(list[index])
            unselectedView.background = null
            if (orientation == VERTICAL) {
                unselectedView.findViewById<View>(unselectedBGViewId).visibility = View.VISIBLE
            }
        }
        val selectedView = seatsView.findViewWithTag<View>(item)
        if (orientation == VERTICAL) {
            selectedView.findViewById<View>(unselectedBGViewId).visibility = View.GONE
        }
        val border = ShapeUtils.createRectangleGradientDrawableWithBorder(
                resources.getDimension(R.dimen.DIMEN_4DP),
                if (seatsView is LinearLayout) Color.WHITE
                else ContextCompat.getColor(context, R.color.color_DF1819),
                Color.TRANSPARENT, resources.getDimensionPixelSize(R.dimen.DIMEN_1DP))
        selectedView.background = border
        // The callback receives the tagged inner view, not the outer clickable tile.
        callBack?.invoke(selectedView, item)
    }

    /**
     * Null or empty input hides the view and leaves the old children in place.
     */
    fun bindData(list: List<Seat>?, vertical: Boolean) {
        if (list.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        if (vertical) {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        // Clears both collections before rebuilding so indices in `onSelected` line up with the
        // new list.
        seatViews.clear()
        removeAllViews()
        orientation = if (vertical) VERTICAL else HORIZONTAL
        this.list = list
        list.forEach {
            addView(if (vertical) createVerticalSeatsView(it) else createSeatsView(it))
        }
        // Runs the first tile's listener, so a callback set before this call receives the initial
        // selection.
        getChildAt(0).callOnClick()
    }

    /**
     * When null, selection still redraws but nothing is notified.
     */
    private var callBack: ((selectedView: View, selectedValue: Seat) -> Unit)? = null

    fun setCallBack(callBack: (selectedView: View, selectedValue: Seat) -> Unit) {
        this.callBack = callBack
    }
}
