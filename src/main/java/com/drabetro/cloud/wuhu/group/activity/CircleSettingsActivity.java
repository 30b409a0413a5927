/*
 * Shows a circle's settings page built from a CircleHomeEntity passed in the launching intent
 * under "entity", plus an int group id under "groupId". initData stores both extras, and initView
 * uses the entity, when present, to fill the header images, title, description, member avatar
 * strip, member and topic counts and the user's card name. Clicks close the page, open the more
 * menu or member list for the stored group id, or open the current user's own home page.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.shared.core.utils.StatusBarUtils2;
import app.common.core.feature.group.navigation.GroupNavigator;

import butterknife.BindView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.wuhu.group.entity.CircleHomeEntity;
import com.drabetro.cloud.wuhu.group.entity.FriendItem;
import com.cmstopcloud.librarys.utils.BgTool;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

public class CircleSettingsActivity extends BaseActivity {
    @BindView(R.id.back) TextView back;
    @BindView(R.id.share) TextView share;
    @BindView(R.id.more) TextView more;

    @BindView(R.id.background_image) ImageView backgroundImage;
    @BindView(R.id.group_title) TextView groupTitle;
    @BindView(R.id.avatar_image) RoundImageView avatarImage;

    @BindView(R.id.group_desc) ExpandableTextView groupDesc;

    @BindView(R.id.member_count_right) TextView memberCountRight;
    @BindView(R.id.member_count) TextView memberCount;
    @BindView(R.id.avatar_layout) RelativeLayout avatarLayout;
    @BindView(R.id.card_name_right) TextView cardNameRight;
    @BindView(R.id.card_name) TextView cardName;
    @BindView(R.id.topic_layout) RelativeLayout topicLayout;
    @BindView(R.id.topic_count) TextView topicCount;
    @BindView(R.id.topic_count_right) TextView topicCountRight;
    @BindView(R.id.member_layout) RelativeLayout memberLayout;

    private CircleHomeEntity circleInfo;
    /**
     * Holds -1 when the intent has no "groupId" extra, and is passed on unchanged to the more menu
     * and the member list.
     */
    private int groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_circle_settings;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // A missing extra leaves circleInfo null, so initView skips all header content and the
            // more button does nothing.
            circleInfo = (CircleHomeEntity) getIntent().getSerializableExtra("entity");
            groupId = getIntent().getIntExtra("groupId", -1);
        }
        // 设置状态栏
        StatusBarUtils2.setStatusBar(this, 0, false);
    }

    @Override
    protected void initView() {
        // One typeface object is shared by the header buttons and the three right-hand labels
        // below.
        Typeface fontFace =  BgTool.getTypeFace(this, true);
        back.setTypeface(fontFace);
        back.setOnClickListener(this);

        share.setTypeface(fontFace);
        // INVISIBLE rather than GONE keeps the share view's space in the layout, so the other
        // header views keep their positions.
        share.setVisibility(View.INVISIBLE);
        more.setTypeface(fontFace);
        more.setOnClickListener(this);

        memberCountRight.setTypeface(fontFace);
        cardNameRight.setTypeface(fontFace);
        topicCountRight.setTypeface(fontFace);

        memberLayout.setOnClickListener(this);
        topicLayout.setOnClickListener(this);

        if (circleInfo != null) {
            // Both images load asynchronously through the shared ImageLoader, so the views can
            // still be empty when initView returns.
            ImageLoader.getInstance().displayImage(circleInfo.getBackground(), backgroundImage, ImageOptionsUtils.getListOptions(15));
            ImageLoader.getInstance().displayImage(circleInfo.getThumb(), avatarImage, ImageOptionsUtils.getHeadOptions());

            groupTitle.setText(circleInfo.getTitle());
            groupDesc.setContent(circleInfo.getDescription());
            showMemberAvatars(circleInfo);
            // The total is turned into a string and placed into the member_count resource pattern
            // through String.format.
            memberCount.setText(String.format(getString(R.string.member_count), "" + circleInfo.getMemberTotal()));
            // The card name comes from the logged-in account's nickname, not from the circle
            // entity.
            cardName.setText(AccountUtils.getNickName(this));
            topicCount.setText(""+circleInfo.getTopicTotal());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // The menu is opened only after the entity has loaded, even though only groupId is
                // passed to it.
                if(null == circleInfo){
                    return;
                }
                GroupNavigator.showCircleMoreMenu(this, groupId);
                break;
            case R.id.member_layout:
                Intent intent = new Intent(this, CircleMemberActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            case R.id.topic_layout:
                Intent ownHomeIntent = new Intent(this, FriendHomeActivity.class);
                // Opens FriendHomeActivity for the current account's member id, parsed from its
                // stored string form, so that page sees the id as the viewer's own and lists the
                // viewer's topics.
                ownHomeIntent.putExtra("friendId",Integer.parseInt(AccountUtils.getMemberId(this)));
                startActivity(ownHomeIntent);
                break;
        }
    }

    /**
     * Nothing extra to do after views are set up; all content is bound in initView.
     */
    @Override
    protected void afterViewInit() {

    }

    /**
     * 显示最多五个成员头像，第五个为“更多”图标
     * @param circleInfo
     */
    private void showMemberAvatars(CircleHomeEntity circleInfo) {
         // With no member list, or an empty one, the avatar strip stays empty.
         if (circleInfo == null || circleInfo.getMemberList() == null || circleInfo.getMemberList().size() == 0) {
            return ;
        }
        // Each avatar is 20dp wide but is shifted only 16dp from the one before, so neighbouring
        // avatars overlap by 4dp.
        int stepLength = getResources().getDimensionPixelSize(R.dimen.DIMEN_16DP);
        for (int i = 0; i < circleInfo.getMemberList().size(); i++) {
            // Only indexes 0 to 4 are drawn; with 8 members, the loop adds five views and then
            // stops.
            if (i >= 5) {
                return ;
            }
            FriendItem userItem = circleInfo.getMemberList().get(i);
            // Left margins come out as 0, 16, 32, 48 and 64dp; index 4 becomes the "more" icon
            // whenever the list has at least five members, including exactly five.
            avatarLayout.addView(createMemberAvatar(userItem, i * stepLength, i == 4));
        }
    }

    /**
     * Builds one square round image view, sized 20dp and placed by its left margin inside the
     * RelativeLayout; for the "more" slot it shows a fixed drawable and ignores userItem.
     */
    private ImageView createMemberAvatar(FriendItem userItem, int leftMargin, boolean isMoreAvatar) {
        int size = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
        RoundImageView avatarImage = new RoundImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.leftMargin = leftMargin;
        avatarImage.setLayoutParams(params);
        avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
        if (isMoreAvatar) {
            avatarImage.setImageResource(R.drawable.icon_more_person);
        } else {
            ImageLoader.getInstance().displayImage(userItem.getAvatar(), avatarImage, ImageOptionsUtils.getHeadOptions());
        }
        return avatarImage;
    }
}
