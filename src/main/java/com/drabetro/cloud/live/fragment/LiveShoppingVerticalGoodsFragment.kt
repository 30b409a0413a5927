/*
 * Shows the goods list as a vertical panel with a title. initData reads the "title" argument.
 * After the parent's setup, initView puts the title in titleTV, rounds the root background in
 * color_161823 and makes closeView and currentView finish the activity. Clicking a goods item runs
 * the parent's handling and then posts a LIVE_PAUSE state on the default EventBus.
 */
package com.drabetro.cloud.live.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.live.adapter.LiveGoodsAdapter
import com.drabetro.cloud.live.entity.EBLiveShoppingStateEntity
import com.wondertek.cj_yun.R

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.live_shopping_vertical_goods_fragment.*

class LiveShoppingVerticalGoodsFragment : LiveShoppingGoodsFragment() {
    // Null when the arguments or the "title" key are missing, and titleTV then shows no text.
    private var title: String? = null
        get() = field

    override fun getLayoutId(): Int {
        return R.layout.live_shopping_vertical_goods_fragment
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        title = arguments?.getString("title")
    }

    override fun getAdapter(): LiveGoodsAdapter {
        return LiveGoodsAdapter(currentActivity, true)
    }

    override fun initView(view: View?) {
        super.initView(view)
        val radius = resources.getDimension(R.dimen.DIMEN_10DP)
        val color = ContextCompat.getColor(currentActivity, R.color.color_161823)
        rootView.background =
            ShapeUtils.createRectangleGradientDrawable(
                floatArrayOf(
                    radius,
                    radius,
                    radius,
                    radius,
                    0f,
                    0f,
                    0f,
                    0f
                ), color
            )

        // Holds a value only if initData has already run; otherwise title is still null here.
        titleTV.text = title

        closeView.setOnClickListener { currentActivity.finish() }
        loadingView
            .setLoadingViewBackgroundColor(Color.TRANSPARENT)
        currentView.setOnClickListener { currentActivity.finish() }
    }

    override fun itemClick(position: Int, contentView: View?) {
        super.itemClick(position, contentView)

        // Posted after the parent's click handling, so subscribers to EBLiveShoppingStateEntity
        // see the pause only once that handling is done.
        EventBus.getDefault().post(EBLiveShoppingStateEntity(EBLiveShoppingStateEntity.LIVE_PAUSE))
    }
}
