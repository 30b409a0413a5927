/*
 * Shows one member's profile page. It reads the member id from the launching intent and fetches
 * that member's info once the views exist, then fills the header, counts, avatar and follow button
 * from it. A three-page ViewPager holds the all, picture and video moment lists for the same id.
 * Tab icons follow the pager whether the user taps an icon or swipes. The fetched entity is kept
 * in user and shared by the share and follow handlers, which do nothing until it has loaded. As
 * the collapsing header scrolls away, a white title bar fades in and the back and share icons
 * darken.
 */
package com.drabetro.cloud.moments.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.core.common.share.ShareHelper;
import app.shared.core.utils.StatusBarUtils2;
import app.shared.core.moments.api.MomentsApi;
import lib.cloud.app.moments.fragments.AllMomentsFragment;
import lib.cloud.app.moments.fragments.PicMomentsFragment;
import lib.cloud.app.moments.fragments.VideoMomentsFragment;
import app.core.common.moments.follow.FollowHelper;
import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.adapters.BaseFragmentPagerAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class MomentsUsersActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Member id from the "id" intent extra, 0 when absent; it is sent with the member-info request
     * and copied into every pager fragment's arguments.
     */
    private int userId;
    private TextView backButton;
    private TextView shareButton;
    private LinearLayout titleLayout;
    private TextView titleView;
    /**
     * Pixels the header scrolls before the title bar becomes fully opaque: the measured toolbar
     * height minus 64dp.
     */
    private float scrollRange;

    private ImageView accountPower;
    private TextView accountName;
    private TextView accountDesc;
    private TextView groupNum;
    private TextView fansNum;
    private TextView attentionNum;
    private TextView attentionState;

    private ImageView allTab;
    private ImageView picTab;
    private ImageView videoTab;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    /**
     * Last member info fetched; it stays null until loadUser succeeds. After a follow or unfollow
     * succeeds its flag is rewritten, so the next toggle picks the opposite call.
     */
    private ListItemEntity user;

    /**
     * A null result and a failure both leave user and every view unchanged, so the header keeps
     * its layout defaults.
     */
    private void loadUser() {
        MomentsApi.getInstance().getMemberInfo(userId, ListItemEntity.class, new CmsSubscriber<ListItemEntity>(activity) {
            @Override
            public void onSuccess(ListItemEntity listItemEntity) {
                if (listItemEntity == null) return;
                user = listItemEntity;
                bindUser(listItemEntity);
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    private void bindUser(ListItemEntity listItemEntity) {
        // The follow button is hidden on the user's own page
        if (!(listItemEntity.getMember_id() + "").equals(AccountUtils.getMemberId(activity))) {
            attentionState.setVisibility(View.VISIBLE);
        } else {
            attentionState.setVisibility(View.INVISIBLE);
        }
        accountDesc.setText(listItemEntity.getProfile());
        accountName.setText(listItemEntity.getName());
        titleView.setText(listItemEntity.getName());
        // Concatenating with "" passes text, because setText(int) would treat the count as a
        // string resource id.
        groupNum.setText(listItemEntity.getGroup_count() + "");
        // A null or empty count is shown as "0", here and for fans below.
        attentionNum.setText(TextUtils.isEmpty(listItemEntity.getFollow_count()) ? "0" : listItemEntity.getFollow_count());
        fansNum.setText(!TextUtils.isEmpty(listItemEntity.getFans_count()) ? listItemEntity.getFans_count() : "0");
        ImageLoaderUtils.displayImage(listItemEntity.getAvatar(), accountPower, ImageOptionsUtils
                .getListOptions(16));
        // An is_follow of 1 shows the followed style, and any other value shows the follow label.
        updateFollowButton(listItemEntity.getIs_follow());
    }

    private void initAccountViews() {
        accountPower = (ImageView) findView(R.id.account_power);
        accountName = (TextView) findView(R.id.account_name);
        accountDesc = (TextView) findView(R.id.account_desc);
        groupNum = (TextView) findView(R.id.tv_group_num);
        fansNum = (TextView) findView(R.id.tv_fans_num);
        attentionNum = (TextView) findView(R.id.tv_attention_num);
        attentionState = (TextView) findView(R.id.tv_attention_state);
        // The activity is the single click listener for the follow button and the three tabs, and
        // onClick routes by view id.
        attentionState.setOnClickListener(this);

        allTab = (ImageView) findView(R.id.iv_data_all);
        picTab = (ImageView) findView(R.id.iv_data_pic);
        videoTab = (ImageView) findView(R.id.iv_data_video);
        videoTab.setOnClickListener(this);
        picTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
    }

    private void initTitleBar() {
        titleLayout = (LinearLayout) findView(R.id.ll_title);
        titleView = (TextView) findView(R.id.tv_title);

        backButton = (TextView) findViewById(R.id.title_left);
        backButton.setOnClickListener(this);
        shareButton = (TextView) findViewById(R.id.title_right);
        shareButton.setOnClickListener(this);

        BgTool.setTextColorAndIcon(activity, backButton, R.string.text_icon_back);
        backButton.setTextColor(Color.WHITE);
        BgTool.setTextColorAndIcon(activity, shareButton, R.string.text_icon_five_share);
        shareButton.setTextColor(Color.WHITE);

        AppBarLayout appBarLayout = (AppBarLayout) findView(R.id.group_header);
        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) findView(R.id.toolbar_layout);
        // Measures with unspecified size on both axes, so a natural height is available before the
        // first layout pass.
        toolbarLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // For example, a 600px toolbar at density 3.0 gives 600 - 192 = 408.
        scrollRange = toolbarLayout.getMeasuredHeight() - dpToPx(64);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // Fades the title bar in and darkens its icons as the header collapses
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is 0 when fully expanded and grows negative while collapsing. For example,
                // with scrollRange 408, i = -204 gives 127: a half-transparent white bar and
                // half-visible title.
                int offset = (int) (Math.abs(i) / scrollRange * 255);
                titleLayout.setBackgroundColor(Color.argb(offset, 255, 255, 255));
                titleView.setTextColor(Color.argb(offset, 0, 0, 0));
                // Icons stay opaque and go from white at offset 0 toward black at offset 255.
                backButton.setTextColor(Color.argb(255, 255 - offset, 255 - offset, 255 - offset));
                shareButton.setTextColor(Color.argb(255, 255 - offset, 255 - offset, 255 - offset));
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        if (getIntent() != null) {
            // getIntExtra yields 0 when the extra is missing.
            userId = getIntent().getIntExtra("id", 0);
        }
    }

    @Override
    protected void initView() {
        StatusBarUtils2.setStatusBar(this, Color.TRANSPARENT, false);
        initTitleBar();
        initAccountViews();

        viewPager = (ViewPager) findView(R.id.view_pager);
        // userId must already be set here, because the adapter copies it into each fragment's
        // arguments inside its constructor.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void afterViewInit() {
        // Runs after initView because bindUser writes into the views found there.
        loadUser();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finishActi(activity, 1);
                break;
            case R.id.title_right:
                // Sharing needs the loaded member's share URL, name and avatar, so the tap is
                // ignored before loadUser succeeds.
                if (user == null) break;
                NewsDetailEntity newsDetailEntity = new NewsDetailEntity();
                newsDetailEntity.setShare_url(user.getShare_url());
                newsDetailEntity.setTitle(user.getName());
                newsDetailEntity.setShare_image(user.getAvatar());
                ShareHelper.share(activity, newsDetailEntity);
                break;
            case R.id.tv_attention_state:
                // A logged-out user is sent to login instead of toggling the follow state.
                if (!AccountUtils.isLogin(activity)) {
                    ActivityUtils.startLoginActivity(activity, LoginType.WUHU_GROUP);
                    return;
                }
                toggleFollow();
                break;
            case R.id.iv_data_all:
                // Icons are set before the page changes; onPageSelected sets them again for the
                // new page, so taps and swipes end in the same state.
                updateTabIcons(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.iv_data_pic:
                updateTabIcons(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_data_video:
                updateTabIcons(2);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the tab icons in step when the user swipes between pages.
        updateTabIcons(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Holds three fragments built once at construction. Each gets the same member id and a "type"
     * of all, pic or video. Page indexes 0, 1 and 2 match the tab ids used in onClick and
     * updateTabIcons.
     */
    class TabPagerAdapter extends BaseFragmentPagerAdapter {
        private List<BaseFragment> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            initFragments();
        }

        private void initFragments() {
            Fragment fragment = new AllMomentsFragment();
            Bundle args = new Bundle();
            args.putString("type", "all");
            args.putInt("id", userId);
            fragment.setArguments(args);
            fragments.add((BaseFragment) fragment);
            fragment = new PicMomentsFragment();
            args = new Bundle();
            args.putString("type", "pic");
            args.putInt("id", userId);
            fragment.setArguments(args);
            fragments.add((BaseFragment) fragment);
            fragment = new VideoMomentsFragment();
            args = new Bundle();
            args.putString("type", "video");
            args.putInt("id", userId);
            fragment.setArguments(args);
            fragments.add((BaseFragment) fragment);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance rather than creating a fragment per call.
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_moments_user;
    }

    /**
     * Scales dp by the display density and truncates toward zero; for example, 64dp at density 3.0
     * gives 192px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    private void follow() {
        // Reached only through toggleFollow, which has already checked that user is non-null.
        FollowHelper.follow(activity, user.getMember_id(),
                new FollowHelper.FollowCallback() {
                    @Override
                    public void onSuccess() {
                        // The local flag and the button change only on success, so a failed
                        // request leaves both as they were.
                        user.setIs_follow(1);
                        updateFollowButton(1);
                    }
                });
    }

    private void unfollow() {
        FollowHelper.unfollow(activity, user.getMember_id(),
                new FollowHelper.UnfollowCallback() {
                    @Override
                    public void onSuccess() {
                        user.setIs_follow(0);
                        updateFollowButton(0);
                    }
                });
    }

    private void updateFollowButton(int flag) {
        if (flag == 1) {
            attentionState.setText(getResources().getString(R.string.attentioned_label));
            attentionState.setTextColor(getResources().getColor(R.color.color_000000));
            attentionState.setBackground(getResources().getDrawable(R.drawable.group_join_attention_bg));
        } else {
            attentionState.setText(getResources().getString(R.string.attention));
            attentionState.setTextColor(getResources().getColor(R.color.color_ffffff));
            attentionState.setBackground(getResources().getDrawable(R.drawable.shape_item_attention_bg));
        }
    }

    private void toggleFollow() {
        if (user == null) return;
        // Chooses the request from the cached flag, which follow and unfollow update when they
        // succeed.
        if (user.getIs_follow() == 1) {
            unfollow();
        } else {
            follow();
        }
    }

    /**
     * Resets all three icons to their unselected images, then highlights pos; a pos outside 0–2
     * leaves all three unselected.
     */
    private void updateTabIcons(int pos) {
        allTab.setImageDrawable(getResources().getDrawable(R.drawable.moments_mine_all_nor));
        picTab.setImageDrawable(getResources().getDrawable(R.drawable.moments_mine_pic_nor));
        videoTab.setImageDrawable(getResources().getDrawable(R.drawable.moments_mine_video_nor));
        switch (pos) {
            case 0:
                allTab.setImageDrawable(getResources().getDrawable(R.drawable.moments_mine_all));
                break;
            case 1:
                picTab.setImageDrawable(getResources().getDrawable(R.drawable.moments_mine_pic));
                break;
            case 2:
                videoTab.setImageDrawable(getResources().getDrawable(R.drawable.moments_mine_video));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
