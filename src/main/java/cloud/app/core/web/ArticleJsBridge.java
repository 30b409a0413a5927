package cloud.app.core.web;

import android.app.Activity;

import base.app.utils.web.WebViewHelper;

import com.drabetro.cloud.webview.CmsWebView;

/**
 * The article screen's page helper (DetailNewsItemActivity): a WebViewHelper for its article web
 * view, given to the screen's WebClientBase.
 */
public class ArticleJsBridge extends WebViewHelper {

    public ArticleJsBridge(Activity activity, CmsWebView webView) {
        super(activity, webView);
    }
}
