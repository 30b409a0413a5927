package com.drabetro.client.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** The settings the client's web pages need: scripts, DOM storage, UTF-8, pages fitted to the width. */
public class WebViewSettings {

    public static void setWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
