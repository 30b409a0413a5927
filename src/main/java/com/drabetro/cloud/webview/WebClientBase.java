package com.drabetro.cloud.webview;

import android.content.Context;
import android.widget.ProgressBar;

import cloud.app.core.web.ArticleJsBridge;

/**
 * The article screen's WebViewClient (DetailNewsItemActivity): a ProgressWebViewClient whose
 * hooks are named shouldOverrideUrl and onPageLoaded. Each hook holds the base behaviour, so an
 * override that calls super keeps it.
 */
public class WebClientBase extends ProgressWebViewClient {

    public WebClientBase(Context context, ArticleJsBridge articleJsBridge, ProgressBar progressBar) {
        super(context, articleJsBridge, progressBar);
    }

    @Override
    public boolean shouldOverrideUrlLoading(CmsWebView view, String url) {
        return shouldOverrideUrl(view, url);
    }

    @Override
    public void onPageFinished(CmsWebView view, String url) {
        onPageLoaded(view, url);
    }

    /** True when the app handles the address itself; false lets the view load it. */
    public boolean shouldOverrideUrl(CmsWebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    /** The page has finished loading. */
    public void onPageLoaded(CmsWebView view, String url) {
        super.onPageFinished(view, url);
    }
}
