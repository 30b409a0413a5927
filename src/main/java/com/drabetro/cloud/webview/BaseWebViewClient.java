package com.drabetro.cloud.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the app's web views: the system callbacks come to the methods taking a
 * CmsWebView, which screens override. It also keeps the view's load state (CmsWebView.isLoaded).
 */
public class BaseWebViewClient extends WebViewClient {

    public BaseWebViewClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view instanceof CmsWebView) {
            return shouldOverrideUrlLoading((CmsWebView) view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (view instanceof CmsWebView) {
            ((CmsWebView) view).setLoaded(false);
            onPageStarted((CmsWebView) view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof CmsWebView) {
            ((CmsWebView) view).setLoaded(true);
            onPageFinished((CmsWebView) view, url);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (view instanceof CmsWebView) {
            doUpdateVisitedHistory((CmsWebView) view, url, isReload);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (view instanceof CmsWebView) {
            onReceivedError((CmsWebView) view, errorCode, description, failingUrl);
        }
    }

    /** True when the app handles the address itself; false lets the view load it. */
    public boolean shouldOverrideUrlLoading(CmsWebView view, String url) {
        return false;
    }

    public void onPageStarted(CmsWebView view, String url) {
    }

    public void onPageFinished(CmsWebView view, String url) {
    }

    /** A page was added to the history, or reloaded. */
    public void doUpdateVisitedHistory(CmsWebView view, String url, boolean isReload) {
    }

    public void onReceivedError(CmsWebView view, int errorCode, String description, String failingUrl) {
    }
}
