/*
 * Binds one group to a header card: thumbnail, name, member and post counts, up to five
 * overlapping member avatars, and a join or leave button. bind must run before any click, because
 * the click handlers read the stored group. The button checks login first, then any state text set
 * through setState, then a pending join; otherwise it calls MomentsApi to join or quit. On success
 * it updates the group's is_join, posts the group on EventBus and restyles the button. Tapping the
 * card itself opens MomentsGroupActivity for the group.
 */
package com.drabetro.cloud.moments.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.moments.activities.MomentsGroupActivity;
import com.drabetro.cloud.moments.entities.GroupHeadEntity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.MemberEntity;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import app.shared.core.moments.api.MomentsApi;
import app.base.core.utils.ImageLoaderUtils;
import de.greenrobot.event.EventBus;

public class MomentsAccountView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout accountRoot;
    private RelativeLayout memberAvatarLayout;
    private ImageView powerIcon;
    private TextView nameView;
    private TextView descView;
    private Context context;
    private ListItemEntity.GroupBean group;
    private TextView attentionStateView;
    /**
     * When non-empty, a tap on the join button shows this text in a DynamicStateDialog instead of
     * joining or leaving.
     */
    private String state;

    public MomentsAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentsAccountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void exitGroup() {
        // On success is_join is set to -1 locally, and the group object is posted on EventBus so
        // other subscribers can see the change before the button is restyled.
        MomentsApi.getInstance().quitGroup(group.getGroup_id(), String.class, new CmsSubscriber<String>(context) {
            @Override
            public void onFailure(String error) {
                ToastUtils.show(context, getResources().getString(R.string.exit_fail));
            }

            @Override
            public void onSuccess(String entity) {
                group.setIs_join(-1);
                EventBus.getDefault().post(group);
                setAttentionState(0);
            }
        });
    }

    private void joinGroup() {
        // The server's is_join value is copied into the group and drives the button style, so any
        // result other than 1 shows the join style again.
        MomentsApi.getInstance().joinGroup(group.getGroup_id(), GroupHeadEntity.class, new CmsSubscriber<GroupHeadEntity>(context) {
            @Override
            public void onSuccess(GroupHeadEntity entity) {
                group.setIs_join(entity.getIs_join());
                EventBus.getDefault().post(group);
                setAttentionState(entity.getIs_join());
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(context, getResources().getString(R.string.join_fail));
            }
        });
    }

    /**
     * Each avatar is a 28dp square placed by its left margin; the placeholder variant shows a
     * fixed icon instead of loading the member's picture.
     */
    private ImageView createAvatar(MemberEntity member, int margin, boolean isHolderAvatar) {
        int width = getResources().getDimensionPixelSize(R.dimen.DIMEN_28DP);
        RoundImageView roundImageView = new RoundImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        layoutParams.leftMargin = margin;
        roundImageView.setLayoutParams(layoutParams);
        roundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (isHolderAvatar) {
            roundImageView.setImageResource(R.drawable.icon_more_person);
        } else {
            ImageLoader.getInstance().displayImage(member.getAvatar(), roundImageView, ImageOptionsUtils.getHeadOptions());
        }
        return roundImageView;
    }

    private void showMemberAvatars(ListItemEntity.GroupBean group) {
        // The layout is cleared even for an empty member list, so avatars from an earlier bind do
        // not linger.
        if (group == null || group.getMember_list() == null || group.getMember_list().size() == 0) {
            memberAvatarLayout.removeAllViews();
            return;
        }
        memberAvatarLayout.removeAllViews();
        int margin = getResources().getDimensionPixelSize(R.dimen.DIMEN_16DP);
        // Only the first five members are drawn, each shifted 16dp further right, so i = 3 sits
        // 48dp in; the fifth (i == 4) shows the placeholder icon, and adding each view at index 0
        // puts earlier members on top of later ones.
        for (int i = 0; i < group.getMember_list().size(); i++) {
            if (i < 5) {
                MemberEntity member = group.getMember_list().get(i);
                ImageView avatar = createAvatar(member, i * margin, i == 4);
                memberAvatarLayout.addView(avatar, 0);
            }
        }
    }

    private void initViews() {
        inflate(context, R.layout.view_comments_account, this);
        TextView mTvRight = (TextView) findViewById(R.id.tv_right);
        BgTool.setTextColorAndIcon(context, mTvRight, R.string.text_icon_scroll_right, com.zt.player.R.color.color_999999, true);
        memberAvatarLayout = (RelativeLayout) findViewById(R.id.account_layout);
        powerIcon = (ImageView) findViewById(R.id.account_power);
        nameView = (TextView) findViewById(R.id.account_name);
        descView = (TextView) findViewById(R.id.account_desc);
        accountRoot = (RelativeLayout) findViewById(R.id.rl_account);
        attentionStateView = (TextView) findViewById(R.id.moments_attention_state);
        // A tap anywhere on the card outside the button opens the group page.
        setOnClickListener(this);
        attentionStateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountUtils.isLogin(context)) {
                    // The context is cast to Activity here, so this view has to live in an
                    // Activity context.
                    ActivityUtils.startLoginActivity((Activity) context, LoginType.WUHU_GROUP);
                    return;
                }
                if (!TextUtils.isEmpty(state)) {
                    new DynamicStateDialog(context, state, R.string.dynamic_state).show();
                    return;
                }
                // An is_join of 0 only shows a toast and does not send a request.
                if (group.getIs_join() == 0) {
                    ToastUtils.show(context, "正在审核加入圈子");
                    return;
                }
                toggleJoin();
            }
        });
    }

    private void toggleJoin() {
        // Only an is_join of 1 leads to quitting; any other value leads to joining.
        if (group.getIs_join() == 1) {
            exitGroup();
        } else {
            joinGroup();
        }
    }

    private void setAttentionState(int joinState) {
        // Placing default above case 0 lets every value other than 1, such as -1 after leaving,
        // fall through to the join style.
        switch (joinState) {
            default:
            case 0:
                attentionStateView.setText(getResources().getString(R.string.join_group));
                attentionStateView.setTextColor(getResources().getColor(R.color.color_f54b64));
                attentionStateView.setBackground(getResources().getDrawable(R.drawable.group_joined_attention_bg));
                break;
            case 1:
                attentionStateView.setText(getResources().getString(R.string.joined_group));
                attentionStateView.setTextColor(getResources().getColor(R.color.color_000000));
                attentionStateView.setBackground(getResources().getDrawable(R.drawable.group_join_attention_bg));
                break;
        }
    }

    public void bind(ListItemEntity.GroupBean group, boolean isSmall) {
        // A null group hides the card and returns before the stored group is replaced, so clicks
        // keep using the last bound group.
        if (group == null) {
            this.setVisibility(View.GONE);
            return;
        } else {
            this.setVisibility(View.VISIBLE);
        }

        this.group = group;

        // The small form shows the account row and hides the join button; the full form does the
        // reverse and styles the button from is_join.
        if (isSmall) {
            attentionStateView.setVisibility(GONE);
            accountRoot.setVisibility(VISIBLE);
        } else {
            attentionStateView.setVisibility(VISIBLE);
            accountRoot.setVisibility(GONE);
            setAttentionState(group.getIs_join());
        }
        ImageLoaderUtils.displayImage(group.getThumb(), powerIcon, ImageOptionsUtils.getListOptions(19));
        nameView.setText(group.getName());
        // An empty member count blanks the description; otherwise it is the count followed by a
        // formatted string holding the post count.
        descView.setText(TextUtils.isEmpty(group.getMember_count()) ? "" : group.getMember_count() + String.format(context.getResources().getString(R.string.left_member_dynamic_count), group.getDynamic_count()));
        showMemberAvatars(group);
    }

    @Override
    public void onClick(View v) {
        // Uses the group from the last bind, so a tap before any bind would dereference a null
        // group.
        Intent intent = new Intent(context, MomentsGroupActivity.class);
        intent.putExtra("id", group.getGroup_id());
        context.startActivity(intent);
    }

    public void setState(String state) {
        this.state = state;
    }
}
