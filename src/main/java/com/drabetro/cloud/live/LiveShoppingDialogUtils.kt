/*
 * Builds two dialogs for the live shopping screens, neither of which dims the screen behind it:
 * showDesDialog renders an HTML description in a web view that slides up from the bottom, and
 * showMoreSeatsDialog lists seats in a panel that slides in from the end edge and returns that
 * dialog. Both give their small close button a larger tap area through expandViewTouchDelegate,
 * which waits for layout before measuring.
 */
package com.drabetro.cloud.live

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import app.core.common.util.DisplayUtils
import base.app.utils.web.WebViewHelper

import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.live.entity.Seat
import com.drabetro.cloud.live.view.LiveSeatsView
import com.drabetro.cloud.webview.CmsWebView
import com.drabetro.cloud.webview.ProgressWebViewClient
import com.wondertek.cj_yun.R

class LiveShoppingDialogUtils {

    companion object {

        /**
         * Grows the view's hit rectangle, in its parent's coordinates, by the given pixels on each
         * side and installs it as the parent's TouchDelegate; for example, a hit rect spanning 100
         * to 140 vertically, grown by 10, becomes 90 to 150. The parent must be a View, because it
         * is cast before the post. A parent holds only one delegate, so a call for another child
         * of the same parent replaces the first one.
         */
        private fun expandViewTouchDelegate(view: View, top: Int, bottom: Int, left: Int, right: Int) {
            (view.parent as View).post { // define a new touch delegate to enlarge the touchable area of the view
                view.isEnabled = true
                val bounds = Rect()
                view.getHitRect(bounds).also {
                    bounds.top -= top
                    bounds.bottom += bottom
                    bounds.left -= left
                    bounds.right += right
                }
                var touchDelegate = TouchDelegate(bounds, view)
                if (View::class.java.isInstance(view.parent)) {
                    (view.parent as View).touchDelegate = touchDelegate
                }
            }
        }

        @JvmOverloads
        fun showDesDialog(context: Context, title: String?, html: String?) {
            // A null or empty body returns before any dialog is created, so nothing is shown.
            if (TextUtils.isEmpty(html)) {
                return
            }
            var dialog = Dialog(context, R.style.custom_dialog)
            var inflater: LayoutInflater = LayoutInflater.from(context)
            var params: WindowManager.LayoutParams? = null
            var view = inflater.inflate(R.layout.live_shopping_vertical_des_dialog_view, null)
            // only the top corners are rounded
            val radius = context.resources.getDimension(R.dimen.DIMEN_10DP)
            view.background = ShapeUtils.createRectangleGradientDrawable(floatArrayOf(radius, radius, radius, radius,
                    0f, 0f, 0f, 0f), context.resources.getColor(R.color.color_161823))
            dialog.setContentView(view)
            var titleTV: TextView = view.findViewById(com.drabetro.icecityplus.R.id.titleTV)
            titleTV.text = title
            var closeView: View = view.findViewById(com.drabetro.icecityplus.R.id.closeView)
            closeView.setOnClickListener { dialog.dismiss() }
            val expSize = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP)
            expandViewTouchDelegate(closeView, expSize, expSize, expSize, expSize)
            val webView = view.findViewById<CmsWebView>(com.drabetro.icecityplus.R.id.webView)
            webView.webView.setBackgroundColor(Color.TRANSPARENT)
            webView.settings.setSupportZoom(false)
            // The context is cast to Activity here, so this method must be called with an Activity
            // and not with an application context.
            val webViewHelper = WebViewHelper(context as Activity, webView)
            webView.setWebViewClient(ProgressWebViewClient(context, webViewHelper, null))
            // No base URL is given, so the markup is loaded as a standalone page, with about:blank
            // recorded as its history URL.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "about:blank")
            //设置dialog的位置、动画和宽高
            val window: Window? = dialog.window
            window?.setGravity(Gravity.BOTTOM)
            window?.setWindowAnimations(R.style.AnimBottom)
            params = window?.attributes
            params?.width = DisplayUtils.getScreenWidth(context)
            // The dialog takes the full screen width, and its height is the screen height minus
            // 154dp, so the top of the screen stays visible above it; with a dim amount of 0 that
            // part is not darkened.
            params?.height = DisplayUtils.getScreenHeight(context) -
                    context.resources.getDimensionPixelSize(R.dimen.DIMEN_154DP)
            window?.setAttributes(params)
            window?.setDimAmount(0f)
            dialog.show()

        }

        /**
         * The dialog is returned so that the caller can keep it and dismiss it later; the callback
         * may be null.
         */
        fun showMoreSeatsDialog(context: Context, list: List<Seat>?, callBack: ((view: View, seat: Seat) -> Unit)?):
                Dialog {

            var dialog = Dialog(context, R.style.custom_dialog)
            var inflater: LayoutInflater = LayoutInflater.from(context)
            var params: WindowManager.LayoutParams? = null
            var view = inflater.inflate(R.layout.live_shopping_vertical_more_seats_dialog_view, null)
            view.setBackgroundColor(context.resources.getColor(R.color.color_161823))
            dialog.setContentView(view)
            var closeView: View = view.findViewById(com.drabetro.icecityplus.R.id.closeView)
            closeView.background = ShapeUtils.createRectangleGradientDrawable(context.resources.getDimension(R.dimen.DIMEN_2DP),
                    context.resources.getColor(R.color.color_ffffff))
            closeView.alpha = 0.7f
            closeView.setOnClickListener { dialog.dismiss() }
            val expSize = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP)
            expandViewTouchDelegate(closeView, expSize, expSize, expSize, expSize)
            val moreSeatsLayout = view.findViewById<LiveSeatsView>(com.drabetro.icecityplus.R.id.moreSeatsLayout)
            moreSeatsLayout.bindData(list, true)
            // Choosing a seat dismisses the panel first, then passes the tapped view and the seat
            // to callBack when one was given.
            moreSeatsLayout.setCallBack { view, seat ->
                dialog.dismiss()
                if (callBack != null) {
                    callBack.invoke(view, seat)
                }
            }
            //设置dialog的位置、动画和宽高
            val window: Window? = dialog.window
            window?.setGravity(Gravity.END)
            window?.setWindowAnimations(R.style.AnimRight)
            params = window?.attributes
            // Fixed width of 227dp at full screen height, anchored to the end edge by the gravity
            // set above.
            params?.width = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_227DP)
            params?.height = DisplayUtils.getScreenHeight(context)
            window?.setAttributes(params)
            window?.setDimAmount(0f)
            dialog.show()
            return dialog

        }

    }
}
