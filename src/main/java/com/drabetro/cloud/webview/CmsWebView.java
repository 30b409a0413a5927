package com.drabetro.cloud.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.cmstopcloud.librarys.utils.AppUtil;

/**
 * The app's web view: JavaScript and DOM storage on, pages scaled to the screen, and the app's
 * name and version added to the user agent so pages know they run inside the app. Links open in
 * the view itself until a client says otherwise.
 */
public class CmsWebView extends WebView {

    /** Request code of the file chooser a page opens (an upload field). */
    public static final int FILE_CHOOSER_REQUEST = 1088;

    private boolean loaded;
    private ValueCallback<Uri[]> fileCallback;

    public CmsWebView(Context context) {
        super(context);
        init();
    }

    public CmsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CmsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setUserAgentString(appUserAgent(getContext(), settings.getUserAgentString()));
        // Until a screen sets its own clients, links stay in the view and the load state is kept.
        setWebViewClient(new BaseWebViewClient());
        setWebChromeClient(new BaseWebChromeClient());
    }

    /**
     * The system user agent followed by the app's marks, the same the app reports to its servers:
     * " mediacloudclient(package version) mediacloudclientv3(package version)".
     */
    static String appUserAgent(Context context, String systemAgent) {
        String app = context.getPackageName() + " " + AppUtil.getAppCodeName(context);
        String marks = " mediacloudclient(" + app + ") mediacloudclientv3(" + app + ")";
        return (systemAgent == null ? "" : systemAgent) + marks;
    }

    /** The web view itself; pages and dialogs set their look on it. */
    public WebView getWebView() {
        return this;
    }

    /** Loads a page, or runs the script of a "javascript:" address in the page shown. */
    public void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("javascript:")) {
            executeJs(url);
        } else {
            loadUrl(url);
        }
    }

    /** Same as loadPage. */
    public void loadWebUrl(String url) {
        loadPage(url);
    }

    /** Shows HTML text; links in it resolve against baseUrl, back returns to historyUrl. */
    public void loadWebData(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /** As WebView's, but no text (null) shows nothing instead of failing. */
    @Override
    public void loadDataWithBaseURL(@Nullable String baseUrl, @Nullable String data, @Nullable String mimeType,
                                    @Nullable String encoding, @Nullable String historyUrl) {
        if (data == null) {
            return;
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Runs a script in the page shown ("javascript:" in front is allowed). Calls from other
     * threads (page callbacks) are moved to the main thread.
     */
    public void executeJs(String js) {
        if (TextUtils.isEmpty(js)) {
            return;
        }
        final String script = js.startsWith("javascript:") ? js.substring("javascript:".length()) : js;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /** True once the page shown has finished loading. */
    public boolean isLoaded() {
        return loaded;
    }

    void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Keeps the page's pending file choice until the chooser answers; a choice still pending is
     * answered with nothing first.
     */
    void setFileCallback(ValueCallback<Uri[]> callback) {
        cancelFileChoice();
        this.fileCallback = callback;
    }

    private void cancelFileChoice() {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    /**
     * Hands the file chooser's answer to the page. Screens pass every result here; other requests
     * are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || fileCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // several files come as clip data, one file as the data address
            ClipData clip = data.getClipData();
            if (clip != null && clip.getItemCount() > 0) {
                result = new Uri[clip.getItemCount()];
                for (int i = 0; i < clip.getItemCount(); i++) {
                    result[i] = clip.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        fileCallback.onReceiveValue(result);
        fileCallback = null;
    }

    /**
     * Lets go of the page shown: loading stops and the history is cleared, so the view can show
     * the next page as a new one.
     */
    public void release() {
        stopLoading();
        cancelFileChoice();
        loaded = false;
        clearHistory();
    }
}
