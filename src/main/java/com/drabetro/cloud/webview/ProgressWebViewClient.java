/*
 * Each page event runs the BaseWebViewClient behaviour first, then the optional progress bar, then
 * the custom client if one is set. A finished load or a history change also asks the screen's
 * listener to update its close control. For an address, the custom client is asked first, then the
 * helper, and with no helper the outside opener. Passing null to either setter removes that client
 * or listener.
 */
package com.drabetro.cloud.webview;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import app.core.modules.fragments.LinkContentFragment;
import base.app.utils.web.WebViewHelper;

/**
 * WebViewClient of the app's pages: shows the progress bar (if any) while a page loads, opens
 * addresses the web view cannot show through the page's WebViewHelper, and tells the host screen
 * when the history changes. A screen may add its own client (setCustomWebViewClient), which sees
 * every address and event first.
 */
public class ProgressWebViewClient extends BaseWebViewClient {

    /**
     * In the shown code this is used only when there is no helper, to open an address outside the
     * view.
     */
    protected Context context;
    protected WebViewHelper webViewHelper;
    protected ProgressBar progressBar;
    private LinkContentFragment.ViewChangeListener changeViewByLink;
    private BaseWebViewClient customWebViewClient;

    /** The helper and the progress bar may be null. */
    public ProgressWebViewClient(Context context, WebViewHelper webViewHelper, ProgressBar progressBar) {
        this.context = context;
        this.webViewHelper = webViewHelper;
        this.progressBar = progressBar;
    }

    public void setChangeViewByLink(LinkContentFragment.ViewChangeListener changeViewByLink) {
        this.changeViewByLink = changeViewByLink;
    }

    public void setCustomWebViewClient(BaseWebViewClient customWebViewClient) {
        this.customWebViewClient = customWebViewClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(CmsWebView view, String url) {
        // Only a true from the custom client ends here. Its false, or no custom client at all,
        // falls through, so the helper is never asked about an address the custom client took.
        if (customWebViewClient != null && customWebViewClient.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        if (webViewHelper != null) {
            // The helper's answer is returned as it is, so the outside opener is never reached
            // while a helper is set.
            return webViewHelper.handleUrl(url);
        }
        return WebViewHelper.openOutside(context, url);
    }

    @Override
    public void onPageStarted(CmsWebView view, String url) {
        super.onPageStarted(view, url);
        if (progressBar != null) {
            // Reset to 0 before showing, so a new load does not start from the level the last page
            // reached.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }
        if (customWebViewClient != null) {
            customWebViewClient.onPageStarted(view, url);
        }
    }

    @Override
    public void onPageFinished(CmsWebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (customWebViewClient != null) {
            customWebViewClient.onPageFinished(view, url);
        }
        if (changeViewByLink != null) {
            changeViewByLink.updateCloseVisibility();
        }
    }

    @Override
    public void doUpdateVisitedHistory(CmsWebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (customWebViewClient != null) {
            customWebViewClient.doUpdateVisitedHistory(view, url, isReload);
        }
        if (changeViewByLink != null) {
            changeViewByLink.updateCloseVisibility();
        }
    }

    @Override
    public void onReceivedError(CmsWebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (progressBar != null) {
            // Hidden on an error just as on a finished load, so a failed page does not leave the
            // bar showing.
            progressBar.setVisibility(View.GONE);
        }
        if (customWebViewClient != null) {
            customWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
