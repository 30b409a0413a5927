/*
 * Shows the bottom action bar of a group topic detail page, with share, like and write-comment
 * controls. Callers must pass the topic to setData before the buttons do anything. setData stores
 * the topic, repaints the like button and builds a share entity from the topic info. ButterKnife's
 * @OnClick binding routes clicks into onClick, which dispatches by view id to sharing, a like
 * request through GroupApi, or opening CommentReplyCommentActivity. A successful like marks the
 * shared topic info as liked and repaints the button, so later taps only show a toast.
 */
package com.drabetro.cloud.wuhu.group.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.common.share.ShareHelper;
import app.common.core.feature.group.network.GroupApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.wuhu.group.activity.CommentReplyCommentActivity;
import com.drabetro.cloud.wuhu.group.entity.DiggEntity;
import com.drabetro.cloud.wuhu.group.entity.GroupTopicDetailEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

public class GroupNewsDetailBottomView extends RelativeLayout {

    /**
     * Built by prepareShareEntity from the topic's title, share URL and share image. It stays null
     * until setData receives a topic that has topic info, and it is passed as-is to ShareHelper.
     */
    private NewsDetailEntity shareEntity;
    /**
     * The topic shown by this bar; every action returns early while it or its topic info is null.
     */
    private GroupTopicDetailEntity topicEntity;
    @BindView(R.id.share_view)
    TextView shareView;
    @BindView(R.id.digg_view)
    TextView diggView;
    @BindView(R.id.comment_voice_view)
    TextView commentVoiceView;
    @BindView(R.id.comment_emoji_view)
    TextView commentEmojiView;
    @BindView(R.id.comment_desc_view)
    TextView commentDescView;
    @BindView(R.id.comment_write)
    RelativeLayout commentWrite;

    public GroupNewsDetailBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupNewsDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.group_news_detail_bottom_view, this);
        // Binding must come after the inflate, because the @BindView fields are looked up among
        // the inflated children; the setTypeface calls below would dereference null fields if run
        // before it.
        ButterKnife.bind(this);
        // The same BgTool typeface is set on the share, voice, emoji and like views, while the
        // description view keeps its own face.
        Typeface face = BgTool.getTypeFace(context, true);
        shareView.setTypeface(face);
        commentVoiceView.setTypeface(face);
        commentEmojiView.setTypeface(face);
        diggView.setTypeface(face);
    }

    /**
     * Replacing the entity repaints the like state and rebuilds the share entity. A null entity,
     * or one without topic info, leaves the previous share entity and the like button's current
     * look in place.
     */
    public void setData(GroupTopicDetailEntity entity) {
        topicEntity = entity;
        updateDiggView();
        prepareShareEntity();
    }

    private void prepareShareEntity() {
        if (topicEntity == null || topicEntity.getTopic_info() == null) {
            return;
        }
        GroupTopicDetailEntity.TopicInfoBean bean = topicEntity.getTopic_info();
        shareEntity = new NewsDetailEntity();
        shareEntity.setTitle(bean.getTitle());
        shareEntity.setShare_url(bean.getShare_url());
        shareEntity.setShare_image(bean.getShare_image());
    }

    private void updateDiggView() {
        if (topicEntity != null && topicEntity.getTopic_info() != null) {
            // A liked topic gets the color_f2443f color and the "supported" icon string, and any
            // other topic gets color_666666 and the "support" string.
            diggView.setTextColor(topicEntity.getTopic_info().isDigged() ? getResources().getColor(R.color.color_f2443f) : getResources().getColor(R.color.color_666666));
            diggView.setText(topicEntity.getTopic_info().isDigged() ? R.string.text_icon_comment_supported : R.string.text_icon_comment_support);
        }
    }

    /**
     * One handler serves the three clickable views. ButterKnife wraps each in a debouncing
     * listener, and the other views in the layout have no click handling here.
     */
    @OnClick({R.id.share_view, R.id.digg_view, R.id.comment_write})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_view:
                ShareHelper.share(getContext(), shareEntity);
                break;
            case R.id.digg_view:
                digg();
                break;
            case R.id.comment_write:
                openCommentReply();
                break;
        }
    }

    /**
     * Sends one like request for the topic id with the action "digg". A topic that is already
     * liked only gets a toast and no request is sent.
     */
    private void digg() {
        if (topicEntity == null || topicEntity.getTopic_info() == null) return;
        final GroupTopicDetailEntity.TopicInfoBean infoBean = topicEntity.getTopic_info();
        if (infoBean.isDigged()) {
            ToastUtils.show(getContext(), R.string.live_no_more_digg);
            return;
        }
        // Toasts in the callback use the outer view's context. On success the server's message is
        // shown, and the generic success text is the fallback when that message is empty.
        GroupApi.getInstance().postTopicAction(infoBean.getId(), "digg", new CmsSubscriber<DiggEntity>(getContext()) {
            @Override
            public void onSuccess(DiggEntity diggEntity) {
                if (TextUtils.isEmpty(diggEntity.getMsg()))
                    ToastUtils.show(GroupNewsDetailBottomView.this.getContext(), R.string.zan_success);
                else
                    ToastUtils.show(GroupNewsDetailBottomView.this.getContext(), diggEntity.getMsg());
                // infoBean is the same object that topicEntity holds, so this flag is what
                // updateDiggView reads and what blocks a second request on the next tap. A failure
                // leaves the flag false, so the user can try again.
                infoBean.setDigged(true);
                updateDiggView();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(GroupNewsDetailBottomView.this.getContext(), R.string.zan_fail);
            }
        });
    }

    private void openCommentReply() {
        if (topicEntity == null || topicEntity.getTopic_info() == null) return;
        Intent intent = new Intent(getContext(), CommentReplyCommentActivity.class);
        // The comment screen receives the topic id and its group id under the keys topicId and
        // groupId. Without topic info, nothing opens.
        intent.putExtra("topicId", topicEntity.getTopic_info().getId());
        intent.putExtra("groupId", topicEntity.getTopic_info().getGroup_id());
        getContext().startActivity(intent);
    }
}
