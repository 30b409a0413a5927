package com.drabetro.cloud.webview;

import android.app.Activity;
import android.widget.ProgressBar;

/**
 * The article screen's WebChromeClient (DetailNewsItemActivity): a ProgressWebChromeClient whose
 * progress hook is named onProgressUpdate. The hook holds the base behaviour, so an override that
 * calls super keeps it.
 */
public class ChromeClientBase extends ProgressWebChromeClient {

    public ChromeClientBase(Activity activity, ProgressBar progressBar, CmsWebView webView) {
        super(activity, progressBar, webView);
    }

    @Override
    public void onProgressChanged(CmsWebView view, int newProgress) {
        onProgressUpdate(view, newProgress);
    }

    /** Loading progress of the page, 0 to 100. */
    public void onProgressUpdate(CmsWebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
