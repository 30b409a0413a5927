/*
 * Shows a server-provided HTML page inside a WebView, but only to a logged-in user.
 * loadPersonalCollection checks the login state, fetches the page over HTTP on a background
 * thread, and hands the result back to the main thread. There it either loads the page into the
 * WebView or shows the no-network state. A LoginEvent received over EventBus, or a tap on the
 * loading view, triggers the load again, so a user who logs in elsewhere sees the page without
 * reopening the screen.
 */
package com.drabetro.client.ui.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.base.BaseActivity;
import com.drabetro.client.databinding.ActivityPersonalCollectionBinding;
import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.ui.login.PhoneLoginActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.WebViewSettings;
import com.drabetro.client.view.loading.LoadingView;
import com.drabetro.common.LogUtil;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.config.CloudNetWorkConfig;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCollectionActivity extends BaseActivity<ActivityPersonalCollectionBinding> {
    private static final String TAG = PersonalCollectionActivity.class.getSimpleName();
    private String title;

    @Override
    protected void initData() {
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            this.title = getIntent().getStringExtra("title");
        }
    }

    /**
     * Runs on the main thread because it touches views. Only an event that reports a completed
     * login reloads the page; a null event or a logout is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        if (event == null || !event.isLoggedIn) {
            return;
        }
        loadPersonalCollection();
    }

    @Override
    protected void afterInitView() {
        this.viewBinding.titleView.setTitle(TextUtils.isEmpty(this.title) ? getString(R.string.personal_information_collection_list) : this.title);
        WebViewSettings.setWebViewSetting(this.viewBinding.webView);
        // The loading view switches to its success layout only once the WebView reports that the
        // page has finished.
        this.viewBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                viewBinding.loadingView.setLoadSuccessLayout();
            }
        });
        // When the user is logged out, a tap opens the login screen; the LoginEvent sent after
        // logging in then reloads the page through onMessageEvent.
        viewBinding.loadingView.setLoadClickListener(type -> {
            if (!AccountUtils.isLogin(activity)) {
                startActivity(new Intent(activity, PhoneLoginActivity.class));
            } else {
                loadPersonalCollection();
            }
        });
        loadPersonalCollection();
    }

    private void loadPersonalCollection() {
        if (!AccountUtils.isLogin(activity)) {
            viewBinding.loadingView.setLoadViewStyle(LoadingView.Type.LOGIN);
            return;
        }
        viewBinding.loadingView.setLoadingLayout();
        // The OkHttp call is synchronous and blocks, so it runs on its own thread; Android does
        // not allow network access on the main thread.
        Thread thread = new Thread(() -> {
            String html = fetchPersonalCollectionHtml();
            runOnUiThread(() -> {
                // The fetch can finish after the user has left the screen, so results for a
                // closing or destroyed activity are dropped.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // A body counts as a page only if it is non-empty and starts with '<' after
                // trimming; a JSON error body such as {"code":1} therefore shows the no-network
                // state.
                if (!TextUtils.isEmpty(html) && html.trim().startsWith("<")) {
                    viewBinding.webView.loadDataWithBaseURL(null, hidePageNavbar(html), "text/html; charset=utf-8", "UTF-8", null);
                } else {
                    viewBinding.loadingView.setLoadViewStyle(LoadingView.Type.NO_NETWORK);
                }
            });
        });
        thread.start();
    }

    /**
     * Returns null when the network config is absent, the status is not successful, the body is
     * missing, or any exception is thrown; the caller treats all of these as a failure.
     */
    private String fetchPersonalCollectionHtml() {
        try {
            CloudNetWorkConfig config = CloudBlobRequest.getInstance().cloudNetWorkConfig;
            if (config == null) {
                return null;
            }
            // Sends a POST to the base URL plus the fixed path, with an empty JSON object as the
            // body.
            Request request = new Request.Builder()
                    .url(config.baseUrl + "/peony/v3/personal-collection")
                    .post(RequestBody.create(MediaType.parse("application/json"),
                            new JSONObject().toJSONString()))
                    .build();
            // try-with-resources closes the response after its body has been read into a string.
            try (Response response = config.okHttpClient.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                return response.body().string();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            return null;
        }
    }

    // Injects a style rule before </head> so the page's own navbar is hidden
    private String hidePageNavbar(String html) {
        if (!html.contains("class=\"navbar\"")) {
            return html;
        }
        // For example, for "<head></head><div class="navbar">" the style rule is placed just
        // before "</head>". If the page has no closing head tag, it is returned unchanged.
        int headEnd = html.indexOf("</head>");
        if (headEnd < 0) {
            return html;
        }
        return html.substring(0, headEnd)
                + "<style>.navbar{display:none!important}</style>"
                + html.substring(headEnd);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The WebView is destroyed after the base class teardown has run.
        this.viewBinding.webView.destroy();
    }
}
