package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cms.app.core.utils.WebScriptManager;
import common.app.core.helper.CommentHelper;
import cloud.app.core.helper.NewsCache;
import cloud.app.core.helper.NewsDetailLoader;
import cloud.app.core.helper.UrlActionHandler;
import cms.app.core.utils.UrlActionHelper;
import cloud.app.common.stats.StatisticsManager;
import cloud.app.core.web.ArticleJsBridge;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.listener.PositionChangedEvent;
import com.drabetro.cloud.service.VoiceReadService;
import com.drabetro.cloud.views.ArticleWebView;
import com.drabetro.cloud.views.CommentPanel;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.cloud.views.VoiceReadPlayView;
import com.drabetro.cloud.webview.ChromeClientBase;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.WebClientBase;
import com.drabetro.common.VoiceStateEvent;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情Activity
 */
public class DetailNewsItemActivity extends BaseActivity implements WebScriptManager.ScriptListener {

    /**
     * The list being browsed, indexed by position; after a move the updated position is written
     * back to NewsCache so the next activity instance reads it in initData.
     */
    private NewsItemEntity newsItems;
    private NewsDetailEntity newsDetail;
    /**
     * Cleared each time a detail loads.
     */
    private List<String> history = new ArrayList<>();
    /**
     * Starts at 2 and is replaced in initData by TemplateManager's value, or by 3 when the list
     * error is "-10086". 4 enables toolbar hiding on scroll, 1 and 3 hide the bottom "more"
     * button, and 3 and 4 also show the comment count on the bottom view.
     */
    private int navType = 2;
    private NewItem currentItem;
    private int position;
    /**
     * Set when a detail arrives; onDestroy reports the read duration as the current time minus
     * this value.
     */
    private long startTime;
    /**
     * True from showLoading until onDetailLoaded or onLoadSuccess runs; while set, retry, previous
     * and next are ignored.
     */
    private boolean loading;
    private ArticleWebView webView;
    private LoadingView loadingView;
    private OpenCmsClient cmsClient;
    private OldNewsDetailBottomView bottomView;
    private CommentPanel commentPanel;
    private int rootMenuId;
    private VoiceReadPlayView voiceReadPlayView;
    private ImageView backButton;
    private ImageView shareButton;

    private ArticleJsBridge webBridge;

    private RelativeLayout toolbar;
    private View taskbar;
    /**
     * While false, scripts from onHeadScript and onFootScript are only stored, and injectScripts
     * applies them once a web client reports completion.
     */
    private boolean pageLoaded;
    private String startScript;
    private String endScript;
    /**
     * Decides whether toggleVoiceRead stops reading or fetches the page text to start reading.
     */
    private boolean voicePlaying = false;

    /**
     * Exposed to page script through the "MediaClient" interface registered in onDetailLoaded; it
     * returns true to the page.
     */
    @JavascriptInterface
    public boolean isClient() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_newsitemdetail_article;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no cached list, a one-item list is built from the "newItem" intent extra at
        // position 0, so the code below can always index getLists() by position.
        newsItems = NewsCache.getInstance().getNewsItems();
        if (newsItems == null) {
            position = 0;
            currentItem = (NewItem) getIntent().getSerializableExtra("newItem");
            newsItems = new NewsItemEntity();
            newsItems.setLists(new ArrayList<NewItem>());
            newsItems.getLists().add(currentItem);
            newsItems.setPosition(position);
        }
        // For a cached list this is the tapped index; for the list built above it is 0.
        position = newsItems.getPosition();
        currentItem = newsItems.getLists().get(position);
        // A missing item finishes the activity at once; afterViewInit also checks for null and
        // does no work in that case.
        if (currentItem == null) {
            finishActi(this, 1);
            return;
        }
        rootMenuId = currentItem.getRootMenuId();
        navType = TemplateManager.getNavType(this);
        if (newsItems != null && newsItems.getError() != null && newsItems.getError().equals("-10086")) {
            navType = 3;
        }
        currentItem.getPageSource();
        // Navigation type 4 with an appid other than 4 gets a transparent status bar and hidden
        // system UI; onScroll later toggles them.
        if (navType == 4 && currentItem.getAppid() != 4) {
            ActivityUtils.setStatusBarTransparent(activity);
            getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        voicePlaying = false;
    }

    @Override
    protected void initView() {
        taskbar = findView(R.id.top_taskbar);
        toolbar = findView(R.id.top_toolbar);
        backButton = findView(R.id.head_back_iv);
        shareButton = findView(R.id.head_share_iv);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        findView(R.id.newsdetail_top_layout);
        bottomView = findView(R.id.newsdetail_bottom_layout);
        // Built with navType and currentItem, so initData must already have set both.
        commentPanel = new CommentPanel(this, this, navType, currentItem);
        webView = findView(R.id.newsdetail_webview);
        loadingView = findView(R.id.loading_view);
        loadingView.setOnTouchListener(this);
        // Retry reloads the item at the current position unless a load is still running.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                if (newsItems != null && !loading) {
                    currentItem = newsItems.getLists().get(position);
                    loadNewsItem(currentItem, false);
                }
            }
        });
        voiceReadPlayView = findView(R.id.voice_read_play_view);
    }

    @Override
    protected void afterViewInit() {
        if (currentItem == null) {
            return;
        }
        bottomView.setModeAndItem(navType, currentItem);
        bindBottomListener();
        // Registers the handler method by name for VoiceStateEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this, "onVoiceReadStateChanged", VoiceStateEvent.class);
        if (newsItems != null) {
            loadNewsItem(currentItem, false);
        }
    }

    @Override
    public void onSourceUrl(String platform) {
    }

    private void injectScripts() {
        // Delayed by 100 ms. Both web clients call this on completion, so the stored scripts can
        // be injected more than once for one page.
        doubleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (startScript != null) {
                    WebScriptManager.getInstance().injectHeadScript(webView, startScript);
                }
                if (endScript != null) {
                    WebScriptManager.getInstance().injectFootScript(webView, endScript);
                }
            }
        }, 100);
    }

    private void requestContent() {
        // Has the page pass the innerHTML of the "content_size" element back into getContent
        // through the "MediaClient" interface.
        String js = "javascript:MediaClient.getContent(document.getElementById(\"content_size\").innerHTML)";
        webView.loadPage(js);
    }

    @JavascriptInterface
    public void getContent(String value) {
        // This runs on the WebView's JavaScript thread, not the main thread. Tags, then entities,
        // then all whitespace are stripped, so "<p>A&nbsp;b c</p>" becomes "Ab c" and then "Abc".
        String content = ActivityUtils.filterHtml(value, "<[^>]*>");
        content = ActivityUtils.filterHtml(content, "&[a-z]*;");
        content = ActivityUtils.filterHtml(content, "\\s");
        startVoiceRead(content);
    }

    /**
     * Hands the plain text and the item to VoiceReadService and sets voicePlaying, so the next
     * toggle stops reading instead of restarting it.
     */
    private void startVoiceRead(String content) {
        Intent intent = new Intent();
        intent.putExtra("content", content);
        intent.putExtra("newItem", currentItem);
        VoiceReadService.start(this, intent);
        voicePlaying = true;
    }

    //接下来
    private void openNextNews() {
        // Does nothing with no list or while a load is running.
        if (newsItems == null || loading) {
            return;
        }
        // Moves only if a later index exists: with 5 items at position 4, 4 < 4 is false and a
        // toast is shown instead.
        if (position < newsItems.getLists().size() - 1) {
            position = position + 1;
            // Announces the new position, saves it in NewsCache, starts a new detail activity for
            // that item and finishes this one, which then reads the position back from the cache.
            EventBus.getDefault().post(new PositionChangedEvent(position));
            currentItem = newsItems.getLists().get(position);
            newsItems.setPosition(position);// 记录点击位置
            NewsCache.getInstance().setNewsItems(newsItems);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("newItem", currentItem);
            ActivityUtils.startNewsDetailActivity(this, intent, bundle, currentItem, true);
            finishActi(this, 1);
        } else {
            showToast(R.string.no_more_news);
        }
    }

    // 上一篇
    private void openPreviousNews() {
        if (newsItems == null || loading) {
            return;
        }
        // At position 0 there is no earlier item, so only the toast is shown.
        if (position != 0) {
            position = position - 1;
            EventBus.getDefault().post(new PositionChangedEvent(position));
            currentItem = newsItems.getLists().get(position);
            newsItems.setPosition(position);// 记录点击位置
            NewsCache.getInstance().setNewsItems(newsItems);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("newItem", currentItem);
            ActivityUtils.startNewsDetailActivity(this, intent, bundle, currentItem, true);
            finishActi(this, 1);
        } else {
            showToast(R.string.no_more_news);
        }
    }

    @Override
    public void onClick(View view) {
        // Several header ids share handlers, which covers the ids of the different header layouts.
        switch (view.getId()) {
            case R.id.head_back_iv:
            case R.id.newsdetail_top_back:
            case R.id.three_newsdetail_top_back:
                handleBack(1);
                break;
            case R.id.head_share_iv:
            case R.id.three_newsdetail_top_more:
                bottomView.showSharePopup();
                break;
            case R.id.newsdetail_top_commentnum:
                bottomView.openComment();
                break;
            case R.id.newsdetail_top_close:
                handleBack(1);
                break;
        }
    }

    /**
     * Does nothing while a bottom panel is open. Otherwise it steps back through the web view's
     * history before finishing the activity.
     */
    private void handleBack(int resultCode) {
        if (bottomView.isPanelHidden()) {
            if (webView.canGoBackPage()) {
                webView.goBackPage();
            } else {
                finishWithResult(resultCode);
            }
        }
    }

    private void finishWithResult(int resultCode) {
        // The activity result is always RESULT_OK; resultCode is passed only to finishActi.
        setResult(Activity.RESULT_OK, new Intent());
        finishActi(this, resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 500 returns a comment draft. cache stays "" when data is null and otherwise
        // takes the "draft" extra.
        switch (resultCode) {
            case Activity.RESULT_OK:
                String cache = "";
                switch (requestCode) {
                    case 500:
                        if (data != null) {
                            cache = data.getStringExtra("draft");
                        }
                        bottomView.setDraft(cache);
                        break;
                    case 501:
                        break;
                }

                // After request 500 or 501 succeeds under nav type 1, 3 or 4, the comment counts
                // are reloaded.
                if ((requestCode == 500 || requestCode == 501) && (navType == 1 || navType == 3 || navType == 4)) {
                    showComments();
                }
                break;
        }
        // Forwarded to the web view whatever the result.
        if (webView != null) {
            webView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks web history first and only then falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBackPage()) {
            webView.goBackPage();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down in this order: web view, EventBus registration, pending detail request,
        // script manager. The read duration is reported only if a detail ever loaded.
        releaseWebView();
        EventBus.getDefault().unregister(this);
        if (cmsClient != null) {
            cmsClient.cancelRequests();
        }
        WebScriptManager.getInstance().release();
        if (newsDetail != null) {
            // The duration is in milliseconds; a detail that arrived 30 s before destroy reports
            // 30000.
            StatisticsManager.getInstance().reportReadDuration(this, currentItem.getAppid(), "" + newsDetail.getContentid(), currentItem.getTitle(),
                    (System.currentTimeMillis() - startTime), currentItem.getSiteid(), currentItem.getPageSource(), "", "0");//记录阅读时长
        }
    }

    private void releaseWebView() {
        destroyWebView();
    }

    private void destroyWebView() {
        if (webView != null) {
            webView.release();
            webView.destroyDrawingCache();
        }
    }

    // bottomView回调
    private void bindBottomListener() {
        // An inner-class listener of the bottom view. requireNonNull throws at once if the layout
        // lacks that view.
        OldNewsDetailBottomView.NewsDetailListener listener = Objects.requireNonNull(bottomView).new NewsDetailListener() {
            @Override
            public void onPrevious() {
                openPreviousNews();
            }

            @Override
            public void onNext() {
                openNextNews();
            }

            // Reloads the list item at position, which replaces any item that handleUrlAction
            // loaded inside the page.
            public void onReload() {
                if (newsItems == null) {
                    return;
                }
                currentItem = newsItems.getLists().get(position);
                loadNewsItem(currentItem, false);
            }

            @Override
            public void onCommentsLoaded() {
                showComments();
            }

            @Override
            public void onZan() {
                // Marks the like button selected before the bottom view's own handling runs.
                findView(R.id.newsdetail_bottom_operation_zan).setSelected(true);
                super.onZan();
            }
        };
        bottomView.setNewsDetailBottomViewListener(listener);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Applies only to appid 1 or 5 under nav type 4: a positive distanceY shows the toolbar
        // and system UI, while zero or a negative value hides both bars.
        if (currentItem != null && (currentItem.getAppid() == 1 || currentItem.getAppid() == 5)) {
            if (distanceY > 0 && navType == 4) {
                toolbar.setVisibility(View.VISIBLE);
                getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
                taskbar.setVisibility(View.INVISIBLE);
            } else if (distanceY <= 0 && navType == 4) {
                toolbar.setVisibility(View.GONE);
                getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
                taskbar.setVisibility(View.GONE);
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * Treats progress of 100 or more as page completion and runs the same finishing steps as
     * ArticleWebViewClient.onPageLoaded, plus a voice-state sync.
     */
    public class ProgressChromeClient extends ChromeClientBase {
        public ProgressChromeClient(Activity mActivity, ProgressBar mProgress, CmsWebView mContent) {
            super(mActivity, mProgress, mContent);
        }

        @Override
        public void onProgressUpdate(CmsWebView view, int newProgress) {
            super.onProgressUpdate(view, newProgress);
            if (newProgress >= 100) {
                UrlActionHandler.setupPage(DetailNewsItemActivity.this.activity, currentItem, view, bottomView);
                // Restores the page's reading indicator when the service is already reading this
                // item.
                syncVoiceState();
                voiceReadPlayView.refresh();
                injectScripts();
                pageLoaded = true;
                loadingView.loadSuccess();
            }
        }
    }

    /**
     * If VoiceReadService holds this item, voicePlaying is set; if the service is also playing, a
     * state-1 event is fed to onVoiceReadStateChanged so the page shows reading.
     */
    private void syncVoiceState() {
        if (currentItem.equals(VoiceReadService.currentItem)) {
            voicePlaying = true;
            if (VoiceReadService.isPlaying) {
                onVoiceReadStateChanged(new VoiceStateEvent(1, 102));
            }
        }
    }

    /**
     * States 2 and 3 clear voicePlaying and call the page's stopReading(), and state 1 calls
     * reading(); other states are ignored.
     */
    public void onVoiceReadStateChanged(VoiceStateEvent event) {
        switch (event.state) {
            case 2:
            case 3:
                voicePlaying = false;
                if (webView != null) {
                    webView.loadPage("javascript:stopReading()");
                }
                break;
            case 1:
                if (webView != null) {
                    webView.loadPage("javascript:reading()");
                }
                break;
        }
    }

    public class ArticleWebViewClient extends WebClientBase {

        public ArticleWebViewClient(Context mContext, ArticleJsBridge articleJsBridge, ProgressBar mProgress) {
            super(mContext, articleJsBridge, mProgress);
        }

        @Override
        public void onPageLoaded(CmsWebView view, String url) {
            super.onPageLoaded(view, url);
            injectScripts();
            pageLoaded = true;
            UrlActionHandler.setupPage(DetailNewsItemActivity.this.activity, currentItem, view, bottomView);
            loadingView.loadSuccess();
        }

        @Override
        public boolean shouldOverrideUrl(CmsWebView view, String url) {
            // Returns true for every URL, so the web view never navigates by itself. Read-control
            // URLs are handled here and all other URLs go to handleUrlAction.
            super.shouldOverrideUrl(view, url);
            if (interceptCloudJs(url)) {
                return true;
            }
            handleUrlAction(url);
            return true;
        }
    }

    // 朗读控制：op 为 0 时停止，其他值时切换朗读
    private boolean interceptCloudJs(String url) {
        if (url.startsWith("cloudjs://readContentController")) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String[] strs = url.split("params=");
            if (strs.length == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(strs[1]);
                    int op = jsonObject.getInt("op");
                    if (op == 0) {
                        stopVoiceRead();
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

    public void showComments() {
        // Loads counts only when commenting is allowed. If ChangYan is off, system comments must
        // be on and the loaded detail must have comments enabled.
        if (ActivityUtils.isCanComment(activity)) {
            if (!ActivityUtils.isOpenChangYan(activity)) {
                if (!ActivityUtils.isOpenSysComment(activity)) {
                    return;
                }
                if (newsDetail == null || !newsDetail.isComment_on()) {
                    return;
                }
            }
            String contentId = "" + currentItem.getContentid();
            // Asks for page 1 with 15 per page, keyed by the bottom view's topic id and the item's
            // content id.
            CommentHelper.loadTopic(activity, false, bottomView.getTopicId(), contentId, 1, 15, currentItem.getAppid(), new CommentHelper.TopicCallback() {
                @Override
                public void onSuccess(boolean isSys, TopicLoadResp topicLoadResp) {
                    // Checked again because the callback arrives later. Counts reach the bottom
                    // view only under nav types 3 and 4.
                    if (ActivityUtils.isCanComment(activity) && topicLoadResp != null) {
                        commentPanel.setCommentNum(topicLoadResp.cmt_sum);
                        if (navType == 3 || navType == 4) {
                            bottomView.setCommentNums(topicLoadResp.cmt_sum);
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                }
            });
        }
    }

    /**
     * Asks the voice service to stop through EventBus; the state change comes back through
     * onVoiceReadStateChanged.
     */
    public void stopVoiceRead() {
        voicePlaying = false;
        EventBus.getDefault().post(new EBAudioVoiceActionEntity(2, 102));
    }

    public void toggleVoiceRead() {
        if (voicePlaying) {
            voicePlaying = false;
            EventBus.getDefault().post(new EBAudioVoiceActionEntity(2, 102));
        } else {
            requestContent();
        }
    }

    /**
     * Wired to the loader's onFailed; it clears the loading flag and dismisses the loading view.
     */
    public void onLoadSuccess(String reason) {
        loading = false;
        loadingView.loadSuccess();
    }

    private void showLoading(boolean animate) {
        // The old web view is released before the new load, and pageLoaded is reset so later
        // scripts wait for the new page.
        releaseWebView();
        loading = true;
        pageLoaded = false;
        loadingView.startLoading();
    }

    /**
     * Stamps the item with rootMenuId and resets the topic id. cmsClient is kept so onDestroy can
     * cancel the request. With a null item, only the script binding below runs.
     */
    private void loadNewsItem(NewItem newItem, boolean animate) {
        if (newItem != null) {
            newItem.setRootMenuId(rootMenuId);
            bottomView.setTopicId(0);
            showLoading(animate);
            cmsClient = NewsDetailLoader.getInstance().loadDetail(this, newItem, new NewsDetailLoader.DetailCallback() {
                @Override
                public void onLoaded(NewsDetailEntity newsDetailEntity) {
                    onDetailLoaded(newsDetailEntity);
                }

                @Override
                public void onFailed(String reason) {
                    onLoadSuccess(reason);
                }

                @Override
                public void onError(int errorCode, String message) {
                }
            });
        }
        // Registers this activity as the ScriptListener, so onHeadScript and onFootScript receive
        // this item's scripts.
        WebScriptManager.getInstance().bind(activity, newItem, this);
    }

    private void handleUrlAction(String url) {
        UrlActionHelper.handleAction(activity, currentItem, url, new UrlActionHelper.ActionListener() {
            @Override
            public void onAction(int action, String url) {
                // Action codes 1–4 map to the bottom view's share, like, favorite and comment.
                // Codes 5 and 6 build a new item from the URL (with 4 or 5), make it current and
                // load it inside this activity.
                switch (action) {
                    case 1:
                        bottomView.showSharePopup();
                        break;
                    case 2:
                        bottomView.likeNews();
                        break;
                    case 3:
                        bottomView.toggleFavorite();
                        break;
                    case 4:
                        bottomView.openComment();
                        break;
                    case 5:
                        NewItem navItem = new NewItem(url, 4);
                        currentItem = navItem;
                        loadNewsItem(navItem, true);
                        break;
                    case 6:
                        NewItem columnItem = new NewItem(url, 5);
                        currentItem = columnItem;
                        loadNewsItem(columnItem, true);
                        break;
                }
            }
        });
    }

    public void onDetailLoaded(NewsDetailEntity newsDetail) {
        loading = false;
        // A null detail shows the failed view, where the retry listener can start a new load.
        if (newsDetail == null) {
            loadingView.showFailed();
            return;
        }
        // The reading timer starts here, not when the activity opens.
        startTime = System.currentTimeMillis();
        history.clear();
        this.newsDetail = newsDetail;
        // Copies the loaded content id onto the item, which the bridge, comments and statistics
        // read later.
        currentItem.setContentid(String.valueOf(newsDetail.getContentid()));
        if (!StringUtils.isEmpty(this.newsDetail.getStat_url())) {
            CTMediaCloudRequest.getInstance().requestStartTJ(this.newsDetail.getStat_url());
        }
        // A new bridge and new clients are built for each loaded detail. "MediaClient" is the name
        // the script in requestContent calls.
        webBridge = new ArticleJsBridge(this, webView);
        webBridge.setNewItem(currentItem);
        final ArticleWebViewClient webViewClient = new ArticleWebViewClient(activity, webBridge, null);
        webView.setWebViewClient(webViewClient);
        ChromeClientBase webChromeClient = new ProgressChromeClient(activity, null, webView);
        webView.setWebChromeClient(webChromeClient);
        webView.setOnTouchListener(this);
        webView.addJsInterface(this, "MediaClient");
        voiceReadPlayView.bind(currentItem, webView);
        // A non-empty content_url is loaded as a page; otherwise the inline content is rendered
        // with resource_url as its base.
        if (this.newsDetail.getContent_url() != null && this.newsDetail.getContent_url().length() > 0) {
            webView.loadPage(this.newsDetail.getContent_url());
        } else {
            webView.loadContent(newsDetail.getResource_url(), this.newsDetail.getContent());
        }
        bottomView.bind(webView, this.newsDetail, findViewById(R.id.newdetail_main));
        if (navType == 1 || navType == 3) {
            bottomView.findViewById(R.id.newsdetail_bottom_more).setVisibility(View.GONE);
        }
        ActivityUtils.getIntegarl(activity, "SYS_READ");
        // A poster is requested only for a nonzero poster id.
        if (currentItem.getPoster_id() != 0) {
            ActivityUtils.getPoster(this, currentItem.getPoster_id(), false);
        }
    }

    @Override
    public void onHeadScript(String js) {
        this.startScript = js;
        if (pageLoaded) {
            WebScriptManager.getInstance().injectHeadScript(webView, js);
        }
    }

    @Override
    public void onFootScript(String js) {
        this.endScript = js;
        if (pageLoaded) {
            WebScriptManager.getInstance().injectFootScript(webView, js);
        }
    }
}
