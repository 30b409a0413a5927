/*
 * Assembles a video detail screen from a header bar, a player view that can run a start ad, a web
 * view for web-hosted video and a web view for the description. setNewsDetail hands the
 * description web view to the header for font changes and, unless the type is "upload", loads the
 * video page and the description. playWithAd shows the player, runs a valid start ad first and
 * then the main video, and loads the description. onPause, onResume and onDestroy forward to
 * whichever player is visible and to the description, and back handling depends on orientation and
 * player visibility.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.core.common.util.DisplayUtils;

import com.drabetro.cloud.entities.AdEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.webview.ProgressWebChromeClient;
import com.drabetro.cloud.webview.ProgressWebViewClient;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.wondertek.cj_yun.R;
import com.zt.player.BaseIjkVideoView;

public class FiveNewsDetailVideoView extends RelativeLayout {

    private FiveNewsDetailTopView topView;
    /**
     * Kept for the Activity casts in exitActivity and the web chrome client setup, so the view
     * must live in an Activity.
     */
    private Context context;

    private FiveNewsAdVideoView adView;
    private ArticleWebView videoWebView;
    private ArticleWebView describeWebView;

    private String type;

    public FiveNewsDetailVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveNewsDetailVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        RelativeLayout.inflate(context, R.layout.five_news_detail_video_view, this);
        adView = (FiveNewsAdVideoView) findViewById(R.id.video_ad);
        videoWebView = (ArticleWebView) findViewById(R.id.video_webview);
        describeWebView = (ArticleWebView) findViewById(R.id.video_describe);

        topView = (FiveNewsDetailTopView) findViewById(R.id.five_detail_news_top_view);
        // Starts the header in default mode: a transparent background with white icons.
        topView.setDefaultState();

        // Replaces the header's own back handler, which would only finish the screen. In
        // landscape, back leaves full screen when the player is visible and otherwise does
        // nothing; in portrait, it finishes the screen with a transition animation.
        topView.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (adView.getVisibility() == View.VISIBLE) {
                        adView.exitFullScreen();
                    }
                } else {
                    exitActivity();
                }
            }
        });
    }

    private void exitActivity() {
        ((Activity) context).finish();
        AnimationUtil.setActivityAnimation(context, 1);
    }

    /**
     * True only when the ad, its banner and its begin entry all exist, enable is exactly 1 and the
     * resource is non-empty. Any other case plays the main video with no ad.
     */
    private boolean isBeginAdValid(AdEntity adEntity) {
        return adEntity != null && adEntity.getBanner() != null && adEntity.getBanner().getBegin() != null
                && adEntity.getBanner().getBegin().getEnable() == 1 && !TextUtils.isEmpty(adEntity.getBanner().getBegin().getRessource());
    }

    /**
     * With a non-empty info type, the description is built from a bundled HTML template; otherwise
     * the resource URL and content go straight to loadContent.
     */
    private void loadVideoDescribe(NewsDetailEntity newsDetailEntity) {
        if (!TextUtils.isEmpty(newsDetailEntity.getInfoType())) {
            String html = AppUtil.getFromAssets(context,"html/nnfvideomode.html");
            // String.replace swaps every occurrence of each placeholder. A null title, time or
            // content becomes an empty string rather than the text null.
            html = html.replace("NNF_VIDEO_TITLE", newsDetailEntity.getTitle() == null ? "" : newsDetailEntity.getTitle());
            html = html.replace("NNF_VIDEO_TIME", newsDetailEntity.getPublished() == null ? "" : newsDetailEntity.getPublished());
            html = html.replace("NNF_VIDEO_DESCRIPTION", newsDetailEntity.getContent() == null ? "" : newsDetailEntity.getContent());
            describeWebView.loadHtml(html);
        } else {
            describeWebView.loadContent(newsDetailEntity.getResource_url(), newsDetailEntity.getContent());
        }
    }

    /**
     * Runs only when the player is visible, and pushes the description below a 16:9 video area. On
     * a 1080 px wide screen the margin is 1080 × 0.5625 = 607.5, cast down to 607 px. The cast to
     * RelativeLayout params requires the description to sit directly in a RelativeLayout.
     */
    private void updateDescribeTopMargin() {
        if (adView.getVisibility() == VISIBLE) {
            RelativeLayout.LayoutParams params = (LayoutParams) describeWebView.getLayoutParams();
            // place the description below a 16:9 video area
            params.topMargin = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.5625f);
        }
    }

    public void setNewsDetail(NewsDetailEntity detail) {
        // The header's font-size changes act on this description web view, and its share action
        // uses this entity.
        topView.setData(detail, describeWebView);
        this.type = detail.getType();
        // Uploaded videos hide the web-video view and load nothing here; their playback and
        // description are left to playWithAd.
        if ("upload".equals(type)) {
            videoWebView.setVisibility(GONE);
        } else {
            videoWebView.setVisibility(VISIBLE);
            // The clients are set before loadPage, so the first load already goes through them.
            videoWebView.setWebViewClient(new ProgressWebViewClient(context, null, null));
            videoWebView.setWebChromeClient(new ProgressWebChromeClient((Activity) context, null,null, videoWebView));
            videoWebView.loadPage(detail.getVideo());
            loadVideoDescribe(detail);
        }
    }

    public void playWithAd(final NewsDetailEntity newsDetail, final AdEntity advertisement) {
        // The player is made visible before updateDescribeTopMargin, which checks visibility, and
        // is bound to the header first.
        adView.setVisibility(VISIBLE);
        adView.bindTopView(topView);
        updateDescribeTopMargin();
        // With a valid start ad, play for the main video is called only from the callback, once
        // the ad completes or fails. Otherwise play starts at once with no ad.
        if (isBeginAdValid(advertisement)) {
            adView.setAdEntity(advertisement);
            adView.setAdVideoCallback(new FiveNewsAdVideoView.AdVideoCallback() {
                @Override
                public void onCompletion() {
                    adView.play(newsDetail, advertisement);
                }

                @Override
                public void onError() {
                    adView.play(newsDetail, advertisement);
                }
            });
        } else {
            adView.play(newsDetail, null);
        }

        // The description is loaded here whatever the type, so uploaded videos also get one.
        loadVideoDescribe(newsDetail);
    }

    public void setNewItem(NewItem newItem) {
        topView.setNewItem(newItem);
    }

    public int getProgress() {
        // Playback position comes from the player view, or 0 when the player view is missing.
        return adView != null ? adView.getCurrentPosition() : 0;
    }

    public ArticleWebView getVideoDescribe() {
        return describeWebView;
    }

    public boolean isVideoPaused() {
        // While the web-video view is showing, its state is not tracked here, so it is reported as
        // not paused; otherwise the player is asked.
        if (videoWebView.getVisibility() == VISIBLE) {
            return false;
        }
        return adView.isPaused();
    }

    /**
     * Back from the hosting screen goes to the player whenever it is visible; only without it does
     * the screen close.
     */
    public void onBack() {
        if (adView.getVisibility() == View.VISIBLE) {
            adView.handleBack();
        } else {
            exitActivity();
        }
    }

    public void onDestroy() {
        // Releases the player and tears down both web views, so the view should not be used
        // afterwards.
        adView.releaseVideo();
        videoWebView.destroyPage();
        describeWebView.destroyPage();
    }

    public void onPause() {
        // The player takes precedence over the web-video view, and only one of the two is paused;
        // the description is always paused.
        if (adView.getVisibility() == View.VISIBLE) {
            adView.pauseVideo();
        } else if (videoWebView.getVisibility() == VISIBLE){
            videoWebView.pausePage();
        }

        describeWebView.pausePage();
    }

    public void onResume() {
        // Mirrors onPause: resumes the player or else the web-video view, then the description.
        if (adView.getVisibility() == View.VISIBLE) {
            adView.resumeVideo();
        } else if (videoWebView.getVisibility() == VISIBLE){
            videoWebView.resumePage();
        }

        describeWebView.resumePage();
    }

    public void setCollectedState(OnClickListener listener, boolean isCollected) {
        topView.setCollectedState(listener, isCollected);
    }

    public void resetTopView() {
        topView.setDefaultState();
    }

    public void updateFontSize() {
        topView.updateFontSize();
    }

    public void setFullScreenListener(BaseIjkVideoView.FullScreenListener fullScreenListener) {
        adView.setFullScreenListener(fullScreenListener);
    }

    public void setNewsWebViewChromeClient(ProgressWebChromeClient client) {
        // These clients go only to the description web view; the video web view keeps the clients
        // set in setNewsDetail.
        if (describeWebView != null) {
            describeWebView.setWebChromeClient(client);
        }
    }

    public void setNewsWebViewClient(ProgressWebViewClient client) {
        if (describeWebView != null) {
            describeWebView.setWebViewClient(client);
        }
    }

}
