package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.drabetro.cloud.webview.CmsWebView;

/**
 * The web view of the news detail screens: shows an article's page or its HTML content, and
 * lets the screen watch the touches on it (DispatchTouchListener) without taking them.
 */
public class ArticleWebView extends CmsWebView {

    /** Sees each touch before the page; returning true keeps it from the page. */
    public interface DispatchTouchListener {
        boolean onDispatchTouch(MotionEvent event);
    }

    private DispatchTouchListener dispatchTouchListener;

    public ArticleWebView(Context context) {
        super(context);
    }

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDispatchTouchListener(DispatchTouchListener dispatchTouchListener) {
        this.dispatchTouchListener = dispatchTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dispatchTouchListener != null && dispatchTouchListener.onDispatchTouch(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Shows an article's HTML content; its links and pictures resolve against baseUrl. */
    public void loadContent(String baseUrl, String content) {
        loadWebData(baseUrl, content, "text/html", "UTF-8", null);
    }

    /** Same as loadContent. */
    public void loadData(String baseUrl, String content) {
        loadContent(baseUrl, content);
    }

    /** Shows a whole HTML page made by the app (no base address). */
    public void loadHtml(String html) {
        loadContent(null, html);
    }

    /** Makes an object's @JavascriptInterface methods callable from the page under the name. */
    public void addJsInterface(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    public boolean canGoBackPage() {
        return canGoBack();
    }

    public void goBackPage() {
        if (canGoBack()) {
            goBack();
        }
    }

    /** The screen is paused: the page's media and scripts pause with it. */
    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }

    public void pausePage() {
        pause();
    }

    public void resumePage() {
        resume();
    }

    /** The page's answer of a chooser it opened (see CmsWebView.handleActivityResult). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    /** The screen is closing: the page is let go and the view destroyed. */
    public void destroyPage() {
        release();
        destroy();
    }
}
