package com.drabetro.cloud.moments.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.shared.core.utils.StatusBarUtils2;
import app.shared.core.moments.fragments.MomentsMessageFragment;
import app.shared.core.moments.fragments.MomentsNoticeListFragment;
import app.shared.core.moments.api.MomentsApi;
import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.adapters.BaseFragmentPagerAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.ReadMsgEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.viewpagerindicator.CircleTabPageIndicator;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen for the signed-in user. A collapsing header holds the account info and fades into
 * a title bar. Below it are two tabs, notices (0) and messages (1), and the message tab shows an
 * unread badge.
 */
public class MomentsMineActivity extends BaseActivity {

    private ImageView accountPower;
    private ImageView accountIcon;
    private TextView titleLeft;
    private TextView accountName;
    private TextView accountNameView;
    private TextView fansNum;
    private TextView attentionNum;
    private TextView groupNum;
    private RelativeLayout titleLayout;
    private LinearLayout middleLayout;
    private CircleTabPageIndicator indicator;
    private ViewPager viewPager;
    private View dynamicLayout, topicLayout;
    private MinePagerAdapter pagerAdapter;
    private ListItemEntity listItem;
    private float scrollRange;

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initAccountViews() {
        accountIcon = (ImageView) findView(R.id.account_icon);
        accountPower = (ImageView) findView(R.id.account_power);
        accountName = (TextView) findView(R.id.account_name);
        accountNameView = (TextView) findView(R.id.tv_account_name);
        attentionNum = (TextView) findView(R.id.tv_attention_num);
        fansNum = (TextView) findView(R.id.tv_fans_num);
        groupNum = (TextView) findView(R.id.tv_group_num);

        dynamicLayout = findView(R.id.ll_mine_dynamic);
        dynamicLayout.setOnClickListener(this);

        topicLayout = findView(R.id.ll_mine_topic);
        topicLayout.setOnClickListener(this);

        findView(R.id.ll_user_layout).setOnClickListener(this);


    }

    private void initTitleBar() {
        titleLayout = (RelativeLayout) findView(R.id.ll_title);
        middleLayout = (LinearLayout) findView(R.id.rl_middle);
        // Pads the title bar by the status bar height so its contents start below the status bar.
        titleLayout.setPadding(0, StatusBarUtils2.getStatusBarHeight(activity), 0, 0);

        titleLeft = (TextView) findViewById(R.id.title_left);
        titleLeft.setOnClickListener(this);

        BgTool.setTextColorAndIcon(activity, titleLeft, R.string.text_icon_back);
        titleLeft.setTextColor(Color.WHITE);

        AppBarLayout appBarLayout = (AppBarLayout) findView(R.id.group_header);
        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) findView(R.id.toolbar_layout);

        // Measures with UNSPECIFIED specs so the header's natural height is known before the first
        // layout pass.
        toolbarLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Distance the header scrolls before only the 64dp title bar is left. For example, a 600px
        // header at density 3 gives 600 - 192 = 408px. The fade below needs this to be positive.
        scrollRange = toolbarLayout.getMeasuredHeight() - dpToPx(64);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the header is expanded and goes negative while collapsing,
                // so its magnitude is the distance scrolled.
                float realOffset = Math.abs(i);
                float offset = realOffset / scrollRange;
                // Snaps to fully opaque past 90%, so the bar is solid before it fully collapses.
                // This also caps any ratio above 1.
                if (offset > 0.9) {
                    offset = 1F;
                }
                // For example, 204 / 408 = 0.5 gives alpha 127: a half-opaque white bar and a back
                // icon of grey 128.
                int alpha = (int) (255F * offset);
                titleLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                // The back icon darkens from white to black as the background turns white, so it
                // stays readable.
                titleLeft.setTextColor(Color.argb(255, 255 - alpha, 255 - alpha, 255 - alpha));
                middleLayout.setAlpha(offset);
            }
        });

    }

    @Override
    protected void afterViewInit() {
        MomentsApi.getInstance().getUserInfo(ListItemEntity.class, new CmsSubscriber<ListItemEntity>(activity) {
            @Override
            public void onSuccess(ListItemEntity listItemEntity) {
                if (listItemEntity == null) {
                    return;
                }
                listItem = listItemEntity;
                // The same avatar goes into both the header image and the collapsed-bar image.
                ImageLoaderUtils.displayImage(listItemEntity.getAvatar(), accountPower, ImageOptionsUtils.getListOptions(16));
                ImageLoaderUtils.displayImage(listItemEntity.getAvatar(), accountIcon, ImageOptionsUtils.getListOptions(16));
                accountName.setText(listItemEntity.getName());
                accountNameView.setText(listItemEntity.getName());
                fansNum.setText(listItemEntity.getFans_count());
                attentionNum.setText(listItemEntity.getFollow_count());
                // The group count is turned into a String because TextView.setText(int) would
                // treat an int as a resource id.
                groupNum.setText(listItemEntity.getGroup_count() + "");

                ListItemEntity.MessageBea msg = listItemEntity.getMessage();

                // The unread badge is the sum of four categories. The message object and all four
                // parts must be non-null here.
                int i = msg.getAt().getCount() + msg.getAudit().getCount() + msg.getLike().getCount() + msg.getComments().getCount();

                // Index 1 is the message tab.
                indicator.setIndicatorCount(1, i);
                ((MomentsMessageFragment) pagerAdapter.getItem(1)).updateMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        // Registers readMessage as the handler for ReadMsgEntity events. It is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this, "readMessage", ReadMsgEntity.class);
    }

    @Override
    protected void initView() {
        StatusBarUtils2.setStatusBar(MomentsMineActivity.this, Color.TRANSPARENT, false);
        initTitleBar();
        initAccountViews();

        indicator = (CircleTabPageIndicator) findView(R.id.indicator);
        viewPager = (ViewPager) findView(R.id.view_pager);
        pagerAdapter = new MinePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finishActi(activity, 1);
                break;
            case R.id.ll_mine_dynamic:
                startActi(MineDynamicActivity.class);
                break;
            case R.id.ll_mine_topic:
                startActi(MineTopicActivity.class);
                break;
            case R.id.ll_user_layout:
                Intent it = new Intent(activity, MomentsUsersActivity.class);
                // The member id must be a numeric string, or Integer.valueOf throws
                // NumberFormatException.
                it.putExtra("id", Integer.valueOf(AccountUtils.getMemberId(activity)));
                startActivity(it);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears one category's unread count when its messages are read, then refreshes the badge and
     * the message tab. It needs listItem from a successful user-info load. "comment" and any other
     * unknown type fall to the last branch and clear comments.
     */
    public void readMessage(ReadMsgEntity msgType) {
        if ("at".equals(msgType.getType())) {
            listItem.getMessage().getAt().setCount(0);
        } else if ("like".equals(msgType.getType())) {
            listItem.getMessage().getLike().setCount(0);
        } else if ("audit".equals(msgType.getType())) {
            listItem.getMessage().getAudit().setCount(0);
        } else {
            listItem.getMessage().getComments().setCount(0);
        }
        ListItemEntity.MessageBea message = listItem.getMessage();

        int i = message.getAt().getCount() + message.getAudit().getCount() + message.getLike().getCount()
                + message.getComments().getCount();

        indicator.setIndicatorCount(1, i);
        ((MomentsMessageFragment) pagerAdapter.getItem(1)).updateMessage(message);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_moments_mine;
    }

    /**
     * Creates both fragments up front and returns the same instances from getItem. Because of
     * that, casting getItem(1) reaches the live message tab, so the add order must match the tab
     * indexes.
     */
    private class MinePagerAdapter extends BaseFragmentPagerAdapter {

        List<BaseFragment> fragments = new ArrayList<>();


        public MinePagerAdapter(FragmentManager fm) {
            super(fm);
            initFragments();
        }

        private void initFragments() {
            MomentsNoticeListFragment noticeFragment = new MomentsNoticeListFragment();
            fragments.add(noticeFragment);

            MomentsMessageFragment messageFragment = new MomentsMessageFragment();
            messageFragment.setEnableLazyLoad(false);
            fragments.add(messageFragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets the message title.
            if (position == 0) {
                return getString(R.string.notice);
            }
            return getString(R.string.message);
        }
    }

}
