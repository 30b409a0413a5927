/*
 * Reads the extras in initData, builds the title bar in initView, and loads the page in
 * afterViewInit only after the web clients are set, so the title callback and the progress bar are
 * in place before loading starts. The web clients get this screen as their listener and call
 * updateCloseVisibility as the page changes. The title's back button and the device back key both
 * step through the web history first. onDestroy tears the web view down and nulls it, which the
 * null checks in the other callbacks rely on.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.common.share.ShareHelper;
import app.core.modules.fragments.LinkContentFragment;
import base.app.utils.web.WebViewHelper;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.webview.BaseWebChromeClient;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.ProgressWebChromeClient;
import com.drabetro.cloud.webview.ProgressWebViewClient;
import com.wondertek.cj_yun.R;

/**
 * A web page under a title bar. Extras: "url" (the page) or "html" (HTML text to show when there
 * is no url), "title", "isShareVisi" (the share button, shown unless false; it needs an address),
 * and, from the news lists, "newItem" (a link item: its url and title fill in the missing extras).
 * Back steps back through the page's history before closing; the close button closes at once.
 */
public class LinkActivity extends BaseFragmentActivity implements LinkContentFragment.ViewChangeListener {

    /** appid of a link item, used for sharing when no item is given. */
    private static final int APPID_LINK = 3;

    private TitleView titleView;
    private TextView closeText;
    private TextView shareText;
    private ProgressBar progressBar;
    private CmsWebView webView;
    private NewItem newItem;
    private String url;
    private String html;
    private String title;
    private boolean shareVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_link;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        html = intent.getStringExtra("html");
        title = intent.getStringExtra("title");
        // A missing extra means true, so only an explicit false hides the share button.
        shareVisible = intent.getBooleanExtra("isShareVisi", true);
        newItem = (NewItem) intent.getSerializableExtra("newItem");
        // Extras win: the item only fills url and title when they are empty.
        if (newItem != null) {
            if (TextUtils.isEmpty(url)) {
                url = newItem.getUrl();
            }
            if (TextUtils.isEmpty(title)) {
                title = newItem.getTitle();
            }
        }
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(title);
        titleView.initStyle();
        titleView.findViewById(R.id.title_left).setOnClickListener(this);
        closeText = (TextView) titleView.findViewById(R.id.close_text);
        closeText.setOnClickListener(this);
        shareText = (TextView) titleView.findViewById(R.id.title_right);
        shareText.setOnClickListener(this);
        // Decided once here: hidden when the extra is false, or when there is neither an item
        // share address nor a url, as for a page shown from "html" alone.
        shareText.setVisibility(shareVisible && !TextUtils.isEmpty(getShareUrl()) ? View.VISIBLE : View.GONE);
        progressBar = (ProgressBar) findView(R.id.link_progress);
        // Tints the progress bar with the theme colour from ActivityUtils.
        progressBar.setProgressTintList(ColorStateList.valueOf(ActivityUtils.getThemeColor(this)));
        webView = (CmsWebView) findView(R.id.link_webview);
    }

    @Override
    protected void afterViewInit() {
        WebViewHelper helper = new WebViewHelper(this, webView);
        helper.setNewItem(newItem);
        ProgressWebViewClient webViewClient = new ProgressWebViewClient(this, helper, progressBar);
        // Both clients get this screen so they can call updateCloseVisibility.
        webViewClient.setChangeViewByLink(this);
        webView.setWebViewClient(webViewClient);
        ProgressWebChromeClient chromeClient = new ProgressWebChromeClient(this, progressBar, webView);
        chromeClient.setChangeViewByLink(this);
        chromeClient.setCustomWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onReceivedTitle(CmsWebView view, String pageTitle) {
                // Without a title from the starter the page's own title is shown.
                if (TextUtils.isEmpty(title) && isReadableTitle(pageTitle)) {
                    titleView.setTitle(pageTitle);
                }
            }
        });
        webView.setWebChromeClient(chromeClient);
        // A url is preferred; html is shown only when no url is given, and with neither the view
        // stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadWebUrl(url);
        } else if (!TextUtils.isEmpty(html)) {
            webView.loadWebData(null, html, "text/html", "UTF-8", null);
        }
    }

    /** A page's title is shown unless it is only an address (pages without a title give that). */
    private static boolean isReadableTitle(String pageTitle) {
        // A title starting with "about:" or "data:", for example, is dropped and the bar keeps
        // what it had, while any other non-empty text replaces it.
        return !TextUtils.isEmpty(pageTitle) && !pageTitle.startsWith("http://")
                && !pageTitle.startsWith("https://") && !pageTitle.startsWith("data:")
                && !pageTitle.startsWith("about:");
    }

    /** The item's share address when it has one, else the page's address. */
    private String getShareUrl() {
        // An empty share address on the item falls back to the page's url, which may itself be
        // null.
        if (newItem != null && !TextUtils.isEmpty(newItem.getShare_url())) {
            return newItem.getShare_url();
        }
        return url;
    }

    private void share() {
        NewsDetailEntity entity = new NewsDetailEntity();
        // The starter's title wins; otherwise the web view's current title is used.
        entity.setTitle(TextUtils.isEmpty(title) ? webView.getTitle() : title);
        entity.setShare_url(getShareUrl());
        // With an item the summary, thumbnail and appid come from it; without one the link appid
        // is used.
        if (newItem != null) {
            entity.setSummary(newItem.getSummary());
            entity.setThumb(newItem.getThumb());
            entity.appId = newItem.getAppid();
        } else {
            entity.appId = APPID_LINK;
        }
        ShareHelper.share(this, entity);
    }

    /** The close button shows while back would step through the page's history. */
    @Override
    public void updateCloseVisibility() {
        if (closeText != null && webView != null) {
            // Hidden again once the history is back at its first page.
            closeText.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // The title's back button acts as the device back key does.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishActi(this, 1);
                }
                break;
            case R.id.close_text:
                finishActi(this, 1);
                break;
            case R.id.title_right:
                share();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the page has history; otherwise the base class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            // Forwards every result to the web view after the base class has seen it.
            webView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // Keeps the web view's resume and pause in step with the screen's.
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Released and detached from its parent before being destroyed, then nulled so later
            // callbacks find no web view.
            webView.release();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
