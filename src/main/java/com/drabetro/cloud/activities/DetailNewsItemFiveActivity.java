/*
 * Shows one news article in a web view and connects the page to native features: sharing, likes,
 * favourites, comments and read-aloud. initData takes the item from the launching intent and
 * initView wires the views. afterViewInit subscribes to the event bus and starts the detail load,
 * whose callback hands the entity to showContent to load either a URL or inline HTML. Links the
 * page opens are intercepted by ContentWebViewClient and routed to read-aloud control or to
 * UrlActionHelper actions. When loading completes, stored head and foot scripts are injected and
 * the bottom bar state is pushed into the page. onDestroy tears the web view down and reports how
 * long the article was shown.
 */
package com.drabetro.cloud.activities;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import common.app.core.helper.CommentHelper;
import app.common.base.api.FollowRequests;
import cloud.app.core.helper.NewsDetailLoader;
import app.core.common.share.ShareHelper;
import app.shared.core.utils.StatusBarUtils2;
import cms.app.core.utils.UrlActionHelper;
import cms.app.core.utils.WebScriptManager;
import cloud.app.common.stats.StatisticsManager;
import base.app.utils.web.WebViewHelper;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.CommentEntity;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.service.VoiceReadService;
import com.drabetro.cloud.views.ArticleWebView;
import com.drabetro.cloud.views.AudioVoiceControlView;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.FiveNewsDetailTopView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.ProgressWebChromeClient;
import com.drabetro.cloud.webview.ProgressWebViewClient;
import com.drabetro.common.VoiceStateEvent;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailNewsItemFiveActivity extends BaseActivity
        implements LoadingView.OnFailedClickListener, ArticleWebView.DispatchTouchListener, WebScriptManager.ScriptListener {


    private AudioVoiceControlView voiceControlView;
    private FiveNewsDetailBottomView bottomView;
    private FiveNewsDetailTopView topView;
    private NewItem newsItem;
    /**
     * Set once the page reports it has finished or reached 100% progress, so scripts that arrive
     * later can be injected at once instead of waiting for loadMediaScripts.
     */
    private boolean pageLoaded;
    /**
     * Latest head script from WebScriptManager; kept so loadMediaScripts can inject it after any
     * page load, including a reload.
     */
    private String headScript;
    private String footScript;
    /**
     * Set when content is shown and subtracted from the time in onDestroy to give the read
     * duration.
     */
    private long startTimeMillis;
    private String sourceUrl;
    private NewsDetailEntity newsDetail;
    private ArticleWebView webView;
    private LoadingView loadingView;
    private OpenCmsClient cmsClient;
    /**
     * True from the first move event of a drag until the scroll check sees the offset stop
     * changing; it stops message 101 from being queued again on every move.
     */
    private boolean scrolling = false;
    /**
     * Tracks which side the voice control has slid to, so animateVoiceControl only animates on a
     * real change of state.
     */
    private boolean voiceTextHighlighted = false;
    private boolean enabled = true;
    private int scrollY;
    /**
     * Reply ids already liked in this screen, so a second tap on the same reply sends no request;
     * it lives only as long as the activity.
     */
    private HashMap<Long, Boolean> supportedReplies;
    /**
     * Runs on the main thread. Message 101 slides the voice control aside when a drag starts, and
     * message 102 is the repeating check that decides whether scrolling has stopped.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    animateVoiceControl(true);
                    break;
                case 102:
                    // Scrolling counts as stopped only when the offset matches the one last saved;
                    // otherwise the new offset is saved and checked again 200 ms later.
                    if (scrollY == webView.getScrollY()) {
                        // Also drops any queued 101, so a late slide-out cannot undo the
                        // slide-back that follows.
                        removeCallbacksAndMessages(null);
                        animateVoiceControl(false);
                        scrolling = false;
                    } else {
                        scrollY = webView.getScrollY();
                        scheduleScrollCheck();
                    }
                    break;
            }
        }
    };

    /**
     * Gives the cleaned article text and the current item to the read-aloud service; getContent
     * calls it once the page has returned its text.
     */
    private void startVoiceRead(String htmlString) {
        Intent intent = new Intent();
        intent.putExtra("content", htmlString);
        intent.putExtra("newItem", newsItem);
        VoiceReadService.start(this, intent);
    }

    /**
     * Runs only when the service's current item is this article. It calls onVoiceReadStateChanged
     * directly with a locally built event, without waiting for one on the bus, and makes the
     * control visible if another screen left it hidden.
     */
    private void restoreVoiceControl() {
        if (newsItem.equals(VoiceReadService.currentItem)) {
           if (VoiceReadService.isRunning){
               onVoiceReadStateChanged(new VoiceStateEvent(1, 102));
           }
            if (voiceControlView.getVisibility() != View.VISIBLE) {
                voiceControlView.setVisibility(View.VISIBLE);
                voiceControlView.setType(102);
                voiceControlView.setEntity(new EBAudioVoiceVisiEntity(2, newsItem));
                updateVoiceControlState();
            }
        }
    }

    /**
     * Passes a page URL to UrlActionHelper and maps each action code it returns to a native step.
     * Comment reply, like and report first require a logged-in account and otherwise open the
     * login screen. Codes 5 and 6 replace the current item with one built from the value and
     * reload the whole detail in this same activity.
     */
    private void handleJsAction(String url) {
        UrlActionHelper.handleAction(this, newsItem, url, new UrlActionHelper.ActionListener() {
            @Override
            public void onAction(int action, String value) {
                switch (action) {
                    // Sets appId on the detail before sharing, so the share helper always receives
                    // that value from this screen.
                    case 1:
                        newsDetail.appId = 1;
                        ShareHelper.share(DetailNewsItemFiveActivity.this, newsDetail, bottomView);
                        break;
                    case 2:
                        bottomView.praise();
                        break;
                    case 3:
                        bottomView.onCollectClick();
                        break;
                    case 4:
                        bottomView.openCommentFloor();
                        break;
                    case 5:
                        newsItem = new NewItem(value, 4);
                        loadNewsDetail();
                        break;
                    case 6:
                        newsItem = new NewItem(value, 5);
                        loadNewsDetail();
                        break;
                    case 11:
                        copyContent(value);
                        break;
                    case 8:
                        if (AccountUtils.isLogin(DetailNewsItemFiveActivity.this)) {
                            openComment(value);
                        } else {
                            ActivityUtils.startLoginActivity(DetailNewsItemFiveActivity.this, LoginType.LOGIN);
                        }
                        break;
                    case 9:
                        if (AccountUtils.isLogin(DetailNewsItemFiveActivity.this)) {
                            supportComment(value);
                        } else {
                            ActivityUtils.startLoginActivity(DetailNewsItemFiveActivity.this, LoginType.LOGIN);
                        }
                        break;
                    case 10:
                        if (AccountUtils.isLogin(DetailNewsItemFiveActivity.this)) {
                            reportComment(value);
                        } else {
                            ActivityUtils.startLoginActivity(DetailNewsItemFiveActivity.this, LoginType.LOGIN);
                        }
                }
            }
        });
    }

    /**
     * Handles read-aloud control links and returns true for any URL with the prefix, even when its
     * parameters cannot be parsed, so such links are never passed on to handleJsAction. If
     * decoding fails, the undecoded URL is used instead. For example, a URL that decodes to the
     * prefix followed by "?params={"op":0}" calls resumeVoiceRead, and any other op value calls
     * toggleVoiceRead.
     */
    private boolean handleReadContentUrl(String url) {
        String prefix = "cloudjs://readContentController";
        String op = "op";
        if (url.startsWith(prefix)) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The split must give exactly two parts. If the JSON itself contains "params=", there
            // are three parts and the link is ignored.
            String[] parts = url.split("params=");
            if (parts.length == 2) {
                try {
                    JSONObject json = new JSONObject(parts[1]);
                    int opType = json.getInt(op);
                    if (opType == 0) {
                        resumeVoiceRead();
                    } else {
                        toggleVoiceRead();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the "content" field, URL-decodes it and puts it on the clipboard as plain text. If
     * parsing or decoding fails, the copied text is whatever content held at that point: nothing
     * parsed yet, or the undecoded string. The toast is shown in either case.
     */
    private void copyContent(String url) {
        String content = "";
        try {
            JSONObject json = new JSONObject(url);
            content = json.getString("content");
            content = URLDecoder.decode(content, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ClipboardManager mClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, content);
        mClipboardManager.setPrimaryClip(mClipData);
        ToastUtils.show(activity, R.string.copyto);
    }

    /**
     * Likes a reply once per screen. The id and index fall back to 0 if the JSON cannot be read.
     * The id is read with getInt and widened to long.
     */
    private void supportComment(String url) {
        long id = 0;
        int index = 0;
        try {
            JSONObject json = new JSONObject(url);
            String replyid = "replyid";
            id = json.getInt(replyid);
            String indexKey = "index";
            index = json.getInt(indexKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Because of this check, a reply already liked in this screen makes no second request.
        // Failed requests are not recorded, so they can be retried.
        if (supportedReplies.get(id) != null && supportedReplies.get(id)) {
            return;
        }

        // Final copies are needed because the anonymous subscriber captures them.
        final long finalId = id;
        final int finalIndex = index;
        CTMediaCloudRequest.getInstance().requestCommentSupport(id,
                AccountUtils.getMemberId(activity), new CmsSubscriber(activity) {
                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtils.show(activity, errorMsg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        supportedReplies.put(finalId, true);
                        ToastUtils.show(activity,
                                activity.getResources().getString(R.string.zan_success));
                        // Tells the page which list position to show as liked, using the index the
                        // page sent.
                        String JS_SUPPORT = "javascript:changeDanger(" + finalIndex + ")";
                        webView.loadUrl(JS_SUPPORT);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_newsitemdetail_article_five;
    }

    /**
     * The first time this is ever called, the stored flag is unset, so the control is collapsed
     * and the flag is saved. Every later call shows the control instead.
     */
    private void updateVoiceControlState() {
        if (SharePreferenceHelper.hasDetailNewsVoiceExpanded(this)) {
            voiceControlView.show();
        } else {
            voiceControlView.setExpanded(false);
            SharePreferenceHelper.setDetailNewsVoiceExpanded(this, true);
        }
    }

    /**
     * String.replace inserts the font-size script before every closing body tag. If the HTML has
     * no closing body tag, the content is returned unchanged.
     */
    private String injectFontSize(String newsContent) {
        String finalContent = newsContent;
        String js = topView.getWebViewFontSizeString();
        finalContent = finalContent.replace("</body>", "<script>" + js + "</script>" + "</body>");
        return finalContent;
    }

    /**
     * Waits 100 ms so the page has settled before injecting the stored scripts. The null check
     * covers a screen destroyed in the meantime, because releaseWebView clears the field.
     */
    private void loadMediaScripts() {
        doubleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                if (headScript != null) {
                    WebScriptManager.getInstance().injectHeadScript(webView, headScript);
                }
                if (footScript != null) {
                    WebScriptManager.getInstance().injectFootScript(webView, footScript);
                }
            }
        }, 100);
    }

    /**
     * Renders a loaded detail. A null detail shows the empty state and leaves the previous content
     * and start time alone.
     */
    private void showContent(NewsDetailEntity detail) {
        if (detail == null) {
            loadingView.showEmpty();
            return;
        }
        loadingView.loadSuccess();
        startTimeMillis = System.currentTimeMillis();
        newsDetail = detail;
        topView.setData(newsDetail, webView);
        // Copies the server content id onto the item so later calls use it, such as the
        // read-duration report in onDestroy.
        newsItem.setContentid(String.valueOf(newsDetail.getContentid()));

        if (!TextUtils.isEmpty(newsDetail.getStat_url())) {
            CTMediaCloudRequest.getInstance().requestStartTJ(newsDetail.getStat_url());
        }

        // New clients are attached each time content is shown, because loadNewsDetail can run
        // again from a retry or a related-article action.
        WebViewHelper webViewHelper = new WebViewHelper(this, webView);
        webViewHelper.setNewItem(newsItem);
        ContentWebViewClient webViewClient = new ContentWebViewClient(this, webViewHelper, null);
        webView.setWebViewClient(webViewClient);
        ContentChromeClient singleWebChromeClient = new ContentChromeClient(this, null, webView);
        webView.setWebChromeClient(singleWebChromeClient);
        webView.setDispatchTouchListener(this);
        // "MediaClient" must match the object name used in requestContent's script, or getContent
        // will never be called.
        webView.addJavascriptInterface(this, "MediaClient");
        // A non-empty content URL is loaded directly. Otherwise the inline HTML, with the
        // font-size script added, is loaded against the resource URL.
        if (newsDetail.getContent_url() != null && newsDetail.getContent_url().length() > 0) {
            webView.loadUrl(newsDetail.getContent_url());
        } else {
            String content = injectFontSize(newsDetail.getContent());
            webView.loadData(detail.getResource_url(), content);
        }
        ActivityUtils.getIntegarl(this, "SYS_READ");
        if (newsItem.getPoster_id() != 0) {
            ActivityUtils.getPoster(this, newsItem.getPoster_id(), false);
        }
        bottomView.setNewsDetail(newsDetail);
    }

    /**
     * Starts or restarts loading for the current item. The returned client is kept so onDestroy
     * can cancel its requests. Binding WebScriptManager registers this activity for the script and
     * source-URL callbacks.
     */
    private void loadNewsDetail() {
        loadingView.startLoading();
        this.cmsClient = NewsDetailLoader.getInstance().load(this, newsItem, new NewsDetailLoader.Callback() {
            @Override
            public void onLocalLoaded(String localData) {
                loadingView.loadSuccess();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                loadingView.showFailed(R.drawable.five_delete_data, R.string.manuscript_offline);
                // Clears the top bar's item so it no longer shows details of an article that
                // failed to load.
                topView.setNewItem(null);

            }

            @Override
            public void onLoaded(NewsDetailEntity entity) {
                // Title and publish time are copied onto the item before the bottom bar gets it,
                // so sharing and favourites use the server values.
                newsItem.setTitle(entity.getTitle());
                newsItem.setPublished(entity.getPublished());
                bottomView.setNewItem(newsItem);
                showContent(entity);
            }
        });
        WebScriptManager.getInstance().bind(activity, newsItem, this);
    }

    @Override
    public void onSourceUrl(String url) {
        sourceUrl = url;
    }

    @Override
    protected void afterViewInit() {
        // The named methods below receive these event types. Registration must come before
        // loadNewsDetail so no voice state change is missed.
        EventBus.getDefault().register(this, "onVoiceReadStateChanged", VoiceStateEvent.class);
        EventBus.getDefault().register(this, "onUpdateUI", EBAudioVoiceVisiEntity.class);
        this.loadNewsDetail();
    }

    private void requestContent() {
        // Asks the page for the inner HTML of the element with id "content_size". The page answers
        // through the MediaClient interface, which calls getContent.
        webView.loadUrl("javascript:MediaClient.getContent(document.getElementById(\"content_size\").innerHTML)");
    }

    // Toggles the running read-aloud for this item, or starts reading it
    public void toggleVoiceRead() {
        NewItem currentItem = VoiceReadService.currentItem;
        // Reading state is found by comparing items, so a different article that is already
        // playing leads to this page's text being fetched and a new read started.
        if (currentItem != null && currentItem.equals(newsItem)) {
            EventBus.getDefault().post(new EBAudioVoiceActionEntity(2, 102));
        } else {
            requestContent();
        }
    }

    public void resumeVoiceRead() {
        EventBus.getDefault().post(new EBAudioVoiceActionEntity(2, 102));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The item is required. Without it the screen closes before any window set-up, and
        // initData returns early.
        newsItem = (NewItem) getIntent().getSerializableExtra("newItem");
        if (newsItem == null) {
            finishActi(this, 1);
            return;
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        StatusBarUtils2.setStatusBar(activity, Color.WHITE, true);
    }

    @Override
    protected void initView() {
        loadingView = (LoadingView) findView(R.id.newdetail_loading_view);
        loadingView.setFailedClickListener(this);
        webView = (ArticleWebView) findView(R.id.newsdetail_webview);
        voiceControlView = (AudioVoiceControlView) findView(R.id.audio_voice_control_view);
        // Taps on the voice control are turned off on this screen.
        voiceControlView.setEnableClick(false);
        topView = (FiveNewsDetailTopView) findView(R.id.five_detail_news_top_view);
        // The activity is the click listener, and onClick handles the back button.
        topView.findViewById(R.id.back).setOnClickListener(this);
        topView.setNewItem(newsItem);
        bottomView = (FiveNewsDetailBottomView) findView(R.id.five_detail_news_bottom_view);
        bottomView.setWebView(webView);
        // Created here, before any page action can call supportComment.
        supportedReplies = new HashMap<>();
    }

    @Override
    public void onFailedClick() {
        loadNewsDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled here. For request 500 the code has no break, so it
        // continues into 501 and the comment count is reloaded as well.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 500:
                        if (bottomView != null)
                            bottomView.setDraft(data != null ? data.getStringExtra("draft") :
                                    "");
                        // 重新加载评论内容
                        webView.loadUrl("javascript:getCommont(1)");
                    case 501:
                        // 更新底部评论数量
                        if (bottomView != null)
                            bottomView.loadCommentCount();
                        break;
                }
                break;
        }

        // Every result, whatever its codes, is also forwarded to the web view.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // Back steps through the web view's history before closing the screen.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pageLoaded = false;
        // Pending scroll messages are removed before the web view is released, because message 102
        // reads the web view's scroll offset.
        scrollHandler.removeCallbacksAndMessages(null);
        releaseWebView();
        EventBus.getDefault().unregister(this);
        if (this.cmsClient != null) {
            this.cmsClient.cancelRequests();
        }
        WebScriptManager.getInstance().release();

        // The duration is reported only if content was shown, since startTimeMillis is set in
        // showContent.
        if (newsDetail != null)
            StatisticsManager.getInstance().reportReadDuration(this, newsItem.getAppid(),
                    newsDetail.getContentid() + "",
                    newsItem.getTitle(), System.currentTimeMillis() - startTimeMillis,
                    newsItem.getSiteid(),
                    newsItem.getPageSource(),
                    "", "0");
    }

    /**
     * 释放WebView
     */
    private void releaseWebView() {
        // Setting the field to null after destroy lets delayed callbacks, such as loadMediaScripts
        // and the voice handlers, detect the released view.
        if (webView != null) {
            webView.release();
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Builds a comment and passport from the page's JSON and opens the reply page. If parsing
     * fails partway, any fields not yet set keep their defaults, but the page still opens.
     */
    private void openComment(String url) {
        Comment comment = new CommentEntity();
        Passport passport = new Passport();
        try {
            JSONObject json = new JSONObject(url);
            String replyid = "replyid";
            long commentId = json.getInt(replyid);
            String nickkey = "nickname";
            String nickname = json.getString(nickkey);
            nickname = URLDecoder.decode(nickname, "utf-8");
            int userId = json.getInt("user_id");
            comment.comment_id = commentId;
            passport.nickname = nickname;
            passport.user_id = userId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The passport is attached even when parsing failed, so the comment always carries one.
        comment.passport = passport;
        CommentHelper.openCommentPage(activity, bottomView.topicId,
                newsDetail.getContentid(), newsItem.getAppid(), newsItem.getSiteid(),
                comment);
    }

    /**
     * Reports a reply by id, which falls back to 0 if the JSON cannot be read. On success the
     * page's comment list is reloaded.
     */
    private void reportComment(String url) {
        long id = 0;
        try {
            JSONObject json = new JSONObject(url);
            String replyid = "replyid";
            id = json.getInt(replyid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CTMediaCloudRequest.getInstance().requestCommentReport(AccountUtils.getMemberId
                        (activity), id,
                new CmsSubscriber(activity) {
                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtils.show(activity, errorMsg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.show(activity,
                                activity.getResources().getString(R.string.thank_you_for_your_report));
                        String JS_REPORT = "javascript:getCommont(1)";
                        webView.loadUrl(JS_REPORT);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same history rule as the top bar's back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Handles visibility events from the bus. Status 1 hides the control but keeps its layout
     * space. Status 2 shows it with the new entity and applies the saved expanded state.
     */
    public void onUpdateUI(EBAudioVoiceVisiEntity entity) {
        switch (entity.status) {
            case 1:
                voiceControlView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                voiceControlView.setVisibility(View.VISIBLE);
                voiceControlView.setEntity(entity);
                updateVoiceControlState();
                break;
        }
    }

    /**
     * Updates the page's reading indicator: state 1 calls reading() in the page, and states 2 and
     * 3 call stopReading(). The null checks cover events that arrive after the web view is
     * released.
     */
    public void onVoiceReadStateChanged(VoiceStateEvent event) {
        switch (event.state) {
            case 1:
                if (webView != null) {
                    webView.loadUrl("javascript:reading()");
                }
                break;
            case 2:
            case 3:
                if (webView != null) {
                    webView.loadUrl("javascript:stopReading()");
                }
                break;
        }
    }

    /**
     * Called from the page's script through the MediaClient interface. As with any
     * JavascriptInterface method, it runs on a web view background thread, not the main thread.
     */
    @JavascriptInterface
    public void getContent(String content) {
        // The three patterns target tags, named entities such as "&amp;", and all whitespace, in
        // that order.
        String finalContent = ActivityUtils.filterHtml(content, "<[^>]*>");
        finalContent = ActivityUtils.filterHtml(finalContent, "&[a-z]*;");
        finalContent = ActivityUtils.filterHtml(finalContent, "\\s");
        // The text is already stripped of tags and entities here, and every whitespace character
        // has been removed.
        startVoiceRead(finalContent);
    }

    /**
     * Lets page scripts detect that they are running inside this screen.
     */
    @JavascriptInterface
    public boolean isClient() {
        return true;
    }

    // 开关滑动动画
    public void animateVoiceControl(boolean in) {
        // Returns when the requested state is already the current one, so repeated move events
        // cannot start overlapping animations.
        if (voiceTextHighlighted && in || (!voiceTextHighlighted && !in)) {
            return;
        }
        voiceTextHighlighted = in;
        voiceControlView.setAudioPlayTextColor(in);
        // Both dimensions are read in pixels for the current screen density.
        final int marginLeft = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
        final int marginBottom = getResources().getDimensionPixelSize(R.dimen.DIMEN_18DP);
        // For example, if marginLeft is 40 px, sliding in moves the right margin from 40 to -40
        // over 300 ms, and sliding back runs from -40 to 40.
        ValueAnimator animator = ValueAnimator.ofInt(in ? marginLeft : -marginLeft,
                in ? -marginLeft : marginLeft);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                RelativeLayout.LayoutParams voiceControlLayoutParams = (RelativeLayout
                        .LayoutParams) voiceControlView.getLayoutParams();
                voiceControlLayoutParams.setMargins(marginLeft, 0, value, marginBottom);
                voiceControlView.setLayoutParams(voiceControlLayoutParams);

                // Offsets the inner root so it moves against the outer margin: with the 40 px
                // example, sliding in moves the inner margin from 0 to 80.
                voiceControlView.setVoiceReadRootMarginLeft(marginLeft - value);
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Pushes favourite and like state and client keys into the page. Both page-finished and
     * full-progress call this, so the page matches the bottom bar after any load.
     */
    public void refreshBottomView() {
        bottomView.syncCollectToWeb();
        bottomView.syncZanToWeb();
        bottomView.setWebClientKeys();
    }

    /**
     * Watches touches only while the voice control is visible and playing. It always returns
     * false, so the web view still gets every touch.
     */
    @Override
    public boolean onDispatchTouch(MotionEvent event) {
        if (voiceControlView.getVisibility() == View.VISIBLE) {
            if (voiceControlView.isPlaying()) {
                switch (event.getAction()) {
                    // Only the first move of a drag queues message 101. The case then falls
                    // through to the break shared with down and cancel.
                    case MotionEvent.ACTION_MOVE:
                        if (!scrolling) {
                            Message message = Message.obtain();
                            message.what = 101;
                            scrollHandler.sendMessage(message);
                        }
                        scrolling = true;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Saves the offset at release and starts the 200 ms check. For example,
                        // 500 at release then 620 triggers another check, and a second 620 ends
                        // scrolling.
                        scrollY = webView.getScrollY();
                        scheduleScrollCheck();
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Stores the script for later loads. It is injected now only if a page has already finished,
     * because otherwise loadMediaScripts will inject it.
     */
    @Override
    public void onHeadScript(String headScript) {
        this.headScript = headScript;
        if (pageLoaded) {
            WebScriptManager.getInstance().injectHeadScript(webView, headScript);
        }
    }

    @Override
    public void onFootScript(String footScript) {
        this.footScript = footScript;
        if (pageLoaded) {
            WebScriptManager.getInstance().injectFootScript(webView, footScript);
        }
    }

    /**
     * Queues the next stop check in 200 ms. Message 102 in scrollHandler calls this again for as
     * long as the offset keeps changing.
     */
    private void scheduleScrollCheck() {
        Message message = Message.obtain();
        message.what = 102;
        scrollHandler.sendMessageDelayed(message, 200);
    }

    public class ContentWebViewClient extends ProgressWebViewClient {

        public ContentWebViewClient(Context context, WebViewHelper
                webViewHelper, ProgressBar progressBar) {
            super(context, webViewHelper, progressBar);
        }

        /**
         * Always returns true, so the web view never navigates by itself. Read-aloud links are
         * handled first, and every other URL goes to handleJsAction.
         */
        @Override
        public boolean shouldOverrideUrlLoading(CmsWebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            if (handleReadContentUrl(url)) {
                return true;
            }
            handleJsAction(url);
            return true;
        }

        @Override
        public void onPageFinished(CmsWebView view, String url) {
            super.onPageFinished(view, url);
            // Marked loaded before scripts are injected, so scripts that arrive after this point
            // are injected at once.
            pageLoaded = true;
            loadMediaScripts();
            refreshBottomView();
        }

    }

    public class ContentChromeClient extends ProgressWebChromeClient {

        public ContentChromeClient(Activity
                                           activity, ProgressBar progressBar, CmsWebView webView) {
            super(activity, progressBar, webView);
        }

        /**
         * At full progress it syncs the bottom bar, restores the voice control, requests follow
         * state and injects scripts. This can run more than once per load, since progress may
         * reach 100 repeatedly.
         */
        @Override
        public void onProgressChanged(CmsWebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress >= 100) {
                refreshBottomView();
                restoreVoiceControl();
                FollowRequests.requestFollow(DetailNewsItemFiveActivity.this, newsItem,
                        webView);
                loadMediaScripts();
                pageLoaded = true;
            }
        }

    }
}
