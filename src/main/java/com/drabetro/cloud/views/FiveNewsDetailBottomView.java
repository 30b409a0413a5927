/*
 * Bottom action bar for a news detail screen: it inflates a fixed layout and handles taps on the
 * comment count, the write box, collect (favourite) and share. A host binds content with
 * setNewItem, setBrokeItem, setPlatformNews or bindNewItem, then calls setNewsDetail. Those calls
 * start the server check of collect state, the local lookup of like state, and the comment topic
 * load, which fills topicId and the count badge. The fields collected, zanned, topicId and draft
 * are shared by the tap handlers and are mirrored into an attached CmsWebView through JavaScript
 * calls. A BottomActionListener lets the host take over the write and comment-floor taps, and a
 * CollectCallback reports what toggleCollect did.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cloud.app.common.db.DbManager;
import cloud.app.common.db.DbRequest;
import cloud.app.common.helper.ActivityHelper;
import cloud.app.common.helper.CollectHelper;
import common.app.core.helper.CommentHelper;
import app.core.common.share.ShareHelper;
import cloud.app.common.helper.ZanHelper;
import cloud.app.common.stats.StatisticsManager;

import com.drabetro.cloud.activities.DetailNewsAudioActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.entities.Collection;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ZanData;
import com.drabetro.cloud.listener.LiveZanListener;
import com.drabetro.cloud.officialaccount.entity.PlatformNewsEntity;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.wondertek.cj_yun.R;

public class FiveNewsDetailBottomView extends LinearLayout {
   private TextView collectView;
   private NewsDetailEntity newsDetailEntity;
   private NewItem newItem;
   /**
    * Server-side collect state as last loaded or toggled; toggleCollect reads it to choose between
    * cancel and add.
    */
   private boolean collected;
   /**
    * Like state, read from the local database by loadZanStatus or set by praise and setLiveIsZan;
    * praise does nothing while it is true.
    */
   private boolean zanned;
   private TextView commentCountText;
   private TextView commentCountIcon;
   private TextView voiceView;
   private TextView emojiView;
   private TextView descView;
   private TextView shareView;
   private View commentWriteView;
   private View commentCountLayout;
   /**
    * Unsent comment text from setDraft, passed as the "draft" extra to both the reply editor and
    * the comment floor.
    */
   private CharSequence draft;
   private CmsWebView webView;
   private BottomActionListener bottomActionListener;
   private int backgroundAlpha;
   /**
    * Zero means no comment topic is known yet; loadCommentCount and openCommentEditor take a
    * different path in that case.
    */
   public long topicId = 0;

   /**
    * Set while a topic request from loadCommentsAndScroll is in flight, so overlapping calls are
    * dropped instead of issuing duplicate requests.
    */
   private boolean commentLoading = false;

   public FiveNewsDetailBottomView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public FiveNewsDetailBottomView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initView(context);
   }

   private void initView(final Context context) {
      LayoutInflater.from(context).inflate(R.layout.five_news_detail_bottom_view, this);
      commentCountIcon = (TextView) findViewById(R.id.comment_count_icon);
      BgTool.setTextColorAndIcon(getContext(), commentCountIcon, R.string.text_icon_five_comment);

      commentCountLayout = findViewById(R.id.comment_count_layout);
      // Routes the count tap by app id: 1 scrolls the web page to its comments through JavaScript,
      // 308 goes to the listener's interceptCommentFloor, and anything else opens the comment
      // floor. bindNewItem replaces this listener.
      commentCountLayout.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            if (isAppIdOne()) {
               webView.executeJs("javascript:jumpToScroll()");
            }
            else if(newItem != null && 308 == newItem.getAppid()){
               if(bottomActionListener != null){
                  bottomActionListener.interceptCommentFloor();
               }
            }
            else {
               openCommentFloor();
            }
         }
      });
      commentCountText = (TextView) findViewById(R.id.comment_count_text);
      int dp10 = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
      int color = getResources().getColor(R.color.color_e84827);
      commentCountText.setBackground(ShapeUtils.createRectangleGradientDrawable(dp10, color));

      collectView = (TextView) findViewById(R.id.collect);
      // Keeps the original text colour in the tag so setIsCollected can restore it on uncollect;
      // this must run before setIsCollected, which casts the tag to Integer.
      collectView.setTag(collectView.getCurrentTextColor());
      collectView.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            onCollectClick();
         }
      });
      commentWriteView = findViewById(R.id.comment_write);
      commentWriteView.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
               openCommentEditor();
         }
      });
      voiceView = (TextView) findViewById(R.id.comment_voice);
      BgTool.setTextColorAndIcon(getContext(), voiceView, R.string.text_icon_five_voice);
      emojiView = (TextView) findViewById(R.id.comment_emoji);
      BgTool.setTextColorAndIcon(getContext(), emojiView, R.string.text_icon_five_emoji);
      descView = (TextView) findViewById(R.id.comment_desc);

      setIsCollected(false);

      // Checked once at construction, so a later change to the system comment switch does not show
      // or hide the emoji button.
      if (!isSysCommentOpen()) {
         emojiView.setVisibility(GONE);
      }

      // The share button's id comes from another module's R class, so the inflated layout must
      // contain a view with that id.
      shareView = findViewById(com.zt.player.R.id.share);
      BgTool.setTextColorAndIcon(getContext(), shareView, R.string.text_icon_five_share);
      shareView.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            // Sharing needs both the item and the detail; the item's app id and thumbnail are
            // copied into the detail entity just before it is handed to ShareHelper.
            if(newItem != null && newsDetailEntity != null){
               setNewsDetailThumbAndAppId();
               ShareHelper.share(getContext(), newsDetailEntity, FiveNewsDetailBottomView.this);
            }
         }
      });
   }

   /**
    * Needs the global comment permission first. With it, any item whose app id is not 1, or any
    * item when system comments are off, may be commented on; an app id 1 item with system comments
    * on also needs a detail whose comment_on is true. Example: permission on, system comments on,
    * app id 1, no detail yet gives false. newItem must be non-null here, because it is
    * dereferenced.
    */
   private boolean canComment() {
      boolean canComment = ActivityUtils.isCanComment(getContext());
      boolean isSysComment = ActivityUtils.isOpenSysComment(getContext());
      if (canComment) {
         if (!isSysComment || newItem.getAppid() != 1) {
            return true;
         }
         if (newsDetailEntity != null && newsDetailEntity.isComment_on()) {
            return true;
         }
      }
      return false;
   }

   private boolean isSysCommentOpen() {
      return ActivityUtils.isOpenSysComment(getContext());
   }

   private boolean isAppIdOne() {
      if (newItem == null) {
         return false;
      }
      return 1 == newItem.getAppid();
   }

   public boolean isCollected() {
      return collected;
   }

   /**
    * A two-pass flow: while topicId is 0 it calls loadComments, whose success stores the topic id
    * and calls back here; the second pass loads page 1 with 15 entries for that topic and shows
    * cmt_sum. A failed load leaves the badge as it was.
    */
   public void loadCommentCount() {
      if (getContext() == null) {
         return;
      }
      if (newItem == null) {
         return;
      }
      if (TextUtils.isEmpty(newItem.getContentid())) {
         ToastUtils.show(getContext(), getContext().getString(R.string.article_parameter_wrong));
         return;
      }
      if (topicId == 0) {
         loadComments();
      } else {
         CommentHelper.loadTopic(getContext(), false, topicId, newItem.getContentid(), 1, 15, newItem.getAppid(), new CommentHelper.TopicCallback() {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSuccess(boolean fromHttp, TopicLoadResp entities) {
               if (entities != null) {
                  setCommentCount(entities.cmt_sum);
               }
            }
         });
      }
   }

   /**
    * Requires newItem to be set. A null result or a failure leaves the current collected state and
    * icon untouched.
    */
   private void loadCollectStatus() {
      Context context = getContext();
      String memberId = AccountUtils.getMemberId(context);
      CollectHelper.checkCollected(memberId, newItem.getSiteid(), newItem.getAppid(), newItem.getContentid(), newItem.getUrl(), new CmsBackgroundSubscriber<Collection>(context) {
         @Override
         public void onSuccess(Collection result) {
            if (result == null) {
               return;
            }
            collected = result.is_collected();
            setIsCollected(collected);
         }

         @Override
         public void onFailure(String errorMsg) {
         }
      });
   }

   public void loadComments() {
      loadCommentsAndScroll(false);
   }

   /**
    * Loads page 1 (10 entries) of the topic keyed by content id with topic id 0. On success it
    * stores the returned topic id, opens the editor when scroll is true, then calls
    * loadCommentCount, which now takes the topicId branch. commentLoading is cleared in both
    * callbacks so later calls can run again.
    */
   public void loadCommentsAndScroll(final boolean scroll) {
      if (newItem == null) {
         return;
      }
      if (!canComment()) {
         return;
      }
      if (commentLoading) {
         return;
      }
      commentLoading = true;
      CommentHelper.loadTopic(getContext(),true, 0, newItem.getContentid(), 1, 10, newItem.getAppid(), new CommentHelper.TopicCallback() {
         @Override
         public void onFailure(String msg) {
            commentLoading = false;
         }

         @Override
         public void onSuccess(boolean fromHttp, TopicLoadResp entities) {
            commentLoading = false;
            topicId = entities.topic_id;
            if (scroll) {
               openCommentEditor();
            }
            loadCommentCount();
         }
      });
   }

   /**
    * A synchronous local database lookup. The stored like record is matched by URL when the
    * content id is "0" and a URL exists, and by content id plus site id otherwise. Example:
    * content id "0" with a non-empty URL is looked up by URL.
    */
   private void loadZanStatus() {
      Context context = getContext();
      DbRequest requestData = new DbRequest<ZanData>(context);
      if (TextUtils.isEmpty(newItem.getContentid())) {
         return;
      }
      if (!TextUtils.isEmpty(newItem.getUrl()) && ("0".equals(newItem.getContentid()) || TextUtils.isEmpty(newItem.getContentid()))) {
         zanned = ZanHelper.isZannedByUrl(context, requestData, newItem.getUrl());
      } else {
         zanned = ZanHelper.isZannedByContentId(context, requestData, newItem.getContentid(), newItem.getSiteid());
      }
   }

   /**
    * Called only from toggleCollect's success callbacks. The statistics event receives collected
    * before it flips, so a successful add logs false and a cancel logs true. The icon is then
    * updated to the new state.
    */
   private void setCollectSuccess(Context context) {
      if (newItem != null && newsDetailEntity != null) {
         StatisticsManager.getInstance().trackEvent(
                 context,
                 "collect", newItem.getContentid() + "",
                 newItem.getSiteid(),
                 newsDetailEntity.getShare_url(),
                 "", newItem.getAppid(), collected);
      }
      collected = !collected;
      setIsCollected(collected);
   }

   /**
    * A collected item is coloured with the second theme gradient colour; an uncollected one goes
    * back to the colour saved in the tag.
    */
   private void setIsCollected(boolean isCollected) {
      int iconResId = isCollected ? R.string.text_icon_five_collected : R.string.text_icon_five_uncollected;
      BgTool.setTextColorAndIcon(getContext(), collectView, iconResId);
      if(isCollected){
         collectView.setTextColor(TemplateManager.getGradientThemeColor(getContext())[1]);
      }
      else {
         collectView.setTextColor((Integer) collectView.getTag());
      }
   }
   /**
    * Prefers the first entry of the thumbs list, falls back to the single thumb, and returns null
    * when neither is set. Example: an empty list and a thumb "a.jpg" give "a.jpg".
    */
   private String getThumbUrl(NewItem newItems) {
      String thumbUrl = null;
      if (newItems != null) {
         if (newItems.getThumbs() == null || newItems.getThumbs().size() == 0) {
            if (!TextUtils.isEmpty(newItems.getThumb())) {
               thumbUrl = newItems.getThumb();
            }
         } else {
            thumbUrl = newItems.getThumbs().get(0);
         }
      }

      return thumbUrl;
   }
   /**
    * Repaints the bar for a dark background. The cast of the write box background assumes the
    * layout gives it a LayerDrawable with at least two layers: layer 0 is tinted as the border
    * colour and layer 1 as the fill.
    */
   public void applyDarkTheme() {
      backgroundAlpha = 100;
      setBackgroundColor(Color.TRANSPARENT);
      int bgColor = getResources().getColor(R.color.color_282828);
      findViewById(com.drabetro.icecityplus.R.id.root_layout)
              .setBackgroundColor(bgColor);

      voiceView.setTextColor(Color.WHITE);
      emojiView.setTextColor(Color.WHITE);
      collectView.setTextColor(Color.WHITE);
      // The tag is refreshed after the colour changes to white, so a later uncollect restores
      // white instead of the light-theme colour.
      collectView.setTag(collectView.getCurrentTextColor());

      commentCountIcon.setTextColor(Color.WHITE);
      int dp10 = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
      commentCountText.setBackground(ShapeUtils.createRectangleGradientDrawable(dp10, getResources().getColor(R.color.color_e84827)));
      descView.setBackgroundColor(bgColor);
      LayerDrawable created = (LayerDrawable) commentWriteView.getBackground();
      created.getDrawable(0).setColorFilter(getResources().getColor(R.color.color_4D4D4D), PorterDuff.Mode.SRC_ATOP);
      created.getDrawable(1).setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
      commentWriteView.setBackground(created);
      shareView.setTextColor(Color.WHITE);
   }

   /**
    * Does nothing until setWebView has supplied a view. It passes the client, template and
    * navigation keys to the page, and the last script rewrites links with target _blank to _self
    * so they open inside the same web view.
    */
   public void setWebClientKeys() {
      if (webView == null) {
         return;
      }
      webView.executeJs("javascript:setClientKey('510001')");
      webView.executeJs("javascript:setTemplateKey(" + TemplateManager.getTemplates(getContext()) + ")");
      webView.executeJs("javascript:setLayoutNavKey(" + TemplateManager.getNavType(getContext()) + ")");
      webView.executeJs("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');}}}");
   }

   /**
    * Pushes the current collect state into the page; without a web view this does nothing.
    */
   public void syncCollectToWeb() {
      if (webView == null) {
         return;
      }
      if (collected){
         webView.executeJs("javascript:collected()");
      }
      else {
         webView.executeJs("javascript:uncollect()");
      }
   }

   /**
    * Pushes the current like state into the page; without a web view this does nothing.
    */
   public void syncZanToWeb() {
      if (webView == null) {
         return;
      }
      if (zanned){
         webView.executeJs("javascript:praised()");
      }
      else {
         webView.executeJs("javascript:unpraise()");
      }
   }

   /**
    * Checks run in order: item present, comment permission (with a toast), listener interception,
    * then a non-empty content id. loadComments runs asynchronously, so the topic_id extra carries
    * whatever topicId holds when the intent is built. The context must be an Activity, and the
    * result arrives in its onActivityResult with request code 500.
    */
   public void openCommentEditor(){
      if (newItem == null) {
         return;
      }
      Context context = getContext();
      if (!canComment()) {
         ToastUtils.show(context, context.getString(R.string.notcomment));
         return;
      }

      BottomActionListener listener = this.bottomActionListener;
      if (listener != null && listener.interceptWrite()) {
         return;
      }

      if (TextUtils.isEmpty(newItem.getContentid())) {
         ToastUtils.show(getContext(), getContext().getString(R.string.article_parameter_wrong));
         return;
      }
      if (topicId == 0) {
         loadComments();
      }
      if (listener != null) {
         listener.onBeforeReply();
      }
      Intent intent = new Intent().setClassName(context, "com.drabetro.cloud.activities.ReplyCommentActivity");
      // DetailNewsAudioActivity launches the reply screen with FLAG_ACTIVITY_NEW_TASK, while other
      // hosts start it in their own task.
      if (context instanceof DetailNewsAudioActivity) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      intent.putExtra("topic_id", topicId);
      intent.putExtra("content_id", newItem.getContentid() + "");
      intent.putExtra("app_id", newItem.getAppid());
      intent.putExtra("share_site_id", newItem.getSiteid());
      intent.putExtra("draft", draft);
      ((Activity) context).startActivityForResult(intent, 500);
   }

   /**
    * Likes at most once per bound item: it sends the digg request, marks the page as praised, and
    * saves a ZanData row so a later loadZanStatus finds it. The flip of zanned turns it true,
    * because the early return already excluded true.
    */
   public void praise() {
      if (newItem == null || zanned) {
         return;
      }
      Context context = getContext();
      String memberId = AccountUtils.getMemberId(context);
      CTMediaCloudRequest.getInstance().requestDigg(newItem.getContentid(), newItem.getSiteid(), memberId);
      if (webView != null) {
         webView.executeJs("javascript:praised()");
      }

      ZanData zanData = new ZanData(newItem.getContentid(), newItem.getUrl(), newItem.getSiteid());
      DbRequest<ZanData> requestData = new DbRequest<>(context);
      DbManager.getInstance(context).save(requestData, zanData);
      zanned = !zanned;
      ActivityUtils.getIntegarl(context, "SYS_LIKE");
      ToastUtils.show(context, getResources().getString(R.string.zan_success));
   }

   public CharSequence getDraft() {
      return draft;
   }

   public CmsWebView getWebView() {
      return webView;
   }

   /**
    * Builds a minimal item with app id 210 from the report; collect is hidden, and no status or
    * comment load starts here.
    */
   public void setBrokeItem(BrokeItem brokeItem) {
      newItem = new NewItem();
      newItem.setAppid(210);
      newItem.setContentid(brokeItem.getReportid());
      newItem.setTitle(brokeItem.getTitle());
      collectView.setVisibility(GONE);
   }

   /**
    * Starts the network collect check and the local like lookup. Comments are loaded later by
    * setNewsDetail, since canComment can depend on the detail.
    */
   public void setNewItem(NewItem item) {
      newItem = item;
      loadCollectStatus();
      loadZanStatus();
   }

   /**
    * Loading comments here lets canComment see comment_on from the new detail. The context must be
    * an Activity for onDetailReady, which only runs while the bar is visible.
    */
   public void setNewsDetail(NewsDetailEntity entity) {
      newsDetailEntity = entity;
      loadComments();
      if (getVisibility() == VISIBLE) {
         ActivityHelper.onDetailReady((Activity) getContext());
      }
   }

   public void setWebView(CmsWebView webView) {
      this.webView = webView;
   }

   /**
    * Swaps in the detail without reloading comments, unlike setNewsDetail.
    */
   public void updateNewsDetail(NewsDetailEntity newsDetailEntity) {
      this.newsDetailEntity = newsDetailEntity;
      if (getVisibility() == VISIBLE) {
         ActivityHelper.onDetailReady((Activity) getContext());
      }
   }

   /**
    * Turns the count icon into a like button for live content: the like state is reset, and the
    * click listener from initView is replaced, so comment routing no longer applies. Taps are
    * ignored once zanned is true.
    */
   public void bindNewItem(NewItem item, final LiveZanListener listener) {
      this.newItem = item;
      loadCollectStatus();
      setLiveIsZan(false);
      commentCountLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (listener != null && !zanned) {
               listener.onZan();
            }
         }
      });
   }

   /**
    * A count of zero or less hides the badge; otherwise FiveNewsItemBottomView.formatCount formats
    * the number.
    */
   public void setCommentCount(int commentCount) {
      if (commentCount <= 0) {
         commentCountText.setVisibility(View.GONE);
         return;
      }
      commentCountText.setVisibility(View.VISIBLE);
      commentCountText.setText(FiveNewsItemBottomView.formatCount(getContext(), commentCount));
   }

   /**
    * Reuses the comment badge to show a digg count.
    */
   public void setDiggCount(int count) {
      setCommentCount(count);
   }

   /**
    * 设置草稿
    */
   public void setDraft(CharSequence draft) {
      // An empty draft shows the placeholder prompt. Otherwise the draft label is coloured #e84827
      // and the draft text #999999, both built through Html.fromHtml.
      this.draft = draft;
      CharSequence content;
      if (TextUtils.isEmpty(draft)) {
         content = getContext().getResources().getString(R.string.comment_write_desc);
      } else {
         content = Html.fromHtml("<font color='#e84827'>" + getContext().getResources().getString(R.string.comment_draft) + "</font>" + "<font color='#999999'>" + draft + "</font>");
      }
      descView.setText(content);
   }
   /**
    * Sets the like state and the icon together: the theme colour when liked, #666666 otherwise.
    */
   public void setLiveIsZan(boolean zan) {
      this.zanned = zan;
      int iconResId = zan ? R.string.text_icon_like_checked : R.string.text_icon_like_unchecked;
      BgTool.setTextColorAndIcon(getContext(), commentCountIcon, iconResId);
      commentCountIcon.setTextColor(zan ? ActivityUtils.getThemeColor(getContext()) : getResources().getColor(R.color.color_666666));
   }

   public void setOnBottomActionListener(BottomActionListener listener) {
      this.bottomActionListener = listener;
   }

   /**
    * App id 308 sends the count tap to the listener's interceptCommentFloor instead of opening the
    * floor. Collect state and comments are loaded at once, since no detail call follows for this
    * path.
    */
   public void setPlatformNews(PlatformNewsEntity platformNewsEntity){
      newItem = new NewItem();
      newItem.setAppid(308);
      newItem.setContentid(platformNewsEntity.contenid);
      if (platformNewsEntity.getContent() != null) {
         newItem.setTitle(platformNewsEntity.getContent().getTitle());
         newItem.setPublished(platformNewsEntity.getContent().getCreatedStr());
      }
      loadCollectStatus();
      loadComments();
   }

   /**
    * Cleared while a collect request is in flight and set again in every success and failure
    * callback, so a second tap before the reply is ignored.
    */
   private boolean collectEnabled  = true;
   public void onCollectClick(){
      toggleCollect(null);
   }

   /**
    * Cancels when collected is true and adds otherwise. Only a success flips the state, updates
    * the web page, and calls the callback with the new value; a failure shows the error and
    * changes nothing. The SYS_COLLECT integral is requested only on add.
    */
   public void toggleCollect(final CollectCallback callback){
      if (newItem == null) {
         return;
      }
      if(!collectEnabled){
         return;
      }

      final Context context = getContext();
      collectEnabled = false;
      if (collected) {
         CollectHelper.cancelCollect(AccountUtils.getMemberId(context), newItem.getSiteid(), newItem.getAppid(), newItem.getContentid(), newItem.getUrl(), new CmsSubscriber(context) {
            @Override
            public void onSuccess(Object result) {
               collectEnabled = true;
               setCollectSuccess(context);
               if (webView != null) {
                  webView.executeJs("javascript:uncollect()");
               }
               ToastUtils.show(context, context.getString(R.string.uncollectsuccess));
               if(callback != null){
                  callback.onResult(false);
               }
            }

            @Override
            public void onFailure(String errorMsg) {
               collectEnabled = true;
               ToastUtils.show(context, errorMsg);
            }
         });
      } else {
         CollectHelper.addCollect(context, newItem, new CmsSubscriber(context) {
            @Override
            public void onSuccess(Object obj) {
               collectEnabled = true;
               setCollectSuccess(context);
               if (webView != null) {
                  webView.executeJs("javascript:collected()");
               }
               ActivityUtils.getIntegarl(context, "SYS_COLLECT");
               ToastUtils.show(context, context.getString(R.string.collectsuccess));
               if(callback != null){
                  callback.onResult(true);
               }
            }

            @Override
            public void onFailure(String errorMsg) {
               collectEnabled = true;
               ToastUtils.show(context, errorMsg);
            }
         });
      }
   }

   /**
    * Writes into the shared detail entity, so anything else holding it also sees the changed app
    * id and thumbnail.
    */
   private void setNewsDetailThumbAndAppId() {
      if (newItem != null && newsDetailEntity != null) {
         newsDetailEntity.appId = newItem.getAppid();
         newsDetailEntity.setThumb(getThumbUrl(newItem));
      }
   }

   boolean commentFloorOpening;
   /**
    * Unlike openCommentEditor, the listener may take over before the permission and content id
    * checks. The floor is opened with request code 501 on the host Activity, with the transition
    * set by AnimationUtil.
    */
   public void openCommentFloor(){
      if(newItem == null || newsDetailEntity == null){
         return;
      }
      if(bottomActionListener != null){
         if(bottomActionListener.interceptCommentFloor()){
            return;
         }
      }
      final Context context = getContext();
      if (!canComment()) {
         ToastUtils.show(context, context.getString(R.string.notcomment));
         return;
      }

      if (TextUtils.isEmpty(newItem.getContentid())) {
         ToastUtils.show(getContext(), getContext().getString(R.string.article_parameter_wrong));
         return;
      }

      commentFloorOpening = true;
      if (1 != 0) {
         commentFloorOpening = false;
         String topicSourceId = newItem.getContentid() + "";
         Intent intent;
         intent = ActivityUtils.getCommentFloorIntent(context);
         intent.putExtra("app_id", newItem.getAppid());
         intent.putExtra("topicSourceId", topicSourceId);
         intent.putExtra("share_site_id", newItem.getSiteid());
         intent.putExtra("draft", draft);
         ((Activity) context).startActivityForResult(intent, 501);
         AnimationUtil.setActivityAnimation(getContext(), 0);
         final Handler handler = new Handler();
         handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               commentFloorOpening = true;
               handler.removeCallbacks(this);
            }
         }, 500);
      }
   }

   /**
    * Called only after a successful toggle, with the new collected state.
    */
   public interface CollectCallback{
      void onResult(boolean collected);
   }

   /**
    * Default hooks that all let the view continue. interceptWrite and interceptCommentFloor
    * forward to onReplyClick and onCommentClick, so a host overrides those and returns true to
    * stop the view's own handling. onBeforeReply runs just before the reply editor is launched.
    */
   public static class BottomActionListener {
      protected void onBeforeReply() {
      }

      protected boolean interceptWrite() {
         return onReplyClick();
      }

      protected boolean interceptCommentFloor(){
         return onCommentClick();
      }

      /** The write tap; true when the host has handled it. */
      public boolean onReplyClick() {
         return false;
      }

      /** The comment tap; true when the host has handled it. */
      protected boolean onCommentClick() {
         return false;
      }
   }
}
