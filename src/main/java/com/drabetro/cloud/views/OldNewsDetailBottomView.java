/*
 * Builds and drives the bottom action bar under an article shown in a CmsWebView: it favorites,
 * likes, comments, shares, sets screen brightness and sets text size. The constructors only
 * inflate the layout. setItem, setModeAndItem or setAppIdAndRefresh then run setupMode, which
 * looks up the views for the chosen mode and shows the matching bar. bind then reads the comment,
 * like and favorite state and builds the share popup. The flags collect, liked, topicId and
 * commentEnabled are shared by the click handlers and async callbacks, and changes to them are
 * copied into the popup, the icons and the page's JavaScript functions.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cloud.app.common.helper.CollectHelper;
import common.app.core.helper.CommentHelper;
import cloud.app.common.db.DbManager;
import app.core.common.share.ShareHelper;
import cloud.app.common.stats.StatisticsManager;
import cloud.app.common.db.DbRequest;
import cloud.app.common.helper.ZanHelper;

import com.drabetro.cloud.activities.DetailNewsAudioActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.Collection;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ZanData;
import com.drabetro.cloud.listener.BottomPanelListener;
import com.drabetro.cloud.listener.LiveZanListener;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.wondertek.cj_yun.R;

/**
 * Acts as the click, radio-group and seek-bar listener for its own child views. It also receives
 * the share popup's callbacks through BottomPanelListener, since createSharePopup registers this
 * view as the popup's listener.
 */
public class OldNewsDetailBottomView extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener, BottomPanelListener {
    private Context context;
    private LinearLayout rootLayout;
    private CmsWebView webView;
    private NewsDetailEntity newsDetailEntity;
    private NewItem newsItem;
    /**
     * Zero means no topic has been loaded yet. A write tap with the ChangYan setting on calls
     * loadComments(true) while it is zero and opens the reply screen directly once it is set.
     */
    private long topicId;
    /**
     * Overwritten from the item by setItem and setModeAndItem. It is compared with 1 in
     * initCommentState and with 210 in setupMode, and it picks the share popup style.
     */
    private int appId;
    private View anchorView;
    /**
     * Computed only in initCommentState, which runs from bind. Until then it stays false, so
     * openComment shows the not-allowed toast and loadComments returns at once.
     */
    private boolean commentEnabled;
    private boolean liked;
    /**
     * Set while a topic request is in flight so that a second loadComments call only shows a toast
     * instead of sending another request.
     */
    private boolean commentLoading = false;
    private DbRequest<ZanData> zanSubscriber;
    private SharePopupWindow sharePopup;
    private CharSequence draft;
    private boolean commentPending;
    /**
     * Selects the bar layout: 1 is the operation row, 2 is the more row, and 4 is the compact
     * four-button bar. Any other value, including this default of 3, gets the compact three-button
     * bar.
     */
    private int mode = 3;
    private NewsDetailListener listener;
    private LinearLayout lightLayout;
    private SeekBar brightnessSeekBar;
    private ImageView lightBack;
    private LinearLayout textSizeLayout;
    private RadioGroup textSizeRadio;
    private ImageView textSizeBack;
    private LinearLayout moreLayout;
    private TextView moreBack;
    private TextView moreLast;
    private TextView moreNext;
    private RelativeLayout operationLayout;
    private LinearLayout operationWriteLayout;
    private TextView modeWrite;
    private TextView modeInit;
    private TextView modeEmoji;
    private ImageView operationCollect;
    private TextView operationShare;
    private TextView operationZan;
    private LinearLayout threeLayout;
    private LinearLayout threeModeLayout;
    private TextView threeComments;
    private TextView threeModeIv;
    private TextView threeModeEmoji;
    private TextView threeModeCommentsClick;
    private LinearLayout fourModeLayout;
    private TextView fourModeBack;
    private RelativeLayout fourModeWrite;
    private TextView fourModeCollect;
    private TextView fourModeComments;
    private TextView more;
    private TextView threeModeWrites;
    private TextView fourModeWrites;
    private TextView fourModeEmoji;
    private TextView commentClick;
    private TextView fourModeShare;
    private LinearLayout bottomLayout;
    private LinearLayout bottomFourLayout;
    private TextView writeDesc;
    /**
     * Guards toggleFavorite so that only one add or cancel request is pending. Each callback sets
     * it back to true, on success and on failure.
     */
    private boolean requestIdle = true;
    private boolean collect;
    /**
     * Set to true by setupMode and to false by hideLayouts. setShowView(0) brings the compact bar
     * of mode 3 or 4 back only while this is true.
     */
    private boolean bottomShown;

    /**
     * Only inflates the layout. No child view is looked up until setupMode runs, so the field
     * views stay null until one of the item or app-id setters is called.
     */
    public OldNewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflateLayout();
    }

    public OldNewsDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.inflateLayout();
    }

    /**
     * Reads the per-article state that bind needs: the favorite flag (asynchronously), the local
     * like record and whether commenting is allowed. It does nothing without a newsItem, which
     * leaves commentEnabled false.
     */
    private void initCommentState() {
        if (newsItem == null) {
            return;
        }
        loadCollectState();
        // Created before the lookups because likeNews later saves its record through the same
        // DbRequest. That means likeNews needs bind to have run first.
        zanSubscriber = new DbRequest<>(context);
        if (!StringUtils.isEmpty(newsItem.getContentid())) {
            // Chooses which lookup to use. With content id "0" and a non-empty URL, the like
            // record is looked up by URL. With content id "123", the lookup uses the content id
            // and site id.
            if (!StringUtils.isEmpty(newsItem.getUrl()) && ("0".equals(newsItem.getContentid()) || TextUtils.isEmpty(newsItem.getContentid()))) {
                liked = ZanHelper.isZannedByUrl(context, zanSubscriber, newsItem.getUrl());
            } else {
                liked = ZanHelper.isZannedByContentId(context, zanSubscriber, newsItem.getContentid(), newsItem.getSiteid());
            }
        }
        commentEnabled = ActivityUtils.isCanComment(context);
        if (commentEnabled) {
            // When system comments are switched on and appId is 1, the article's own comment_on
            // flag also has to be set. A null detail entity makes commenting disabled.
            if (ActivityUtils.isOpenSysComment(context) && appId == 1) {
                commentEnabled = newsDetailEntity != null && newsDetailEntity.isComment_on();
            }
        }
    }

    /**
     * When the brightness or text-size panel is open, it closes that panel, restores the mode's
     * normal bar and returns false. It returns true only when neither panel was showing.
     */
    public boolean isPanelHidden() {
        if (lightLayout.getVisibility() == VISIBLE || textSizeLayout.getVisibility() == VISIBLE) {
            setShowView(0);
            return false;
        }
        return true;
    }

    /**
     * Starts the reply screen by class name with request code 500. It takes the content id from
     * the detail entity but the site id from newsItem, so both must be set. The view's context
     * must be an Activity for the cast.
     */
    public void openReplyComment() {
        if (newsDetailEntity == null) {
            return;
        }
        Intent commentsIntent = new Intent().setClassName(context, "com.drabetro.cloud.activities.ReplyCommentActivity");
        // This flag is added only when the host is the audio detail activity.
        if (context instanceof DetailNewsAudioActivity) {
            commentsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        commentsIntent.putExtra("topic_id", topicId);
        commentsIntent.putExtra("content_id", newsDetailEntity.getContentid() + "");
        commentsIntent.putExtra("app_id", appId);
        commentsIntent.putExtra("share_site_id", newsItem.getSiteid());
        commentsIntent.putExtra("draft", draft);
        ((Activity) context).startActivityForResult(commentsIntent, 500);
    }

    /**
     * With navigation type 5, the article is shared straight through ShareHelper after its appId
     * is stamped. In every other case it opens the popup.
     */
    public void showSharePopup() {
        if (newsDetailEntity == null) {
            return;
        }
        if (TemplateManager.getNavType(context) == 5) {
            newsDetailEntity.appId = appId;
            ShareHelper.share(context, newsDetailEntity);
            return;
        }
        // The popup appears at the bottom centre only if bind or updateNewsDetail built it, an
        // anchor was given and the share URL is non-empty. Otherwise the tap does nothing.
        if (sharePopup != null && anchorView != null && !StringUtils.isEmpty(newsDetailEntity.getShare_url())) {
            sharePopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Copies the page's current address when the web view has loaded an http or https URL.
     * Otherwise it copies the entity's share URL. The toast is shown on every call.
     */
    @Override
    public void copyShareLink() {
        ClipboardManager linkBoard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (webView != null) {
            if (webView.isLoaded() && !StringUtils.isEmpty(webView.getUrl()) && (webView.getUrl().startsWith("http://") || webView.getUrl().startsWith("https://"))) {
                linkBoard.setText(webView.getUrl());
            } else {
                linkBoard.setText(newsDetailEntity.getShare_url());
            }
        } else if (newsDetailEntity != null) {
            linkBoard.setText(newsDetailEntity.getShare_url());
        }
        ToastUtils.show(context, context.getString(R.string.copyto));
    }

    /**
     * Loads the first page of the comment topic (page 1, size 10) to learn its topicId. It then
     * notifies the listener and, when openReply is true, goes straight on to openReplyComment.
     */
    public void loadComments(final boolean openReply) {
        if (!commentEnabled) {
            return;
        }
        if (commentLoading) {
            ToastUtils.show(context, context.getString(R.string.loading_news_comment));
            return;
        }
        // With no newsItem, commentLoading is never set, so later calls are not blocked.
        if (newsItem != null) {
            commentLoading = true;
            final String docId = newsItem.getContentid() + "";
            CommentHelper.loadTopic(context, true, topicId, docId, 1, 10, appId, new CommentHelper.TopicCallback() {

                @Override
                public void onFailure(String message) {
                    // On failure it only clears the busy flag. topicId stays unchanged, so the
                    // next write tap tries again.
                    commentLoading = false;
                }

                @Override
                public void onSuccess(boolean changyan, TopicLoadResp resp) {
                    commentLoading = false;
                    topicId = resp.topic_id;
                    if (listener != null) {
                        listener.onCommentsLoaded();
                    }
                    if (openReply) {
                        openReplyComment();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the bar for the new appId and then hides it, because hideLayouts clears bottomShown
     * after setupMode has set it.
     */
    public void setAppIdAndRefresh(int appId) {
        this.appId = appId;
        setupMode();
        hideLayouts();
    }

    /**
     * The item must not be null because its app id is read. Unlike setItem and setAppIdAndRefresh,
     * it does not call hideLayouts, so the rebuilt bar stays visible.
     */
    public void setModeAndItem(int mode, NewItem item) {
        this.mode = mode;
        newsItem = item;
        this.appId = item.getAppid();
        setupMode();
    }

    /**
     * Accepts null, in which case the previous appId is kept. The bar is rebuilt and then hidden.
     */
    public void setItem(NewItem item) {
        newsItem = item;
        if (item != null) {
            this.appId = item.getAppid();
        }
        setupMode();
        hideLayouts();
    }

    private void toggleCollected() {
        // The statistics record receives collect before it is flipped, i.e. the state the user is
        // leaving. The share URL and popup are used only once a non-null entity was passed to
        // bind or updateNewsDetail.
        StatisticsManager.getInstance().trackEvent(context, "collect", newsItem.getContentid() + "", newsItem.getSiteid(),
                newsDetailEntity != null ? newsDetailEntity.getShare_url() : "", "", appId, collect);
        collect = !collect;
        setCollected(collect);
        if (sharePopup != null) {
            sharePopup.setCollected(collect);
        }
    }

    @Override
    public void onFavoriteClick() {
        toggleFavorite();
    }

    /**
     * An item supplied by the listener replaces the stored one before the request. The current
     * collect flag decides whether the favorite is cancelled or added. A tap while a request is
     * pending is dropped without any feedback.
     */
    public void toggleFavorite() {
        if (listener != null && listener.getItem() != null) {
            newsItem = listener.getItem();
        }
        if (newsItem == null) {
            return;
        }
        if (!requestIdle) {
            return;
        }
        requestIdle = false;
        if (collect == true) {
            // On success the flag is flipped, the page's uncollect() is run and a toast is shown.
            // On failure the flag is left unchanged and the server's message is shown.
            CollectHelper.cancelCollect(AccountUtils.getMemberId(context), newsItem.getSiteid(), newsItem.getAppid(), newsItem.getContentid(), newsItem.getUrl(), new CmsSubscriber(context) {
                @Override
                public void onSuccess(Object data) {
                    requestIdle = true;
                    toggleCollected();
                    if (webView != null) {
                        webView.executeJs("javascript:uncollect()");
                    }
                    ToastUtils.show(context, context.getString(R.string.uncollectsuccess));
                }

                @Override
                public void onFailure(String message) {
                    requestIdle = true;
                    ToastUtils.show(context, message);
                }
            });
        } else {
            // On success this branch also awards points with the "SYS_COLLECT" key before showing
            // its toast.
            CollectHelper.addCollect(context, newsItem, new CmsSubscriber(context) {
                @Override
                public void onSuccess(Object data) {
                    requestIdle = true;
                    toggleCollected();
                    if (webView != null) {
                        webView.executeJs("javascript:collected()");
                    }
                    ActivityUtils.getIntegarl(context, "SYS_COLLECT");
                    ToastUtils.show(context, context.getString(R.string.collectsuccess));
                }

                @Override
                public void onFailure(String message) {
                    requestIdle = true;
                    ToastUtils.show(context, message);
                }
            });
        }
    }

    /**
     * Callbacks from the share popup. Each one leads to the same method that the matching bar
     * button uses.
     */
    @Override
    public void showLightLayout() {
        setShowView(1);
    }

    @Override
    public void showTextSizeLayout() {
        setShowView(2);
    }

    @Override
    public void onLike() {
        likeNews();
    }

    @Override
    public void onCommentClick() {
        openComment();
    }

    @Override
    public void onPopupDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onPopupHidden() {
        if (listener != null) {
            listener.onHidden();
        }
    }

    /**
     * Opens the comment list screen with request code 501 and passes the content id as
     * topicSourceId along with any draft. The listener is told before the activity starts.
     */
    public void openComment() {
        if (!commentEnabled) {
            ToastUtils.show(context, context.getString(R.string.notcomment));
            return;
        }
        if (checkParams()) {
            commentPending = true;
            if (1 != 0) {
                commentPending = false;
                String docId = newsItem.getContentid() + "";
                Intent commentFloorIntent = ActivityUtils.getCommentFloorIntent(context);
                commentFloorIntent.putExtra("app_id", appId);
                commentFloorIntent.putExtra("topicSourceId", docId);
                commentFloorIntent.putExtra("share_site_id", newsItem.getSiteid());
                commentFloorIntent.putExtra("draft", draft);
                if (listener != null) {
                    listener.onCommentOpen();
                }
                ((Activity) context).startActivityForResult(commentFloorIntent, 501);
                AnimationUtil.setActivityAnimation(context, 0);
                // The Handler uses the calling thread's Looper, so this must run on a thread that
                // has one, such as the main thread. After 500 ms the runnable sets commentPending
                // back to true.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        commentPending = true;
                        handler.removeCallbacks(this);
                    }
                }, 500);
            }
        }
    }

    /**
     * The listener's onZan runs on every call, even when the item is missing or the article is
     * already liked.
     */
    public void likeNews() {
        if (listener != null) {
            listener.onZan();
        }
        // Once liked is true it stays true here. Only setLiveIsZan or a new initCommentState can
        // reset it, so a second like is never sent.
        if (newsItem == null || liked) {
            return;
        }
        CTMediaCloudRequest.getInstance().requestDigg(newsItem.getContentid(), newsItem.getSiteid(), AccountUtils.getMemberId(context));
        if (webView != null) {
            webView.executeJs("javascript:praised()");
        }
        ZanData zanData = new ZanData(newsItem.getContentid(), newsItem.getUrl(), newsItem.getSiteid());
        // Saved locally so that initCommentState's ZanHelper lookup reports this article as liked
        // on the next bind.
        DbManager.getInstance(context).save(zanSubscriber, zanData);
        liked = !liked;
        if (sharePopup != null) {
            sharePopup.setLiked(liked);
        }
        ActivityUtils.getIntegarl(context, "SYS_LIKE");
        ToastUtils.show(context, getResources().getString(R.string.zan_success));
    }

    /**
     * Shows the parameter-error toast and returns false when there is no item, or when the content
     * id text is blank or only whitespace.
     */
    public boolean checkParams() {
        if (newsItem == null) {
            ToastUtils.show(context, context.getString(R.string.article_parameter_wrong));
            return false;
        }
        if ((newsItem.getContentid() + "").trim().equals("")) {
            ToastUtils.show(context, context.getString(R.string.article_parameter_wrong));
            return false;
        }
        return true;
    }

    /**
     * First hides all four panels. Type 0, and any type not listed, restores the mode's own bar.
     * Types 1 and 2 hide the compact bar and open the brightness or text-size panel instead. For
     * example, mode 4 with type 1 hides fourModeLayout and shows lightLayout.
     */
    private void setShowView(int type) {
        lightLayout.setVisibility(GONE);
        textSizeLayout.setVisibility(GONE);
        moreLayout.setVisibility(GONE);
        operationLayout.setVisibility(GONE);
        switch (type) {
            default:
                if (mode == 1) {
                    operationLayout.setVisibility(VISIBLE);
                } else if (mode == 2) {
                    moreLayout.setVisibility(VISIBLE);
                } else if (mode == 3) {
                    operationLayout.setVisibility(GONE);
                    moreLayout.setVisibility(GONE);
                    // The compact bar comes back only if hideLayouts has not run since the last
                    // setupMode.
                    if (bottomShown) threeLayout.setVisibility(VISIBLE);
                } else if (mode == 4) {
                    operationLayout.setVisibility(GONE);
                    moreLayout.setVisibility(GONE);
                    if (bottomShown) fourModeLayout.setVisibility(VISIBLE);
                }
                break;
            case 1:
                if (mode == 3) {
                    threeLayout.setVisibility(GONE);
                }
                if (mode == 4) {
                    fourModeLayout.setVisibility(GONE);
                }
                lightLayout.setVisibility(VISIBLE);
                canWriteSettings();
                break;
            case 2:
                if (mode == 3) {
                    threeLayout.setVisibility(GONE);
                }
                if (mode == 4) {
                    fourModeLayout.setVisibility(GONE);
                }
                textSizeLayout.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Opens the system screen where the user can let this package change system settings. It is
     * needed before the brightness slider can write.
     */
    private static void requestWriteSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Before API 23 the permission is granted at install time, so this returns true. From API 23
     * on, it asks Settings.System.canWrite at runtime.
     */
    private boolean canWriteSettings() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (Settings.System.canWrite(context)) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the views shared by all modes through findView. setupMode clears threeLayout first,
     * so these lookups search the inflated root.
     */
    private void initViews() {
        bottomLayout = (LinearLayout) findView(R.id.newsdetail_bottom_layout);
        lightLayout = (LinearLayout) findView(R.id.newsdetail_bottom_light_layout);
        brightnessSeekBar = (SeekBar) findView(R.id.newsdetail_bottom_light_seekBar);
        lightBack = (ImageView) findView(R.id.newsdetail_bottom_light_back);
        try {
            // Sets the slider to the current system brightness. If that setting is missing, the
            // exception is caught and the slider keeps its default progress.
            int values = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            brightnessSeekBar.setProgress(values);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        textSizeLayout = (LinearLayout) findView(R.id.newsdetail_bottom_textsize_layout);
        textSizeRadio = (RadioGroup) findView(R.id.newsdetail_bottom_textsize_radio);
        textSizeBack = (ImageView) findView(R.id.newsdetail_bottom_textsize_back);

        // The saved index is 0 to 3, with 1 as the default, and it selects the radio child by
        // position. The children must therefore be ordered small, middle, big and bigger, as
        // onCheckedChanged saves them. On the first call no change listener is attached yet, so
        // restoring the choice runs no JavaScript.
        int textSize = XmlUtils.getInstance(context).getKeyIntValue("FIVE_TEXT_SIZE", 1);
        RadioButton button = (RadioButton) textSizeRadio.getChildAt(textSize);
        button.setChecked(true);

        moreLayout = (LinearLayout) findView(R.id.newsdetail_bottom_more_layout);
        moreBack = (TextView) findView(R.id.newsdetail_bottom_more_back);
        BgTool.setTextBgIcon(context, moreBack, R.string.txicon_bottom_back, R.color.color_666666);
        moreLast = (TextView) findView(R.id.newsdetail_bottom_more_last);
        BgTool.setTextBgIcon(context, moreLast, R.string.txicon_last_item, R.color.color_666666);
        moreNext = (TextView) findView(R.id.newsdetail_bottom_more_next);
        BgTool.setTextBgIcon(context, moreNext, R.string.txicon_next_item, R.color.color_666666);

        more = (TextView) findView(R.id.newsdetail_bottom_more);
        BgTool.setTextBgIcon(context, more, R.string.txicon_more, R.color.color_666666);

        operationLayout = (RelativeLayout) findView(R.id.newsdetail_bottom_operation_layout);
        operationWriteLayout = (LinearLayout) findView(R.id.newsdetail_bottom_operation_write_layout);
        modeWrite = (TextView) findView(R.id.detail_mode_write);

        BgTool.setTextColorAndIcon(context, modeWrite, R.string.text_icon_comment_microphone, com.zt.player.R.color.color_999999, true);

        modeInit = (TextView) findView(R.id.detail_mode_init);
        modeInit.setText(R.string.write_comment);
        modeEmoji = (TextView) findView(R.id.detail_mode_emoji);
        BgTool.setTextColorAndIcon(context, modeEmoji, R.string.text_icon_comment_emoji, com.zt.player.R.color.color_999999, true);
        operationCollect = (ImageView) findView(R.id.newsdetail_bottom_operation_collect);
        operationShare = (TextView) findView(R.id.newsdetail_bottom_operation_share);
        operationZan = (TextView) findView(R.id.newsdetail_bottom_operation_zan);

        // When system comments are off, INVISIBLE hides the emoji icon but keeps its space in the
        // row.
        if (ActivityUtils.isOpenSysComment(context)) {
            modeEmoji.setVisibility(VISIBLE);
        } else {
            modeEmoji.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Modes 1 and 2 use the shared rows through setShowView(0). Mode 4 builds the four-button bar.
     * Any other mode builds the three-button bar.
     */
    private void setupMode() {
        bottomShown = true;
        threeLayout = null;
        initViews();
        if (mode == 1 || mode == 2) {
            setShowView(0);
        } else {
            if (mode == 4) {
                //四号模式
                fourModeLayout = (LinearLayout) findView(R.id.newsdetail_bottom_four);
                bottomFourLayout = (LinearLayout) findView(R.id.bottom_four_linearLayout);
                bottomFourLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f0f0f0));
                fourModeBack = (TextView) findView(R.id.bottom_fourmode_back);
                // This lookup uses findViewById on this view directly rather than findView. It is
                // the only write-prompt view that setDraft updates in mode 4.
                writeDesc = (TextView) findViewById(R.id.four_write_desc);
                fourModeShare = (TextView) findView(R.id.four_mode_share);
                fourModeCollect = (TextView) findView(R.id.four_mode_operation_collect);
                commentClick = (TextView) findView(R.id.fourmode_comments_click);
                fourModeComments = (TextView) findView(R.id.fourmode_comments);
                // The count stays hidden until setCommentNums receives a non-zero value.
                fourModeComments.setVisibility(INVISIBLE);
                fourModeWrite = (RelativeLayout) findView(R.id.fourmode_write);
                fourModeWrites = (TextView) findView(R.id.four_mode_writes);
                fourModeEmoji = (TextView) findView(R.id.four_mode_emoji);
                fourModeWrite.setBackgroundResource(R.drawable.article_comment_bg_gray);
                BgTool.setTextColorAndIcon(context, fourModeBack, R.string.text_icon_back, R.color.color_666666, true);
                BgTool.setTextColorAndIcon(context, fourModeShare, R.string.text_icon_share, R.color.color_666666, true);
                BgTool.setTextColorAndIcon(context, fourModeCollect, R.string.text_icon_collect, R.color.color_666666, true);
                BgTool.setTextColorAndIcon(context, commentClick, R.string.text_icon_comment, R.color.color_666666, true);
                BgTool.setTextColorAndIcon(context, fourModeWrites, R.string.text_icon_comment_microphone, R.color.color_666666, true);
                BgTool.setTextColorAndIcon(context, fourModeEmoji, R.string.text_icon_comment_emoji, R.color.color_666666, true);
                fourModeBack.setOnClickListener(this);
                fourModeShare.setOnClickListener(this);
                fourModeCollect.setOnClickListener(this);
                commentClick.setOnClickListener(this);
                fourModeWrite.setOnClickListener(this);
                fourModeLayout.setVisibility(VISIBLE);
                lightLayout.setVisibility(GONE);
                moreLayout.setVisibility(GONE);
                textSizeLayout.setVisibility(GONE);
                operationLayout.setVisibility(GONE);
                // With appId 210, the favorite button is removed from the four-button bar.
                if (appId == 210) {
                    fourModeCollect.setVisibility(GONE);
                }
                if (ActivityUtils.isOpenSysComment(context)) {
                    fourModeEmoji.setVisibility(VISIBLE);
                } else {
                    fourModeEmoji.setVisibility(View.INVISIBLE);
                }
            } else {
                //三号模式
                threeLayout = (LinearLayout) findView(R.id.newsdetail_bottom_three);
                // threeLayout was assigned on the line above, so this lookup and every later one
                // in this branch search only inside it. These ids must be descendants of
                // newsdetail_bottom_three.
                threeModeLayout = (LinearLayout) findView(R.id.threemode_ll);
                threeComments = (TextView) findView(R.id.threemode_comments);
                threeComments.setVisibility(INVISIBLE);
                threeModeCommentsClick = (TextView) findView(R.id.threemode_comments_click);
                threeModeCommentsClick.setOnClickListener(this);
                threeModeIv = (TextView) findView(R.id.three_mode_iv);
                threeModeEmoji = (TextView) findView(R.id.three_mode_emoji);
                BgTool.setTextBgIcon(context, threeModeIv, R.string.txicon_three_msg, com.zt.player.R.color.color_999999);
                threeModeWrites = (TextView) findView(R.id.three_mode_writes);
                BgTool.setTextColorAndIcon(context, threeModeWrites, R.string.text_icon_comment_microphone, com.zt.player.R.color.color_999999, true);
                BgTool.setTextColorAndIcon(context, threeModeEmoji, R.string.text_icon_comment_emoji, com.zt.player.R.color.color_999999, true);
                threeModeLayout.setOnClickListener(this);
                threeModeIv.setOnClickListener(this);
                threeLayout.setVisibility(VISIBLE);
                lightLayout.setVisibility(GONE);
                moreLayout.setVisibility(GONE);
                textSizeLayout.setVisibility(GONE);
                operationLayout.setVisibility(GONE);
                if (ActivityUtils.isOpenSysComment(context)) {
                    threeModeEmoji.setVisibility(VISIBLE);
                } else {
                    threeModeEmoji.setVisibility(View.INVISIBLE);
                }
            }
        }
        // This runs after both branches because it relies on the shared views that initViews has
        // just assigned.
        bindClickListeners();
    }

    /**
     * Wires the panel and operation-row controls that every mode looks up. The buttons of the
     * compact bars are wired in setupMode's branches instead.
     */
    private void bindClickListeners() {
        lightBack.setOnClickListener(this);
        textSizeBack.setOnClickListener(this);
        moreBack.setOnClickListener(this);
        moreLast.setOnClickListener(this);
        moreNext.setOnClickListener(this);
        more.setOnClickListener(this);
        operationWriteLayout.setOnClickListener(this);
        operationCollect.setOnClickListener(this);
        operationShare.setOnClickListener(this);
        operationZan.setOnClickListener(this);
        textSizeRadio.setOnCheckedChangeListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * View.inflate with this view as the root attaches the layout and returns the root, so
     * rootLayout refers to this view itself.
     */
    private void inflateLayout() {
        rootLayout = (LinearLayout) LinearLayout.inflate(context, R.layout.view_newsdetail_bottom, this);
    }

    /**
     * Lookup order matters. Once threeLayout is assigned, later lookups search only inside
     * threeLayout until the next setupMode clears it. Before that, lookups
     * search the inflated root. rootLayout is set in both constructors, so the fourModeLayout
     * branch is reached only if rootLayout is null.
     */
    protected <T extends View> T findView(int resId) {
        if (threeLayout != null) {
            return (T) threeLayout.findViewById(resId);
        }
        if (rootLayout != null) {
            return (T) rootLayout.findViewById(resId);
        }
        if (fourModeLayout != null) {
            return (T) fourModeLayout.findViewById(resId);
        }
        return null;
    }

    /**
     * In mode 2, appId 2 gives style id -8 and any other appId gives -7. For example, mode 2 with
     * appId 1 gives -7, while other modes pass appId through unchanged. setStyle still receives
     * the original appId. The popup starts with the current like and favorite flags.
     */
    private void createSharePopup(int appId) {
        if (newsDetailEntity != null) {
            int i = appId;
            if (mode == 2) {
                if (appId == 2) {
                    i = -8;
                } else {
                    i = -7;
                }
            }
            sharePopup = new SharePopupWindow(context, i);
            sharePopup.setStyle(appId);
            sharePopup.bindData(newsDetailEntity, collect);
            sharePopup.setListener(this);
            sharePopup.prepare();
            sharePopup.setLiked(liked);
            sharePopup.setCollected(collect);
        }
    }

    /**
     * A null entity is ignored and the previous entity and popup are kept. Otherwise the popup is
     * discarded and rebuilt for the new article.
     */
    public void updateNewsDetail(NewsDetailEntity newsDetailEntity, int appId) {
        if (newsDetailEntity != null) {
            this.newsDetailEntity = newsDetailEntity;
            sharePopup = null;
            createSharePopup(appId);
        }
    }

    /**
     * Must run after setItem or setModeAndItem, because initCommentState returns early without a
     * newsItem and createSharePopup uses the appId taken from the item.
     */
    public void bind(CmsWebView webView, NewsDetailEntity newsDetailEntity, View anchor) {
        this.webView = webView;
        this.newsDetailEntity = newsDetailEntity;
        anchorView = anchor;
        readMode();
        initCommentState();
        createSharePopup(appId);
    }

    private void readMode() {
        int modeLocal = mode;
    }

    /**
     * Clears bottomShown so that a later setShowView(0) keeps the compact bar hidden. The
     * text-size, more and operation rows are left as they are.
     */
    public void hideLayouts() {
        bottomShown = false;
        if (threeLayout != null)
            threeLayout.setVisibility(GONE);
        if (fourModeLayout != null)
            fourModeLayout.setVisibility(GONE);
        if (lightLayout != null)
            lightLayout.setVisibility(GONE);
    }

    /**
     * A non-zero id lets a write tap open the reply screen without first loading the topic.
     */
    public void setTopicId(long topicID) {
        this.topicId = topicID;
    }

    public long getTopicId() {
        return topicId;
    }

    /**
     * An empty draft restores the default write prompt. Otherwise it shows a red draft label
     * followed by the draft text in grey. The stored draft is also passed to both comment screens.
     */
    public void setDraft(CharSequence draft) {
        this.draft = draft;
        CharSequence text;
        if (TextUtils.isEmpty(draft)) {
            text = getContext().getResources().getString(R.string.write_comment);
        } else {
            text = Html.fromHtml("<font color='#e84827'>" + getContext().getResources().getString(R.string.comment_draft) + "</font><font color='#999999'>" + draft + "</font>");
        }
        if (modeEmoji != null)
            modeInit.setText(text);
        if (writeDesc != null) {
            writeDesc.setText(text);
        }
    }

    public CharSequence getDraft() {
        return draft;
    }

    /**
     * Updates whichever compact bar counts setupMode has looked up. Zero hides the number but
     * keeps its space. For example, 12 shows "12".
     */
    public void setCommentNums(int value) {
        if (threeComments != null) {
            threeComments.setVisibility(value == 0 ? View.INVISIBLE : View.VISIBLE);
            threeComments.setText(value + "");
        }
        if (fourModeComments != null) {
            fourModeComments.setVisibility(value == 0 ? View.INVISIBLE : View.VISIBLE);
            fourModeComments.setText(value + "");
        }
    }

    /**
     * Writes the value into the same count views that setCommentNums uses.
     */
    public void setDiggCount(int value) {
        setCommentNums(value);
    }

    public CmsWebView getWebView() {
        return webView;
    }

    /**
     * A concrete base class with no-op defaults, so callers override only what they need. The
     * default getItem returning null keeps the bar's own item, and the blocked checks returning
     * false let the bar handle taps itself. Being an inner class, it is created through an
     * instance of this view.
     */
    public class NewsDetailListener {
        public void onZan() {
        }

        public void onCommentsLoaded() {
        }

        public void onCommentOpen() {
        }

        public void onPrevious() {
        }

        public void onNext() {
        }

        public void onHidden() {
        }

        public NewItem getItem() {
            return null;
        }

        public boolean isWriteBlocked() {
            return false;
        }

        public boolean isCommentBlocked() {
            return false;
        }

        public void onDismiss() {
        }
    }

    /**
     * A listener that handles the comment and write taps itself (the live screen): returning true
     * takes the tap from the bar.
     */
    public class BottomViewListener extends NewsDetailListener {
        public boolean onCommentClick() {
            return false;
        }

        public boolean onReplyClick() {
            return false;
        }

        @Override
        public boolean isCommentBlocked() {
            return onCommentClick();
        }

        @Override
        public boolean isWriteBlocked() {
            return onReplyClick();
        }
    }

    public void setNewsDetailBottomViewListener(NewsDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Each choice runs the page's matching size function and saves its index (0 to 3) under the
     * key that initViews reads. Without a web view, nothing is run and nothing is saved.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.newsdetail_bottom_textsize_small:
                if (webView != null) {
                    webView.executeJs("javascript:smallSize()");
                    XmlUtils.getInstance(context).saveKey("FIVE_TEXT_SIZE", 0);
                }
                break;
            case R.id.newsdetail_bottom_textsize_middle:
                if (webView != null) {
                    webView.executeJs("javascript:middleSize()");
                    XmlUtils.getInstance(context).saveKey("FIVE_TEXT_SIZE", 1);
                }
                break;
            case R.id.newsdetail_bottom_textsize_big:
                if (webView != null) {
                    webView.executeJs("javascript:bigSize()");
                    XmlUtils.getInstance(context).saveKey("FIVE_TEXT_SIZE", 2);
                }
                break;
            case R.id.newsdetail_bottom_textsize_biger:
                if (webView != null) {
                    webView.executeJs("javascript:biggerSize()");
                    XmlUtils.getInstance(context).saveKey("FIVE_TEXT_SIZE", 3);
                }
                break;
        }
    }

    /**
     * One dispatcher serves the ids of every mode, so ids that share a case behave the same way
     * whichever bar they belong to.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_fourmode_back:
            // The context must be an Activity, and this case finishes it.
            case R.id.newsdetail_bottom_more_back:
                ((Activity) context).finish();
                break;
            case R.id.four_mode_operation_collect:
            case R.id.newsdetail_bottom_operation_collect:
                toggleFavorite();
                break;
            case R.id.four_mode_share:
            case R.id.newsdetail_bottom_more:
            case R.id.newsdetail_bottom_operation_share:
                showSharePopup();
                break;
            case R.id.fourmode_comments_click:
            case R.id.three_mode_iv:
            case R.id.threemode_comments:
            case R.id.threemode_comments_click:
                // A listener that returns true takes the comment tap, and then openComment is not
                // called.
                if (listener != null && listener.isCommentBlocked()) {
                    return;
                }
                openComment();
                break;
            case R.id.fourmode_write:
            case R.id.newsdetail_bottom_operation_write_layout:
            case R.id.threemode_ll:
                if (listener != null && listener.isWriteBlocked()) {
                    return;
                }
                // With the ChangYan setting on, a missing topic is loaded first, and
                // loadComments(true) opens the reply screen when the load succeeds. Otherwise
                // replying needs system comments switched on and commentEnabled set by bind.
                if (ActivityUtils.isOpenChangYan(context)) {
                    if (topicId == 0) {
                        loadComments(true);
                    } else {
                        openReplyComment();
                    }
                } else {
                    if (ActivityUtils.isOpenSysComment(context)) {
                        if (listener != null) {
                            listener.isWriteBlocked();
                        }
                        if (commentEnabled) {
                            openReplyComment();
                        } else {
                            ToastUtils.show(context, context.getString(R.string.notcomment));
                        }
                    } else {
                        ToastUtils.show(context, context.getString(R.string.notcomment));
                    }
                }
                break;
            case R.id.newsdetail_bottom_light_back:
            case R.id.newsdetail_bottom_textsize_back:
                setShowView(0);
                break;
            case R.id.newsdetail_bottom_more_last:
                if (listener != null) {
                    listener.onPrevious();
                }
                break;
            case R.id.newsdetail_bottom_more_next:
                if (listener != null) {
                    listener.onNext();
                }
                break;
            case R.id.newsdetail_bottom_operation_zan:
                likeNews();
                break;
            default:
                break;
        }
    }

    /**
     * Writes the slider value as the system screen brightness, but only with permission. Without
     * it, dragging changes nothing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (canWriteSettings()) {
            Settings.System.putInt(context.getContentResolver(), "screen_brightness", progress);
        }
    }

    /**
     * When permission is missing, the first touch on the slider opens the system permission
     * screen.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (!canWriteSettings()) {
            requestWriteSettings(context);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Mode 4 swaps the icon-font glyph and colour. Modes other than 3 and 4 swap the image of the
     * operation row. Mode 3 shows no favorite icon at all.
     */
    public void setCollected(boolean collected) {
        if (mode == 4) {
            if (collected) {
                BgTool.setTextColorAndIcon(context, fourModeCollect, R.string.text_icon_collected, R.color.color_fcb600, true);
            } else {
                BgTool.setTextColorAndIcon(context, fourModeCollect, R.string.text_icon_collect, R.color.color_666666, true);
            }
        } else {
            if (mode != 3) {
                if (collected) {
                    operationCollect.setImageResource(R.drawable.had_collection);
                } else {
                    operationCollect.setImageResource(R.drawable.collection);
                }
            }
        }
    }

    public boolean isCollected() {
        return collect;
    }

    /**
     * Asks the server whether the item is favorited and, on a non-null answer, updates the flag,
     * the icons, the share popup and the page. A failure is ignored and the previous flag is kept.
     */
    public void loadCollectState() {
        if (newsItem == null) {
            return;
        }
        CollectHelper.checkCollected(AccountUtils.getMemberId(context), newsItem.getSiteid(), newsItem.getAppid(), newsItem.getContentid(), newsItem.getUrl(),
                new CmsBackgroundSubscriber<Collection>(context) {
                    @Override
                    public void onSuccess(Collection collect) {
                        if (collect == null) {
                            return;
                        }
                        // The callback parameter shadows the field of the same name, so the outer
                        // instance is named explicitly.
                        OldNewsDetailBottomView.this.collect = collect.is_collected();
                        setCollected(OldNewsDetailBottomView.this.collect);
                        if (sharePopup != null) {
                            sharePopup.setCollected(OldNewsDetailBottomView.this.collect);
                        }
                        // The page is told only when the item is favorited. A not-favorited answer
                        // runs no JavaScript.
                        if (OldNewsDetailBottomView.this.collect && webView != null) {
                            webView.executeJs("javascript:collected()");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /**
     * Only the four-button bar's comment button is assigned, so in other modes this does nothing.
     */
    public void setCommentTextIcon(int resId) {
        if (commentClick != null) {
            BgTool.setTextColorAndIcon(context, commentClick, resId);
        }
    }

    /**
     * Sets the liked flag and turns the four-button comment button into a like toggle. Checked
     * uses the theme colour and unchecked uses grey. commentClick is assigned only in mode 4
     * setup, so this needs that mode.
     */
    public void setLiveIsZan(boolean isZan) {
        liked = isZan;

        int resId;
        if (isZan)
            resId = R.string.text_icon_like_checked;
        else {
            resId = R.string.text_icon_like_unchecked;
        }


        BgTool.setTextColorAndIcon(getContext(), commentClick, resId);
        commentClick.setTextColor(isZan ? ActivityUtils.getThemeColor(getContext()) : getResources().getColor(R.color.color_666666));
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Replaces the comment listener that setupMode attached, so taps on this button no longer
     * reach onClick. The callback runs only while liked is false. Because this code changes liked
     * only through setLiveIsZan, repeated taps keep calling the callback until that happens.
     */
    public void setLiveStyle(final LiveZanListener callback) {
        setLiveIsZan(false);

        commentClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    if (!liked) {
                        callback.onZan();
                    }
                }
            }
        });
    }
}
