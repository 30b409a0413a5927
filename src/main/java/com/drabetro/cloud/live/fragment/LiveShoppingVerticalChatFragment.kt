/*
 * Shows the live chat as a vertical panel. After the parent's initView, it gives the root view a
 * 10dp-radius background in color_161823 and the write-comment button a 20dp-radius black
 * background. Tapping the write-comment button opens LiveReplyCommentActivity for the current
 * item. Tapping closeView or currentView finishes the hosting activity. getAdapter and getLayoutId
 * give the parent a LiveCommentListAdapter built with true and this panel's layout.
 */
package com.drabetro.cloud.live.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.live.LiveReplyCommentActivity
import com.drabetro.cloud.live.adapter.LiveCommentListAdapter
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.wondertek.cj_yun.R

import kotlinx.android.synthetic.main.live_shopping_vertical_chat_fragment.*

class LiveShoppingVerticalChatFragment : LiveShoppingChatFragment() {

    private fun startReplyCommentActivity() {
        val intent = Intent(currentActivity, LiveReplyCommentActivity::class.java)
        // newItem is nullable, so when there is no item both extras carry null.
        intent.putExtra("liveid", newItem?.contentid)
        intent.putExtra("shareSiteId", newItem?.siteid)
        // The result comes back to this fragment's onActivityResult under request code 500.
        startActivityForResult(intent, 500)
        AnimationUtil.setActivityAnimation(currentActivity, 7)
    }

    override fun getAdapter(): LiveCommentListAdapter {
        return LiveCommentListAdapter(currentActivity, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.live_shopping_vertical_chat_fragment
    }

    override fun initView(view: View?) {
        super.initView(view)

        val radius = resources.getDimension(R.dimen.DIMEN_10DP)
        val color = ContextCompat.getColor(currentActivity, R.color.color_161823)
        // The radius fills the first four of the eight corner values and zero fills the rest, so
        // only some corners are rounded.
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
        writeCommentView.background =
            ShapeUtils.createRectangleGradientDrawable(
                resources.getDimension(R.dimen.DIMEN_20DP),
                ContextCompat.getColor(currentActivity, R.color.color_000000)
            )

        writeCommentView.setOnClickListener { startReplyCommentActivity() }
        closeView.setOnClickListener { currentActivity.finish() }
        // A transparent loading background lets the rounded root background show through.
        loadingView.setLoadingViewBackgroundColor(Color.TRANSPARENT)
        currentView.setOnClickListener { currentActivity.finish() }
    }
}
