/*
 * Holds one screen's activity, optional fragment, progress bar and web view for a page. Progress
 * and title updates do their own work and then go on to the custom client. A file choice parks the
 * page's callback on the CmsWebView before the chooser starts, so the returned result finds it.
 * Showing and hiding a full-screen video share customView and customViewCallback, and only one
 * such view is shown at a time.
 */
package com.drabetro.cloud.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.core.modules.fragments.LinkContentFragment;

/**
 * WebChromeClient of the app's pages: moves the progress bar (if any) with the page's loading,
 * opens the file chooser of an upload field (from the fragment when one is given, so the result
 * comes back to it; the screen hands it to CmsWebView.handleActivityResult), and shows a page's
 * video full screen over the activity. A screen may add its own client
 * (setCustomWebChromeClient), which gets the progress and title too.
 */
public class ProgressWebChromeClient extends BaseWebChromeClient {

    protected Activity activity;
    protected Fragment fragment;
    protected ProgressBar progressBar;
    protected CmsWebView webView;
    /**
     * Told when loading reaches 100, so the link screen can recheck its close button.
     */
    private LinkContentFragment.ViewChangeListener changeViewByLink;
    private BaseWebChromeClient customWebChromeClient;
    /**
     * Not null exactly while a full-screen view sits in the decor; onHideCustomView relies on
     * this.
     */
    private View customView;
    private CustomViewCallback customViewCallback;

    public ProgressWebChromeClient(Activity activity, ProgressBar progressBar, CmsWebView webView) {
        this(activity, null, progressBar, webView);
    }

    /** The fragment and the progress bar may be null. */
    public ProgressWebChromeClient(Activity activity, Fragment fragment, ProgressBar progressBar, CmsWebView webView) {
        this.activity = activity;
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public void setChangeViewByLink(LinkContentFragment.ViewChangeListener changeViewByLink) {
        this.changeViewByLink = changeViewByLink;
    }

    public void setCustomWebChromeClient(BaseWebChromeClient customWebChromeClient) {
        this.customWebChromeClient = customWebChromeClient;
    }

    @Override
    public void onProgressChanged(CmsWebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The bar hides at 100 and shows below it, so a new load after a finished one brings it
        // back. For example, 40 shows it at 40, and 100 hides it.
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        if (customWebChromeClient != null) {
            customWebChromeClient.onProgressChanged(view, newProgress);
        }
        // Runs after the custom client has seen the final progress.
        if (newProgress >= 100 && changeViewByLink != null) {
            changeViewByLink.updateCloseVisibility();
        }
    }

    @Override
    public void onReceivedTitle(CmsWebView view, String title) {
        super.onReceivedTitle(view, title);
        if (customWebChromeClient != null) {
            customWebChromeClient.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // The view that asks is preferred; the constructor's view is the fallback.
        CmsWebView target = view instanceof CmsWebView ? (CmsWebView) view : webView;
        // Returning false keeps no callback and leaves the request to WebView.
        if (target == null || (activity == null && fragment == null)) {
            return false;
        }
        // The page's own intent keeps the upload field's limits; without one, any openable file
        // may be chosen.
        Intent intent = fileChooserParams != null ? fileChooserParams.createIntent() : null;
        if (intent == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        }
        // The callback is stored before the chooser starts. setFileCallback first answers a choice
        // still pending with nothing.
        target.setFileCallback(filePathCallback);
        try {
            // A fragment that is not added cannot start the chooser, so the activity does.
            if (fragment != null && fragment.isAdded()) {
                fragment.startActivityForResult(intent, CmsWebView.FILE_CHOOSER_REQUEST);
            } else {
                activity.startActivityForResult(intent, CmsWebView.FILE_CHOOSER_REQUEST);
            }
        } catch (ActivityNotFoundException e) {
            // no chooser: the page gets no file
            target.handleActivityResult(CmsWebView.FILE_CHOOSER_REQUEST, Activity.RESULT_CANCELED, null);
        }
        // True once the callback is owned; every path above answers it exactly once.
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Without an activity there is no decor to hold the view, so the page is told at once that
        // it is hidden.
        if (activity == null) {
            callback.onCustomViewHidden();
            return;
        }
        // A second full-screen view replaces the first, whose callback is told first.
        if (customView != null) {
            onHideCustomView();
        }
        customView = view;
        customViewCallback = callback;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (webView != null) {
            // INVISIBLE keeps the page's layout, so it returns unchanged when the video closes.
            webView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onHideCustomView() {
        // A hide with nothing shown does nothing, so repeated calls are harmless.
        if (customView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.removeView(customView);
        customView = null;
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        if (customViewCallback != null) {
            // The page is told last, after the view is gone and the web view shows again.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }
}
