package com.drabetro.cloud.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient of the app's web views: the system callbacks come to the methods taking a
 * CmsWebView, which screens override.
 */
public class BaseWebChromeClient extends WebChromeClient {

    public BaseWebChromeClient() {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (view instanceof CmsWebView) {
            onProgressChanged((CmsWebView) view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (view instanceof CmsWebView) {
            onReceivedTitle((CmsWebView) view, title);
        }
    }

    /** Loading progress of the page, 0 to 100. */
    public void onProgressChanged(CmsWebView view, int newProgress) {
    }

    public void onReceivedTitle(CmsWebView view, String title) {
    }
}
