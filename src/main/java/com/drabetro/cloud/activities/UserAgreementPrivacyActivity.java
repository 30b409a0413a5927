/*
 * Shows a legal text in a WebView chosen by the int extra "title": 1 and 2 load the user agreement
 * and privacy policy from fixed URLs with tabs to switch between them, 3 and 4 load the
 * cancellation notice and third-party privacy policy HTML from app data without tabs. initData
 * reads the extras, initView sets up titles, tabs and the agree timer, and afterViewInit
 * configures the WebView and loads the page. When opened with the "register" extra and the text
 * was not read before, the agree button stays disabled for a ten-second countdown. The agree
 * button returns result 100, except on the cancellation notice, where it moves on to
 * LogoutAuthenticationAty.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.DestroyNotice;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.TabEntity;
import com.drabetro.cloud.views.TitleView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

/**
 * 用户协议隐私权限协议
 */

public class UserAgreementPrivacyActivity extends BaseActivity {

    private TitleView titleView;
    private WebView webView;
    /**
     * Tab labels in display order; index 0 matches the user agreement URL and index 1 the privacy
     * URL in onTabSelect.
     */
    private String[] tabTitles = new String[]{"用户协议", "隐私策略"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private TextView agreeButton;
    private TextView closeText;
    /**
     * Values 3 and 4 select the cancellation notice and the third-party privacy HTML; 0, the
     * default when the extra is missing, loads nothing and sets no title.
     */
    private int pageType = 0; // 1表示用户协议页面，2表示隐私策略页面
    private CommonTabLayout tabLayout;
    private ProgressBar loadingProgress;
    /**
     * True only with the "register" extra; only then can the countdown start and the read flag be
     * saved.
     */
    private boolean fromRegister = false;
    private SplashStartEntity splashEntity;
    private DestroyNotice cancelNotice;

    /**
     * Keeps the agree button dimmed and unclickable while ticking and restores full opacity, plain
     * text and clicks on finish.
     */
    class AgreeCountDownTimer extends CountDownTimer {

        public AgreeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (agreeButton != null) {
                agreeButton.getBackground().setAlpha(255);
                agreeButton.setText(getResources().getString(R.string.agree));
                agreeButton.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (agreeButton != null) {
                agreeButton.getBackground().setAlpha(100);
                agreeButton.setClickable(false);
                // Subtracting 1 ms keeps an exact second from showing one too high: 10000 ms shows
                // 9s and 9000 ms shows 8s.
                agreeButton.setText(getResources().getString(R.string.agree) + "  (" + (millisUntilFinished - 1) / 1000 + "s)");
            }
        }
    }

    private AgreeCountDownTimer countDownTimer;

    /**
     * Relies on initView having assigned webView, closeText, loadingProgress and countDownTimer.
     */
    @Override
    protected void afterViewInit() {
        ActivityUtils.setWebViewSetting(webView);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The close link appears only once there is history, since the title's back button
                // walks that history before finishing.
                if (webView.canGoBack()) {
                    closeText.setVisibility(View.VISIBLE);
                } else {
                    closeText.setVisibility(View.GONE);
                }
                // Makes sure automatic image loading and network images are on once any page
                // finishes.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                loadingProgress.setVisibility(View.GONE);
                webView.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        // The read flag is fetched before it is saved below, so the first visit from registration
        // still gets the countdown.
        boolean isRead = SharePreferenceHelper.getRead(this);
        if (pageType == 1) {
            webView.loadUrl("https://terms.example/default_user_agreement.html");
            if (fromRegister && !isRead) {
                countDownTimer.start();
            }
        } else if (pageType == 2) {
            webView.loadUrl("https://terms.example/privacy.html");
            if (fromRegister && !isRead) {
                countDownTimer.start();
            }
        } else if (pageType == 3) {
            // Missing cancel-notice data loads an empty page instead.
            webView.loadDataWithBaseURL(null, cancelNotice != null ? cancelNotice.getDestroy_notice() : "",
                    "text/html", "UTF-8", null);
        } else if (pageType == 4) {
            webView.loadDataWithBaseURL(null, splashEntity.getAbout().getThirdPrivacyPolicy(),
                    "text/html", "UTF-8", null);
        }

        // Marks the text as read as soon as it is shown from registration, so later visits skip
        // the countdown.
        if (fromRegister) {
            SharePreferenceHelper.setRead(this, true);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The page type comes from the "title" extra and is 0 when absent.
        pageType = getIntent().getIntExtra("title", 0);
        fromRegister = getIntent().getBooleanExtra("register", false);
        splashEntity = AppData.getInstance().getSplashStartEntity(activity);
        cancelNotice = AppData.getInstance().getCancelNotice(activity);
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        findView(R.id.title_left).setOnClickListener(this);
        webView = (WebView) findView(R.id.privacy_webview);
        agreeButton = (TextView) findView(R.id.txt_agree);
        agreeButton.setOnClickListener(this);
        loadingProgress = (ProgressBar) findView(R.id.privacy_loading_progress);
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }
        // 10 s in total with 1 s ticks; started only from afterViewInit.
        countDownTimer = new AgreeCountDownTimer(10000, 1000);
        tabLayout = (CommonTabLayout) findView(R.id.tab_layout);
        tabLayout.setIconVisible(false);
        tabLayout.setTabData(tabEntities);
        tabLayout.setIndicatorColor(getResources().getColor(R.color.color_f27937));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Switching tabs reloads the page and title but does not restart the countdown.
                if (position == 0) {
                    titleView.setTitle(R.string.user_agreement_title);
                    webView.loadUrl("https://terms.example/default_user_agreement.html");
                } else {
                    titleView.setTitle(R.string.privacy_policy);
                    webView.loadUrl("https://terms.example/privacy.html");
                }
            }
        });
        if (pageType == 1) {
            titleView.setTitle(R.string.user_agreement_title);
            // Tab 0 matches the user agreement; the page itself is loaded in afterViewInit.
            tabLayout.setCurrentTab(0);
        } else if (pageType == 2) {
            titleView.setTitle(R.string.privacy_policy);
            tabLayout.setCurrentTab(1);
        } else if (pageType == 3) {
            titleView.setTitle(R.string.cancellation_known);
            // Pages 3 and 4 show one document each, so the tabs are hidden and the agree button
            // gets a read-notice label.
            tabLayout.setVisibility(View.GONE);
            agreeButton.setText(getResources().getString(R.string.read_cancellation_known));
        } else if (pageType == 4) {
            titleView.setTitle(R.string.third_privacy_policy);
            tabLayout.setVisibility(View.GONE);
            agreeButton.setText(getResources().getString(R.string.read_third_known));
        }
        closeText = (TextView) findView(R.id.close_text);
        closeText.setVisibility(View.GONE);
        closeText.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_useragreement_privacy;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.txt_agree:
                // Result 100 goes to the caller for every page but the cancellation notice, which
                // instead opens the authentication screen with type 1; both paths close this
                // screen.
                if (pageType != 3) {
                    setResult(100);
                    finish();
                } else {
                    Intent intent = new Intent(this, LogoutAuthenticationAty.class);
                    intent.putExtra("authentication_type", 1);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.close_text:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so no tick or finish reaches the views after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
