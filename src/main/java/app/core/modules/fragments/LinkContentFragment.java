package app.core.modules.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmstopcloud.librarys.utils.ShareSDKUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.wondertek.cj_yun.R;

/**
 * A menu's web page: the "url" argument in a web view that keeps its own history.
 */
public class LinkContentFragment extends BaseFragment {

    /** The host screen learns when the page's history changes (to show a close button). */
    public interface ViewChangeListener {
        void updateCloseVisibility();
    }

    private WebView webView;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_link_content;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getArguments() == null ? null : getArguments().getString("url");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(View view) {
        webView = view.findViewById(R.id.link_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (changeViewByLink != null) {
                    changeViewByLink.updateCloseVisibility();
                }
            }
        });
    }

    @Override
    protected void afterViewInit() {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public WebView getWebView() {
        return webView;
    }

    /** Shares the page's address through the apps the system offers. */
    public void shareLink() {
        String link = webView != null && webView.getUrl() != null ? webView.getUrl() : url;
        ShareSDKUtils.showShare(getActivity(), 0, null, null, link, link, null);
    }

    /** The title bar's right button shares the page. */
    public void onRightClick() {
        shareLink();
    }

    @Override
    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }
}
