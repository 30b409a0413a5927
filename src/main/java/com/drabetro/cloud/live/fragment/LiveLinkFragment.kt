package com.drabetro.cloud.live.fragment

import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import base.app.utils.web.WebViewHelper
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.live.entity.EBLiveShoppingStateEntity
import com.drabetro.cloud.webview.BaseWebChromeClient
import com.drabetro.cloud.webview.BaseWebViewClient
import com.drabetro.cloud.webview.CmsWebView
import com.drabetro.cloud.webview.ProgressWebChromeClient
import com.drabetro.cloud.webview.ProgressWebViewClient
import com.cmstopcloud.librarys.utils.StringUtils
import com.wondertek.cj_yun.R
import de.greenrobot.event.EventBus

/**
 * Description : 链接Fragment
 */
class LiveLinkFragment : BaseFragment() {
    private var url: String? = null
    private var html: String? = null

    override fun getLayoutId(): Int {
        return R.layout.live_shopping_link_fragment
    }

    private fun loadUrlData() {
        val webView = view?.findViewById<CmsWebView>(R.id.webView)?: return
        // A non-empty url wins over html. If both are empty, nothing is loaded and the WebView
        // stays blank.
        if (!StringUtils.isEmpty(url)) {
            webView.loadWebUrl(url)
        } else if (!StringUtils.isEmpty(html)) {
            webView.loadWebData(null, html, "text/html", "UTF-8", "about:blank")
        }
    }

    private fun setWebChromeClient() {
        val chromeClient = ProgressWebChromeClient(
                currentActivity, this, view?.findViewById(R.id.progressBar),
                view?.findViewById(R.id.webView))
        chromeClient.setChangeViewByLink(changeViewByLink)
        chromeClient.setCustomWebChromeClient(object : BaseWebChromeClient() {
            
        })
        // Relies on the view existing; afterViewInit is the only caller and runs after the layout
        // is inflated.
        view?.findViewById<CmsWebView>(R.id.webView)!!.setWebChromeClient(chromeClient)
    }

    private fun setWebViewClient() {
        val helper = WebViewHelper(currentActivity,view?.findViewById(R.id.webView))
        val webViewClient = ProgressWebViewClient(currentActivity, helper,
                view?.findViewById(R.id.progressBar))
        webViewClient.setChangeViewByLink(changeViewByLink)
        webViewClient.setCustomWebViewClient(object : BaseWebViewClient() {
            override fun shouldOverrideUrlLoading(view: CmsWebView?, url: String?): Boolean {
                // Returning true consumes every postVideoInfo link, so the WebView never navigates
                // to it. Links without "play" are swallowed without posting an event.
                if (url != null && url.startsWith("cloudjs://postVideoInfo")) {
                    if (url.contains("play"))
                        EventBus.getDefault().post(EBLiveShoppingStateEntity(EBLiveShoppingStateEntity.LIVE_PAUSE))
                    return true
                }
                // Any other URL goes to the base client's default handling.
                return super.shouldOverrideUrlLoading(view, url)
            }
        })
        view?.findViewById<CmsWebView>(R.id.webView)!!.setWebViewClient(webViewClient)
    }

    override fun onClick(v: View?) {

    }

    override fun initView(view: View?) {
        // Layer 0 of the layer-list progress drawable is tinted with the theme colour using
        // SRC_ATOP, and the result replaces the bar's drawable.
        val progressBar = ContextCompat.getDrawable(currentActivity, R.drawable.horizontal_progressbar_linkfragment) as LayerDrawable?
        progressBar!!.getDrawable(0).setColorFilter(ActivityUtils.getThemeColor(currentActivity), PorterDuff.Mode.SRC_ATOP)
        this.view?.findViewById<ProgressBar>(R.id.progressBar)!!.setProgressDrawable(progressBar)
    }

    override fun initData(savedInstanceState: Bundle?) {
        url = arguments?.getString("url")
        html = arguments?.getString("html")
        // The handler is found by name, so a renamed onLiveStateChange would stop receiving
        // EBLiveShoppingStateEntity events.
        EventBus.getDefault().register(this,
                "onLiveStateChange", EBLiveShoppingStateEntity::class.java)
    }

    override fun afterViewInit() {
        view?.findViewById<CmsWebView>(R.id.webView)!!.settings.setSupportZoom(false)
        setWebViewClient()
        // Both clients are set before loadUrlData, so the first page load already reports progress
        // and has its links intercepted.
        setWebChromeClient()
        loadUrlData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Keep
    fun onLiveStateChange(entity: EBLiveShoppingStateEntity) {
        if (entity.liveStatus == EBLiveShoppingStateEntity.LIVE_PLAY) {
            view?.findViewById<CmsWebView>(R.id.webView)?.loadWebUrl("javascript:pauseVideo()")
        }
    }

}
