/*
 * Shows a photo-gallery detail screen. It reads DetailParams from the launching intent and asks
 * the presenter for the detail. When getDetailResult delivers it, the method fills a ViewPager
 * with the gallery and sets up the title, page counter, description, comment bar and like/collect
 * icons. Page changes update the counter, the description and the viewed fraction `percent`;
 * onPause reports that fraction with the seconds since the last onResume. Like and collect taps go
 * through the presenter, and its likeResult/collectResult callbacks flip the local flags, while
 * the starting flags come from a separate related-content JSON request.
 */
package com.drabetro.client.ui.atlas;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.base.BaseMvpActivity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.client.data.DetailRequest;
import com.drabetro.client.data.model.CommentEntity;
import com.drabetro.client.data.model.DetailParams;
import com.drabetro.client.data.model.NewsDetailEntity;
import com.drabetro.client.data.model.PayLoad;
import com.drabetro.client.data.model.PbVoiceEntity;
import com.drabetro.client.data.model.TaskTip;
import com.drabetro.client.data.model.UserRelated;
import com.drabetro.client.databinding.ActivityAtlasBinding;
import com.drabetro.client.event.ReadEvent;
import com.drabetro.client.manager.OneClickLoginHelper;
import com.drabetro.client.matomo.MatomoUtils;
import com.drabetro.client.matomo.StatisticalUtils;
import com.drabetro.client.ui.article.ManuscriptDetailContract;
import com.drabetro.client.ui.article.ManuscriptDetailPresenter;
import com.drabetro.client.ui.comment.CommentDialog;
import com.drabetro.client.ui.comment.ReplyCommentActivity;
import com.drabetro.client.ui.share.ShareParams;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.GuideHelper;
import com.drabetro.client.utils.Helper.QuickTrackingHelper;
import com.drabetro.client.utils.Helper.UnfoldTextViewHelper;
import com.drabetro.client.utils.ShareHelper;
import com.drabetro.client.utils.TypefaceUtils;
import com.drabetro.client.utils.ViewUtils;
import com.drabetro.client.yeefx.YeefxStaticUtils;
import com.drabetro.common.Common;
import com.drabetro.common.SharedPreferencesHelper;
import com.drabetro.common.StatusBarHelper;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.gyf.immersionbar.ImmersionBar;
import com.quick.qt.analytics.QtTrackAgent;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves both as the ViewPager page listener and as the presenter's view; most click handlers read
 * detailEntity, which stays null until getDetailResult runs, so they return early before then.
 */
public class AtlasActivity extends BaseMvpActivity<ActivityAtlasBinding, ManuscriptDetailContract.IManuscriptDetailPresenter>
        implements ViewPager.OnPageChangeListener, ManuscriptDetailContract.IManuscriptDetailView {

    /**
     * Images of the current item, taken from detail.gallery; null until the detail arrives, while
     * onPageSelected indexes into it by page position.
     */
    private List<PayLoad> gallery;
    /**
     * Read from the intent extra keyed by DetailParams' simple class name; when absent the
     * activity finishes.
     */
    private DetailParams detailParams;
    /**
     * Detail delivered by the presenter; null means not loaded yet, and likeResult, collectResult
     * and getLikeState change its flags and likeCount in place.
     */
    private NewsDetailEntity detailEntity;
    /**
     * Start of the current viewing span in milliseconds, reset on every onResume, so the durations
     * sent from onPause and onDestroy cover only the time since the last resume.
     */
    private long currentTime = System.currentTimeMillis();
    /**
     * Description currently shown under the photos, kept so the retract button can re-toggle the
     * same text.
     */
    private String mDesc = "";
    /**
     * Fraction of gallery pages reached, computed as (index + 1) / size; for example the third
     * page of four gives 0.75.
     */
    private float percent = 0f;

    @Override
    protected void initStatusBar() {
        // Draws full screen with light status-bar text over the photos; afterInitView pushes the
        // title bar down by the status bar height so it is not covered.
        ImmersionBar.with(this).statusBarDarkFont(false).fullScreen(true).navigationBarEnable(false).init();
    }

    @Override
    protected void initData() {
        super.initData();
        QtTrackAgent.skipMe(this, null);
        Intent intent = getIntent();
        if (intent != null) {
            detailParams = (DetailParams) intent.getSerializableExtra(DetailParams.class.getSimpleName());
        }
        // finish() only schedules closing, so later lifecycle methods still run; afterInitView and
        // onDestroy check detailParams for null themselves.
        if (detailParams == null) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuickTrackingHelper.trackDetailsPageEvent(activity, true, detailEntity);
        currentTime = System.currentTimeMillis();
        // The first load has no detail yet, so getDetailResult sends the initial view statistic;
        // this line repeats it on each later resume.
        if (detailEntity != null && !StringUtils.isEmpty(detailEntity.trackId)) {
            StatisticalUtils.getInstance().StatisticalTJ(this, StatisticalUtils.STATISTICAL_VIEW, detailEntity.trackId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        QuickTrackingHelper.trackDetailsPageEvent(activity, false, detailEntity);
        readStatistics();
    }

    private void readStatistics() {
        if (detailEntity == null) return;
        // Integer division truncates to whole seconds, so 2,900 ms since the last resume reports
        // 2.
        long readDuration = (System.currentTimeMillis() - currentTime) / 1000;
        if (!StringUtils.isEmpty(detailEntity.trackId)) {
            StatisticalUtils.getInstance().StatisticalTJReadDurationAndPercent(activity, detailEntity.trackId, readDuration, percent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailParams == null) return;
        // Counts from the last onResume, not from creation, because currentTime is reset there.
        long duration = (System.currentTimeMillis() - currentTime) / 1000;
        // Uses postId from the params rather than the detail, so this call is made even if the
        // detail never loaded.
        DetailRequest.getInstance(activity).videoStatistics(false, duration, detailParams.postId, null);
    }

    @Override
    protected ManuscriptDetailContract.IManuscriptDetailPresenter createPresenter() {
        return new ManuscriptDetailPresenter(activity);
    }

    @Override
    protected void afterInitView() {
        super.afterInitView();
        if (detailParams == null) return;
        // The cast requires rlTitle's parent to be a LinearLayout; any other parent type would
        // throw here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewBinding.rlTitle.getLayoutParams();
        lp.topMargin = StatusBarHelper.getStatusBarHeight(this);
        viewBinding.ivBack.setOnClickListener(v -> {
            finish();
            ClickTracker.trackViewOnClick(v);
        });
        viewBinding.photoViewPager.setOnPageChangeListener(this);
        viewBinding.ivBottomLikeIcon.setOnClickListener(v -> {
            if (detailEntity == null) {
                ClickTracker.trackViewOnClick(v);
                return;
            }
            QuickTrackingHelper.reportDetailsPageClickEvent(this, "点赞", detailEntity);
            // Sends the opposite of the current like flag; the flag itself changes only in
            // likeResult when the request succeeds.
            mPresenter.like(detailParams.isMp, !detailEntity.isLiked, false, detailEntity.postId, detailEntity.trackId);
            ClickTracker.trackViewOnClick(v);
        });

        viewBinding.llCollect.setOnClickListener(v -> {
            // Collecting needs a logged-in user and opens the login flow otherwise; the like
            // button makes no such check here.
            if (!AccountUtils.isLogin(activity)) {
                OneClickLoginHelper.login(activity);
                ClickTracker.trackViewOnClick(v);
                return;
            }
            if (detailEntity == null) {
                ClickTracker.trackViewOnClick(v);
                return;
            }
            mPresenter.collect(detailParams.isMp, !detailEntity.isCollection, detailEntity.postId, detailEntity.trackId);
            ClickTracker.trackViewOnClick(v);
        });

        // Everything that depends on the loaded item is set up later, in getDetailResult.
        mPresenter.getDetail(detailParams.isMp, detailParams.postId, detailParams.contentType);

        ViewUtils.setBackground(this, viewBinding.llCommentInput, 0, R.color.white_90, R.color.white_90, getResources().getDimensionPixelSize(R.dimen.qb_px_20), 0);
        // Starts disabled; getDetailResult enables it depending on detail.status.
        viewBinding.tvSendComment.setEnabled(false);
        // The number passed on (0 for the input field, 1 for the emoji button, 2 for the voice
        // button) becomes CommentEntity.type for the reply screen.
        viewBinding.llCommentInput.setOnClickListener(v -> {
            startCommentReplyActivity(0);
            ClickTracker.trackViewOnClick(v);
        });

        viewBinding.ivEmojiComment.setOnClickListener(v -> {
            startCommentReplyActivity(1);
            ClickTracker.trackViewOnClick(v);
        });

        viewBinding.ivVoiceComment.setOnClickListener(v -> {
            startCommentReplyActivity(2);
            ClickTracker.trackViewOnClick(v);
        });
        viewBinding.tvCommentIcon.setOnClickListener(v -> {
            if (detailEntity == null || !detailEntity.enableComment) {
                ClickTracker.trackViewOnClick(v);
                return;
            }
            showCommentDialog();
            ClickTracker.trackViewOnClick(v);
        });
        viewBinding.tvRetract.setOnClickListener(v -> {
            // false means toggle between collapsed and expanded rather than reset.
            retract(mDesc, false);
            ClickTracker.trackViewOnClick(v);
        });
        viewBinding.llShare.setOnClickListener(v -> {
            if (detailEntity == null) {
                ClickTracker.trackViewOnClick(v);
                return;
            }
            QuickTrackingHelper.reportDetailsPageClickEvent(this, "转发", detailEntity);
            ShareParams shareParams = new ShareParams.Builder()
                    .shareUrl(detailEntity.shareLink)
                    .desc(detailEntity.summary)
                    .contentType(detailEntity.contentType)
                    .thumb(detailEntity.shareImageUrl)
                    .title(detailEntity.title)
                    .id(detailEntity.postId)
                    .trackId(detailEntity.trackId)
                    .isMp(detailEntity.mp)
                    .hasReportBtn(true)
                    .build();
            ShareHelper.getInstance(activity).showShareDialog(activity, shareParams);
            ClickTracker.trackViewOnClick(v);
        });
        // Pull-to-refresh is off and load-more is never triggered automatically; pulling past the
        // bottom calls openNextActivity instead of loading items here.
        viewBinding.refreshFooter.setMode(true);
        viewBinding.smartRefreshLayout.setEnableRefresh(false);
        viewBinding.smartRefreshLayout.setEnableAutoLoadMore(false);

        viewBinding.smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> openNextActivity());
    }

    /**
     * Needs nextPubMedia with both postId and contentType; otherwise it shows the reached-bottom
     * toast and ends the load-more state so the footer does not stay in loading.
     */
    public void openNextActivity() {
        if (detailEntity == null) return;
        if (detailEntity.nextPubMedia != null && detailEntity.nextPubMedia.postId != null
                && detailEntity.nextPubMedia.contentType != null) {
            DetailParams detailParams = new DetailParams();
            detailParams.url = detailEntity.nextPubMedia.url;
            detailParams.postId = detailEntity.nextPubMedia.postId;
            // isMp is copied from the current entity's mp flag, not from this screen's params.
            detailParams.isMp = this.detailEntity.mp;
            // One content type value is opened with the "h5" type; every other type is passed on
            // unchanged.
            detailParams.contentType = "eqxiu".equals(detailEntity.nextPubMedia.contentType) ? "h5" : detailEntity.nextPubMedia.contentType;
            // Marks the next item as read in preferences under postId + "isRed", and posts a
            // ReadEvent so EventBus subscribers can update.
            SharedPreferencesHelper.getInstance(activity).saveKey(detailParams.postId + "isRed", true);
            EventBus.getDefault().post(new ReadEvent(detailParams.postId));
            if ("audio_album".equals(detailParams.contentType)) {
                // Audio albums open with cposition set to -1.
                detailParams.cposition = -1;
            }
            Intent intent = new Intent();
            ActivityUtils.startDetailActivity(activity, intent, detailParams);
            // Plays the exit slide while this screen finishes, so Back from the next item does not
            // return here.
            overridePendingTransition(0, R.anim.slide_top_go_gone);
            finish();
        } else {
            CustomToastUtils.showCenterScreen(activity, R.string.have_bottom);
            viewBinding.smartRefreshLayout.finishLoadMore();
        }
    }

    private void showCommentDialog() {
        if (detailEntity == null) return;
        // The dialog is tagged with the postId in the fragment manager.
        CommentDialog commentDialog = new CommentDialog(detailEntity.postId, detailEntity.trackId, detailEntity.enableComment, detailParams.isMp);
        commentDialog.show(getSupportFragmentManager(), detailEntity.postId);
    }

    /**
     * Returns silently when the detail is not loaded or comments are disabled, and opens login
     * when the user is logged out.
     */
    private void startCommentReplyActivity(int type) {
        if (detailEntity == null) {
            return;
        }
        if (!detailEntity.enableComment) {
            return;
        }
        if (!AccountUtils.isLogin(activity)) {
            OneClickLoginHelper.login(activity);
            return;
        }
        Intent intent = new Intent(activity, ReplyCommentActivity.class);
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.contentId = detailEntity.postId;
        commentEntity.trackId = detailEntity.trackId;
        commentEntity.isMp = detailParams.isMp;
        commentEntity.commentType = 0;
        commentEntity.type = type;
        intent.putExtra(CommentEntity.class.getSimpleName(), commentEntity);
        // Starts ReplyCommentActivity with the CommentEntity extra through AnimationUtil, using
        // animation style 7.
        AnimationUtil.setActivityAnimation(activity, intent, 7);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is 0-based; the pre-increment below makes it 1-based for both the counter and
        // percent, so position 2 of 5 shows "3" and gives 0.6.
        PayLoad payLoad = gallery.get(position);
        percent = ++position / (float) gallery.size();
        viewBinding.tvCurrentSize.setText(String.valueOf(position));
        // isMp items show the same brief on every page; others show each image's own description.
        if (detailParams.isMp) {
            mDesc = (detailEntity != null && !TextUtils.isEmpty(detailEntity.brief)) ? detailEntity.brief : "";
        } else {
            mDesc = (payLoad != null && !TextUtils.isEmpty(payLoad.description)) ? payLoad.description : "";
        }
        // true resets the toggle to the collapsed form for the new page's text.
        retract(mDesc, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    @Override
    public void getDetailResult(int status, final NewsDetailEntity detail) {
        // A null detail leaves the screen without content; nothing below runs.
        if (detail == null) {
            return;
        }
        // The guide dialog appears only when a next item exists.
        if (detail.nextPubMedia != null && !StringUtils.isEmpty(detail.nextPubMedia.postId)) {
            GuideHelper.showDetailNewsGuideDialog(activity);
        }

        // Page-view statistics use mpUserId for isMp items and the logged-in user id otherwise.
        MatomoUtils.getInstance().MatomoTJ(activity, MatomoUtils.MATOMO_PV, detail.mp ? detail.mpUserId : AccountUtils.getUserId(activity), detail.postId);
        YeefxStaticUtils.sendYeefxTJContent(detail.title, detail.groupId, detail.postId, detail.editor, detail.publishAtStr);

        if (!StringUtils.isEmpty(detail.trackId)) {
            StatisticalUtils.getInstance().StatisticalTJ(this, StatisticalUtils.STATISTICAL_VIEW, detail.trackId);
        }
        // The listener captures detail, but reads trackId from detailEntity, which is assigned
        // just below and so is set before any click.
        viewBinding.ivMoreWhite.setOnClickListener(v -> {
            if (detail == null) {
                ClickTracker.trackViewOnClick(v);
                return;
            }
            ShareParams params = new ShareParams.Builder()
                    .shareUrl(detail.shareLink)
                    .hasReportBtn(true)
                    .id(detail.postId)
                    .trackId(detailEntity.trackId)
                    .isMp(detailParams.isMp)
                    .contentType(detail.contentType)
                    .title(detail.title)
                    .thumb(detail.shareImageUrl)
                    .build();
            ShareHelper.getInstance(activity).showShareDialog(activity, params);
            ClickTracker.trackViewOnClick(v);
        });
        // From here on the click handlers see the loaded detail instead of returning early.
        detailEntity = detail;
        gallery = detail.gallery;
        viewBinding.photoViewPager.setAdapter(new PhotoViewPagerAdapter(activity, gallery));

        viewBinding.tvAtlasTitle.setTypeface(TypefaceUtils.getMediumTypeface(this));
        viewBinding.tvAtlasTitle.setText(detail.title);
        // Shown after the current index, as in "1" and "/4".
        viewBinding.tvTotalSize.setText("/" + gallery.size());
        if (detailParams.isMp) {
            mDesc = (detailEntity != null && !TextUtils.isEmpty(detailEntity.brief)) ? detailEntity.brief : "";
        } else {
            // The first image's description is shown until the user swipes.
            mDesc = (gallery != null && gallery.get(0) != null && !TextUtils.isEmpty(gallery.get(0).description)) ? gallery.get(0).description : "";
        }
        retract(mDesc, true);
        boolean canShowRetractBtn = UnfoldTextViewHelper.getInstance(this).getRetractContent(viewBinding.tvDesc, mDesc);
        if (canShowRetractBtn) {
            viewBinding.tvRetract.setVisibility(View.VISIBLE);
        } else {
            viewBinding.tvRetract.setVisibility(View.GONE);
        }
        // The counter starts on the first page: with 4 images it shows "1" and "/4", and percent
        // is 0.25.
        viewBinding.tvCurrentSize.setText(String.valueOf(1));
        percent = 1 / (float) gallery.size();
        // The like and collect flags come from a separate request; the icons are redrawn when it
        // answers.
        getLikeState(detailEntity);
        if (detail.commentCount == 0) {
            // A zero count shows as four spaces instead of a number.
            viewBinding.tvCommentCount.setText("    ");
        } else {
            viewBinding.tvCommentCount.setVisibility(View.VISIBLE);
            viewBinding.tvCommentCount.setText(Common.friendlyPv(detail.commentCount));
        }

        // Status 2 and status 0 hide the comment bar, status 1 only enables the send view, and any
        // other value shows the bar and enables the send view.
        if (2 == detail.status) {
            viewBinding.llComment.setVisibility(View.GONE);
        } else if (1 == detail.status) {
            viewBinding.tvSendComment.setEnabled(true);
        } else if (detail.status == 0) {
            viewBinding.llComment.setVisibility(View.GONE);
        } else {
            viewBinding.llComment.setVisibility(View.VISIBLE);
            viewBinding.tvSendComment.setEnabled(true);
        }

        // With comments disabled, the emoji and voice buttons are hidden and the hint and count
        // are cleared; the input and comment-icon taps then return early.
        if (detailEntity.enableComment) {
            viewBinding.tvSendComment.setHint(R.string.send_comment_atlas);
            viewBinding.ivEmojiComment.setVisibility(View.VISIBLE);
            viewBinding.ivVoiceComment.setVisibility(View.VISIBLE);
        } else {
            viewBinding.tvSendComment.setHint("");
            viewBinding.tvSendComment.setGravity(Gravity.CENTER);
            viewBinding.ivEmojiComment.setVisibility(View.GONE);
            viewBinding.ivVoiceComment.setVisibility(View.GONE);
            viewBinding.tvCommentCount.setText("");
        }
        // The next icon checks only postId, while openNextActivity also needs contentType, so a
        // tap can still end in the reached-bottom toast.
        if (detailEntity.nextPubMedia != null && !StringUtils.isEmpty(detailEntity.nextPubMedia.postId)) {
            viewBinding.ivNext.setVisibility(View.VISIBLE);
            viewBinding.ivNext.setOnClickListener(v -> {
                openNextActivity();
                ClickTracker.trackViewOnClick(v);
            });
        } else {
            viewBinding.ivNext.setVisibility(View.GONE);
            // Without a next item, pulling up no longer triggers openNextActivity.
            viewBinding.smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void getDetailHtmlResult(int status, NewsDetailEntity detail) {

    }

    @Override
    public void getPbVoiceResult(PbVoiceEntity entity) {

    }


    /**
     * Builds a body like {"contents":[{"content_type":…,"uid":postId}]} and reads the flags from
     * data.contents[0] of the reply.
     */
    private void getLikeState(NewsDetailEntity newsDetail) {
        final JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("content_type", newsDetail.contentType);
        object.put("uid", newsDetail.postId);
        array.add(object);
        jsonObject.put("contents", array);
        // The endpoint path depends on isMp; the same request shape goes to either one.
        CloudBlobRequest.getInstance().postJsonData(detailParams.isMp ? "/guzzle/v3/content/related" : "/peony/v3/contents/related", jsonObject.toJSONString(), String.class, new CmsSubscriber<String>(activity) {
            @Override
            public void onSuccess(String data) {
                // The flags are applied only when the reply's code is 0; on failure they keep the
                // values delivered with the detail.
                if (JSON.parseObject(data).getIntValue("code") == 0) {
                    JSONObject jsonObject = JSON.parseObject(data).getJSONObject("data").getJSONArray("contents").getJSONObject(0);
                    UserRelated userRelated = UserRelated.createUserRelatedFromJson(jsonObject);
                    newsDetail.isLiked = userRelated.isLike;
                    // setLikeStyle and setCollectStyle read detailEntity, which is the same object
                    // as newsDetail when this is called from getDetailResult.
                    setLikeStyle();
                    newsDetail.isCollection = userRelated.isCollect;
                    setCollectStyle();
                }
            }

            @Override
            public void onFailure(String data) {

            }
        });
    }

    private void setLikeStyle() {
        // The count shows only when positive; zero or less shows four spaces.
        if (detailEntity.likeCount > 0) {
            viewBinding.tvBottomLikeCount.setText(detailEntity.likeCount + "");
        } else {
            viewBinding.tvBottomLikeCount.setText("    ");
        }
        viewBinding.ivBottomLikeIcon.setImageResource(detailEntity.isLiked ? R.mipmap.iv_like_red : R.mipmap.iv_like_white);
    }

    private void setCollectStyle() {
        if (detailEntity.isCollection) {
            viewBinding.ivCollectIcon.setImageResource(R.mipmap.iv_collect_yellow);
        } else {
            viewBinding.ivCollectIcon.setImageResource(R.mipmap.iv_collect_white);
        }
    }

    @Override
    public void likeResult(boolean isSuccess, TaskTip taskTip) {
        // On success the flag flips and likeCount moves with it: liking at 12 gives 13, and
        // unliking then gives 12 again.
        if (isSuccess) {
            detailEntity.isLiked = !detailEntity.isLiked;
            MatomoUtils.getInstance().MatomoTJ(activity, MatomoUtils.MATOMO_LIKE, detailEntity.mp ? detailEntity.mpUserId : AccountUtils.getUserId(activity), detailEntity.postId);
            QuickTrackingHelper.reportDetailsPageClickResultEvent(this, "点赞", detailEntity.isLiked ? "点赞" : "取消点赞", "", detailEntity);
            if (detailEntity.isLiked) {
                detailEntity.likeCount++;
            } else {
                detailEntity.likeCount--;
            }
        }
        // Runs even on failure, so the icon shows the unchanged flag.
        setLikeStyle();
    }

    @Override
    public void collectResult(boolean isSuccess, TaskTip taskTip) {
        if (isSuccess) {
            // On success the collect flag flips; on failure it stays, and the icon is redrawn
            // either way.
            detailEntity.isCollection = !detailEntity.isCollection;
        }
        setCollectStyle();
    }

    /**
     * Set to true when the toggle expands the text and false when it collapses it.
     */
    boolean bbZanKai = false;

    // Toggles the description between collapsed and expanded; an initializing call resets it to collapsed.
    private void retract(String description, boolean bbZhuangTaiChuShiHua) {
        // The boolean result decides whether the retract button is shown for this text.
        boolean canShowRetractBtn = UnfoldTextViewHelper.getInstance(this).getRetractContent(viewBinding.tvDesc, description);
        if (canShowRetractBtn) {
            viewBinding.tvRetract.setVisibility(View.VISIBLE);
        } else {
            viewBinding.tvRetract.setVisibility(View.GONE);
        }
        // Collapsed, the button sits on tvDesc's end and bottom edges; expanded, it moves below
        // tvDesc. An anchor of 0 switches a rule off.
        RelativeLayout.LayoutParams lpRetract = (RelativeLayout.LayoutParams) viewBinding.tvRetract.getLayoutParams();

        if (bbZhuangTaiChuShiHua) {
            UnfoldTextViewHelper.getInstance(activity).getRetractContent(viewBinding.tvDesc, description);
            viewBinding.tvRetract.setText(R.string.open);
            lpRetract.addRule(RelativeLayout.ALIGN_END, R.id.tvDesc);
            lpRetract.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tvDesc);
            lpRetract.addRule(RelativeLayout.BELOW, 0);
        } else {
            // A hidden button leaves the text as it is; the current state is read from the button
            // label, where the "open" text means collapsed.
            if (viewBinding.tvRetract.getVisibility() == View.VISIBLE) {
                if (getString(R.string.open).equals(viewBinding.tvRetract.getText())) {
                    UnfoldTextViewHelper.getInstance(activity);
                    // Expanding puts the full description into tvDesc through setSpan.
                    UnfoldTextViewHelper.setSpan(viewBinding.tvDesc, description);
                    viewBinding.tvRetract.setText(R.string.pack_up);
                    lpRetract.addRule(RelativeLayout.BELOW, R.id.tvDesc);
                    lpRetract.addRule(RelativeLayout.ALIGN_END, R.id.tvDesc);
                    lpRetract.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                    bbZanKai = true;
                } else {
                    // Collapsing goes through the same helper call that the reset branch uses.
                    UnfoldTextViewHelper.getInstance(activity).getRetractContent(viewBinding.tvDesc, description);
                    viewBinding.tvRetract.setText(R.string.open);
                    lpRetract.addRule(RelativeLayout.ALIGN_END, R.id.tvDesc);
                    lpRetract.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tvDesc);
                    lpRetract.addRule(RelativeLayout.BELOW, 0);
                    bbZanKai = false;
                }
            }
        }
    }
}
