/*
 * Shows one group topic with its comments below. initData reads the topic id, group id and a
 * jump-to-comment flag from the intent and registers two EventBus handlers. initView wires the
 * title, the retry click and the load-more gesture. afterViewInit then starts the detail request
 * and adds the comment fragment. The fetched GroupTopicDetailEntity kept in topicDetail is shared
 * state: bindTopicInfo renders it, the join and exit handlers change its joined flag and redraw
 * the button, and onClick reads it. Load-more gestures go to the comment fragment, which reports
 * back through the CommentActionListener callbacks to close the indicator and set the no-more-data
 * state.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import app.common.core.feature.group.navigation.GroupNavigator;
import app.core.modules.circle.group.request.GroupRequest;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.views.CustomTypefaceSpan;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.wuhu.group.entity.EBGroupExitEntity;
import com.drabetro.cloud.wuhu.group.entity.EBGroupJoinEntity;
import com.drabetro.cloud.wuhu.group.entity.GroupTopicDetailEntity;
import com.drabetro.cloud.wuhu.group.fragments.GroupCommentFragment;
import com.drabetro.cloud.wuhu.group.views.GroupImageThumbView;
import com.drabetro.cloud.wuhu.group.views.GroupNewsDetailBottomView;
import com.drabetro.cloud.wuhu.group.views.GroupVideoThumbView;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GroupTopicDetailActivity extends BaseFragmentActivity implements
        OnLoadMoreListener, GroupCommentFragment.CommentActionListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.bottom_view)
    GroupNewsDetailBottomView bottomView;
    @BindView(R.id.group_avator)
    RoundImageView groupAvator;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.group_date)
    TextView groupDate;
    @BindView(R.id.group_pv)
    TextView groupPv;
    @BindView(R.id.group_topic)
    TextView groupTopic;
    @BindView(R.id.group_content)
    TextView groupContent;
    @BindView(R.id.group_thumb_layout)
    GroupImageThumbView groupThumbLayout;
    @BindView(R.id.group_digg_info)
    TextView groupDiggInfo;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.group_video_layout)
    GroupVideoThumbView groupVideoLayout;
    @BindView(R.id.group_info_avator)
    RoundImageView groupInfoAvator;
    @BindView(R.id.group_info_name)
    TextView groupInfoName;
    @BindView(R.id.group_info_desc)
    TextView groupInfoDesc;
    @BindView(R.id.group_join)
    TextView groupJoin;
    @BindView(R.id.group_info_layout)
    LinearLayout groupInfoLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.topic_all_comment_layout)
    RelativeLayout topicAllCommentLayout;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    /**
     * Both ids are -1 when the intent lacks the extra, and they are passed on unchanged to the
     * comment fragment and the navigator calls.
     */
    private int topicId;
    private int groupId;
    private OpenCmsClient cmsClient;
    /**
     * Null until the first request returns, and also null or without topic info after an empty
     * response, which is why the event handlers check it before use.
     */
    private GroupTopicDetailEntity topicDetail;
    private GroupCommentFragment commentFragment;
    private GroupTopicDetailEntity.TopicInfoBean topicInfo;
    /**
     * When true, bindTopicInfo scrolls the page to the comment section once the detail has been
     * rendered.
     */
    private boolean jumpToComment;

    /**
     * Precondition: topicDetail and its name list are non-null and the list is non-empty, which
     * bindTopicInfo checks first. Names are joined with the comma literal, with none after the
     * last one. The result is prefix plus names: with a digg count of 3 and names [A, B], it is
     * the icon string, "3 ", then "A，B".
     */
    private CharSequence buildDiggText() {
        StringBuilder text = new StringBuilder();
        List<String> names = topicDetail.getDigg_name_list();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            if (i != names.size() - 1) {
                text.append(name).append("，");
            } else {
                text.append(name);
            }
        }

        String diggPrefix = getString(R.string.text_icon_comment_support) + topicDetail.getTopic_info().getDigg() + " ";
        String diggText = diggPrefix + text.toString();
        // The prefix range, from 0 to diggPrefix.length(), gets a grey colour and the custom
        // typeface. The names range, from there to the end, gets blue. With INCLUSIVE_EXCLUSIVE,
        // text inserted at a span's start joins that span, and text inserted at its end does not.
        SpannableString span = new SpannableString(diggText);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(com.zt.player.R.color
                .color_999999)), 0, diggPrefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new CustomTypefaceSpan("custom",
                        BgTool.getTypeFace(this, true)), 0,
                diggPrefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources()
                        .getColor(R.color
                                .color_4a90e2)), diggPrefix.length(), diggText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return span;
    }

    /**
     * Runs only from a successful load whose topic info is non-null. It fills the author row, the
     * topic label, the content, the view count, the digg line, the attachments, the group card,
     * the join button and the bottom bar, and it caches topicInfo for onClick.
     */
    private void bindTopicInfo() {

        topicInfo = topicDetail.getTopic_info();
        ImageLoader.getInstance().displayImage(topicInfo.getAvatar(),
                groupAvator, ImageOptionsUtils.getHeadOptions());
        groupName.setVisibility(TextUtils.isEmpty(topicInfo.getNickname()) ? View.GONE : View.VISIBLE);
        groupName.setText(topicInfo.getNickname());
        groupDate.setText(topicInfo.getCreated_at());
        // The label is shown as #title# (for "Food" it shows "#Food#"), unless the title is empty
        // or equals the fixed literal, in which case it is hidden.
        if (!TextUtils.isEmpty(topicInfo.getTitle()) && !"芜湖圈".equals(topicInfo.getTitle())) {
            groupTopic.setVisibility(View.VISIBLE);
            String title = "#" + topicInfo.getTitle() + "#";
            groupTopic.setText(title);
        } else {
            groupTopic.setVisibility(View.GONE);
        }
        groupTopic.setOnClickListener(this);
        groupContent.setText(topicInfo.getContent());
        groupPv.setText(String.format(getString(R.string.topic_read_count), FiveNewsItemBottomView
                .formatCount(this, topicInfo.getPv())));

        if (topicDetail.getDigg_name_list() == null || topicDetail.getDigg_name_list().size()
                == 0) {
            groupDiggInfo.setVisibility(View.GONE);
        } else {
            groupDiggInfo.setVisibility(View.VISIBLE);
            groupDiggInfo.setText(buildDiggText());
        }

        // If there are no attachments, both media views are hidden. Otherwise has_video picks the
        // video view, and the image grid is used only when has_video is false.
        if (topicInfo.getAttachments() == null || topicInfo.getAttachments().size() == 0) {
            groupThumbLayout.setVisibility(View.GONE);
            groupVideoLayout.setVisibility(View.GONE);
        } else {
            if (topicInfo.isHas_video()) {
                groupVideoLayout.setVisibility(View.VISIBLE);
                groupVideoLayout.bind(topicInfo.getAttachments(), false);
            } else {
                groupThumbLayout.setVisibility(View.VISIBLE);
                groupThumbLayout.setImages(topicInfo.getAttachments(), false);
            }
        }

        //圈子
        ImageLoader.getInstance().displayImage(topicInfo.getGroup_thumb(),
                groupInfoAvator,
                ImageOptionsUtils.getHeadOptions());
        groupInfoName.setText(topicInfo.getGroup_title());
        groupInfoDesc.setText(topicInfo.getGroup_description());
        int radius = getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
        int bgColor = getResources().getColor(R.color.color_f9f9f9);
        int borderColor = getResources().getColor(R.color.color_dedede);
        int borderWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
        // Builds the group card background from a 2dp corner radius, a light fill and a thin grey
        // border.
        groupInfoLayout.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(radius,
                borderColor, bgColor, borderWidth));
        groupInfoLayout.setOnClickListener(this);

        updateJoinButton();
        groupJoin.setOnClickListener(this);

        bottomView.setData(topicDetail);

        if (jumpToComment) {
            // Posting defers the scroll until after the pending layout pass. Before that pass,
            // topicAllCommentLayout.getTop() would still be 0 and the scroll would do nothing.
            bottomView.post(new Runnable() {
                @Override
                public void run() {
                    nestedScrollView.scrollTo(0, topicAllCommentLayout.getTop());
                }
            });
        }
    }

    /**
     * The fragment receives topicId and groupId as arguments, and this activity becomes its
     * listener so it can get the load-finished and no-more callbacks. commitAllowingStateLoss does
     * not throw if the activity's state has already been saved, but the transaction may then be
     * lost when the activity is restored.
     */
    private void addCommentFragment() {
        commentFragment = new GroupCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("topicId", topicId);
        bundle.putInt("groupId", groupId);
        commentFragment.setArguments(bundle);
        commentFragment.setActionListener(this);

        getSupportFragmentManager().beginTransaction().replace(R.id.comment_container, commentFragment)
                .commitAllowingStateLoss();
    }

    private void loadTopicDetail() {

        // Returns early while a request is running, so tapping retry repeatedly cannot start
        // overlapping requests.
        if (loadingView.isLoading()) {
            return;
        }

        loadingView.startLoading();
        // The returned client is kept so that onDestroy can cancel the request that is still in
        // flight.
        cmsClient = GroupRequest.getInstance().requestTopicDetail(topicId,
                new CmsSubscriber<GroupTopicDetailEntity>(this) {
                    @Override
                    public void onSuccess(GroupTopicDetailEntity data) {
                        // Assigned before the emptiness check, so a null or empty response still
                        // replaces the field, and the join and exit handlers then see no topic
                        // info.
                        topicDetail = data;
                        if (data == null || data.getTopic_info() == null) {
                            loadingView.showEmpty();
                            return;
                        }
                        loadingView.loadSuccess();
                        bindTopicInfo();
                    }

                    @Override
                    public void onFailure(String error) {
                        loadingView.showFailed();
                    }
                });
    }

    /**
     * Joined: grey text on white with a thin grey border. Not joined: white text on a solid
     * red fill. Both states use the 24dp radius.
     */
    private void updateJoinButton() {
        // Callers must already have confirmed that topicDetail and its topic info are non-null.
        boolean joined = topicDetail.getTopic_info().isJoined();
        int borderWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
        int borderColor = getResources().getColor(R.color.color_dedede);
        int radius = getResources().getDimensionPixelSize(R.dimen.DIMEN_24DP);
        int tagRes;
        int textColor;
        if (joined) {
            textColor = getResources().getColor(R.color.color_aaaaaa);
            tagRes = R.string.joined;
            groupJoin.setBackground(
                    ShapeUtils.createRectangleGradientDrawableWithBorder(radius, borderColor,
                            Color.WHITE, borderWidth));
        } else {
            textColor = Color.WHITE;
            tagRes = R.string.text_icon_five_add;
            // borderColor is reused here as the solid fill colour, because the unjoined style
            // draws no border.
            borderColor = getResources().getColor(R.color.color_f2443f);
            groupJoin.setBackground(
                    ShapeUtils.createRectangleGradientDrawable(radius, borderColor));
        }
        groupJoin.setTextColor(textColor);
        groupJoin.setTypeface(BgTool.getTypeFace(this, true));
        groupJoin.setText(tagRes);

    }

    /**
     * Called by the comment fragment when a page load ends. Both the load-more and refresh
     * indicators are closed, and the null check covers a callback that arrives after the views are
     * unbound.
     */
    @Override
    public void onLoadFinished() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void afterViewInit() {
        loadTopicDetail();
        addCommentFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handlers registered in initData. Cancelling the request keeps its
        // callbacks from touching the views of a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (cmsClient != null) {
            cmsClient.cancelRequests();
        }
    }

    @Keep
    public void joinGroup(EBGroupJoinEntity entity) {
        if (topicDetail == null || topicDetail.getTopic_info() == null) {
            return;
        }
        topicDetail.getTopic_info().setJoined(entity.isJoined);
        updateJoinButton();
    }

    @Keep
    public void exitGroup(EBGroupExitEntity entity) {
        if (topicDetail == null || topicDetail.getTopic_info() == null) {
            return;
        }
        // Inverts the exit flag: isExitGroup true becomes joined false.
        topicDetail.getTopic_info().setJoined(!entity.isExitGroup);
        updateJoinButton();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            topicId = getIntent().getIntExtra("topicId", -1);
            groupId = getIntent().getIntExtra("groupId", -1);
            jumpToComment = getIntent().getBooleanExtra("jumpComment", false);
        }
        // Registration is by method-name string, so renaming joinGroup or exitGroup stops delivery
        // without any compile error.
        EventBus.getDefault().register(this, "joinGroup",
                EBGroupJoinEntity.class);
        EventBus.getDefault().register(this, "exitGroup",
                EBGroupExitEntity.class);
    }

    @Override
    protected void initView() {
        titleView.setTitle(R.string.topic_detail);
        groupAvator.setOnClickListener(this);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadTopicDetail();
            }
        });
        // Pull-to-refresh is off. Only the pull-up load-more gesture is active, and it pages the
        // comments through onLoadMore.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onNoMoreUpdated(boolean hasMore) {
        if (smartRefreshLayout != null) {
            // Passes the fragment's flag to setNoMoreData unchanged.
            smartRefreshLayout.setNoMoreData(hasMore);
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (commentFragment != null) {
            // The loading indicator stays open until the fragment calls onLoadFinished.
            commentFragment.refresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_group_topic_detail;
    }

    /**
     * The join button only opens the join or quit flow, chosen by the current joined state. The
     * joined flag itself changes only when the matching EventBus event arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_avator:
                GroupNavigator.startMemberHome(this,
                        topicInfo.getMember_id());
                break;
            case R.id.group_join:
                if (topicDetail.getTopic_info().isJoined()) {
                    GroupNavigator.quitGroup(this, groupId);
                } else {
                    GroupNavigator.joinGroup(this, groupId);
                }
                break;
            case R.id.group_topic:
                GroupNavigator.startParentTopic(this, topicDetail.getTopic_info().getParent_id(), groupId);
                break;
        }
    }

}
