/*
 * Shows a group's home screen: a collapsing header filled from a group-head request, a title bar
 * that fades in as that header scrolls away, and four tabs of group content. The group id read in
 * initData is used both for the header request and for every tab fragment's arguments. The fetched
 * groupHead is shared state. The notice, pinned-post, share, join/quit and publish handlers all
 * read it, and join or quit results are written back into it, posted on the EventBus and shown on
 * the join button. Publishing goes through the type dialog. If the camera is chosen, a camera
 * permission check runs before the editor opens.
 */
package com.drabetro.cloud.moments.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.base.core.utils.ImageLoaderUtils;
import app.shared.core.moments.api.MomentsApi;
import lib.cloud.core.moments.fragment.GroupMemberFragment;
import lib.cloud.core.moments.fragment.GroupMomentsFragment;
import app.core.common.share.ShareHelper;
import app.shared.core.utils.StatusBarUtils2;

import com.drabetro.cloud.adapters.BaseFragmentPagerAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.moments.entities.GroupHeadEntity;
import com.drabetro.cloud.moments.entities.ReadMsgEntity;
import com.drabetro.cloud.moments.views.PublishTypeDialog;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.viewpagerindicator.TabPageIndicator;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <h2>群首页</h2>
 * 群首页
 */
public class MomentsGroupActivity extends BaseActivity implements PublishTypeDialog.OnCameraModeListener, ViewPager.OnPageChangeListener {

    /**
     * Pixel distance over which the title bar goes from transparent to opaque. It is set once in
     * initHeader as the collapsing toolbar's measured height minus 64dp.
     */
    private float scrollRange;

    private LinearLayout titleLayout;
    private TextView groupName, titleLeft, titleRight;
    private View divider;
    private ImageView backgroundImage, powerIcon, editButton;
    private TextView accountName, descText, noticeText, topText, attentionState;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    /**
     * Group id from the launching intent's "id" extra, or 0 when the extra is absent. It is passed
     * to the header request and to each tab fragment.
     */
    private int groupId;
    private GroupPagerAdapter pagerAdapter;
    private LoadingView loadingView;
    /**
     * Latest group header from the server. It is null until the first successful load, then
     * updated in place by join and quit results.
     */
    private GroupHeadEntity groupHead;
    private PublishTypeDialog publishDialog;
    /**
     * Keeps the camera mode chosen in the dialog so openPublishEditor can still pick the editor
     * type when permissionCallback calls it.
     */
    private boolean isVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.act_moments_home;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("id", 0);
        }
    }

    @Override
    protected void initView() {
        StatusBarUtils2.setStatusBar(this, Color.TRANSPARENT, false);
        // The title views are looked up before initHeader registers the offset listener that
        // recolours them.
        initTitleBar();
        initHeader();
        editButton = findView(R.id.moments_edit_button);
        editButton.setOnClickListener(this);
        initPublishDialog();

        viewPager = findView(R.id.view_pager);
        tabIndicator = findView(R.id.indicator);
        // The adapter builds all four fragments in its constructor and reads groupId, so initData
        // must have run first.
        pagerAdapter = new GroupPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);

        // Results of the checkPerms call in onCameraChosen arrive in permissionCallback.
        setPermissionCallback(permissionCallback);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Dispatches on the clicked view's id. The notice, pinned-post, publish, share and join
        // handlers read groupHead, which loadGroupHead fills.
        switch (v.getId()) {
            case R.id.group_notice:
                intent.setClass(activity, MomentsNoticeActivity.class);
                intent.putExtra("content", groupHead.getNotice());
                startActivity(intent);
                break;
            case R.id.group_top:
                intent.setClass(activity, MomentsDetailActivity.class);
                // Opens the detail screen for the pinned post; bindGroupHead only makes this row
                // visible when getTop() is non-null.
                intent.putExtra("id", groupHead.getTop().getId());
                startActivity(intent);
                break;
            // Publishing needs login, a loaded header and is_join equal to 1. An is_join of 0
            // means the join request is under review; any other value means the user has not
            // joined.
            case R.id.moments_edit_button:
                if (!AccountUtils.isLogin(activity)) {
                    ActivityUtils.startLoginActivity(activity, LoginType.WUHU_GROUP);
                    return;
                }
                if (groupHead == null) {
                    return;
                }
                if (groupHead.getIs_join() != 1) {
                    ToastUtils.show(activity, groupHead.getIs_join() == 0
                            ? "正在审核加入圈子" : "必须加入圈子才能发布动态");
                    return;
                }
                publishDialog.show();
                break;
            case R.id.title_right:
                // 分享
                if (groupHead == null) {
                    return;
                }
                // Copies the group's share URL, name and thumbnail into a news-detail entity so
                // the generic share helper can be used.
                NewsDetailEntity shareDetail = new NewsDetailEntity();
                shareDetail.setShare_url(groupHead.getShare_url());
                shareDetail.setTitle(groupHead.getName());
                shareDetail.setShare_image(groupHead.getThumb());
                ShareHelper.share(activity, shareDetail);
                break;
            // Join button. While is_join is 0 (pending review), a tap only shows a toast.
            // Otherwise toggleJoin quits when the user has joined and joins when not.
            case R.id.moments_attention_state:
                if (!AccountUtils.isLogin(activity)) {
                    ActivityUtils.startLoginActivity(activity, LoginType.WUHU_GROUP);
                    return;
                }
                if (groupHead == null) {
                    return;
                }
                if (groupHead.getIs_join() == 0) {
                    ToastUtils.show(activity, "正在审核加入圈子");
                    return;
                }
                toggleJoin();
                break;
            case R.id.title_left:
                finishActi(activity, 1);
                break;
        }
    }


    @Override
    protected void afterViewInit() {

        // The header is requested only after the views exist, because its callback fills them.
        loadGroupHead();

    }

    private void initPublishDialog() {
        publishDialog = new PublishTypeDialog(activity);
        publishDialog.setOnCameraModeListener(this);
    }

    private void initHeader() {
        loadingView = findView(R.id.loading_view);
        // Tapping the failed state retries the same header request.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadGroupHead();
            }
        });
        backgroundImage = findView(R.id.imageView);
        powerIcon = findView(R.id.account_power);
        accountName = findView(R.id.account_name);
        descText = findView(R.id.group_desc);
        noticeText = findView(R.id.group_notice);
        topText = findView(R.id.group_top);
        topText.setOnClickListener(this);
        attentionState = (TextView) findView(R.id.moments_attention_state);
        attentionState.setOnClickListener(this);
        noticeText.setOnClickListener(this);
        divider = findView(R.id.line);
        AppBarLayout appBarLayout = findView(R.id.group_header);
        CollapsingToolbarLayout collapsingToolbarLayout = findView(R.id.toolbar_layout);
        // Measures with UNSPECIFIED specs so the toolbar reports its natural height before any
        // layout pass has run.
        collapsingToolbarLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // For example, a 600px toolbar on a density-3 screen gives 600 - 192 = 408px of fade
        // range.
        scrollRange = collapsingToolbarLayout.getMeasuredHeight() - dpToPx( 64);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the AppBarLayout's vertical offset. It is 0 when the header is fully
                // expanded and grows negative as it collapses. With scrollRange 408, an offset of
                // -204 gives alpha 127.
                int alpha = (int) (Math.abs(i) / scrollRange * 255);
                // The bar background and group name fade in together. The back and share icons go
                // from white toward black, so at alpha 255 they are black on a white bar.
                titleLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                groupName.setTextColor(Color.argb(alpha, 0, 0, 0));
                titleLeft.setTextColor(Color.argb(255, 255 - alpha, 255 - alpha, 255 - alpha));
                titleRight.setTextColor(Color.argb(255, 255 - alpha, 255 - alpha, 255 - alpha));
            }
        });
    }

    /**
     * Converts density-independent pixels to pixels for the current display, truncating the
     * fractional part.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    private void loadGroupHead() {
        // Returns early while a request is already running, so repeated retry taps don't start
        // more requests.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        MomentsApi.getInstance().getGroupHead(groupId, GroupHeadEntity.class, new CmsSubscriber<GroupHeadEntity>(activity) {
            @Override
            public void onSuccess(GroupHeadEntity groupHeadEntity) {
                // A null body shows the empty state and leaves groupHead as it was.
                if (groupHeadEntity == null) {
                    loadingView.showEmpty();
                    return;
                }
                // groupHead is assigned before binding so the click handlers use the same data the
                // header shows.
                groupHead = groupHeadEntity;
                loadingView.loadSuccess();
                bindGroupHead(groupHeadEntity);
            }

            @Override
            public void onFailure(String msg) {
                loadingView.showFailed();
            }
        });
    }

    private void updateJoinState(int type) {
        // Maps is_join to the button's look. -1 (not joined) and 0 (pending) both get the join
        // style, and 1 gets the joined style. Any other value leaves the button unchanged.
        if (type == -1 || type == 0) {
            attentionState.setText(getResources().getString(R.string.join_group));
            attentionState.setTextColor(getResources().getColor(R.color.color_000000));
            attentionState.setBackground(getResources().getDrawable(R.drawable.join_moments_bg));
        } else if (type == 1) {
            attentionState.setText(getResources().getString(R.string.joined_group));
            attentionState.setTextColor(getResources().getColor(R.color.color_ffffff));
            attentionState.setBackground(getResources().getDrawable(R.drawable.joined_moments_bg));
        }
    }

    /**
     * 加入和退出群
     */
    private void toggleJoin() {
        // onClick has already checked that groupHead is non-null and filtered out the pending
        // state 0, so the else branch handles the not-joined case.
        if (groupHead.getIs_join() == 1) {
            quitGroup();
        } else {
            joinGroup();
        }

    }

    private void quitGroup() {
        MomentsApi.getInstance().quitGroup(groupHead.getId(), String.class, new CmsSubscriber<String>(activity) {
            @Override
            public void onFailure(String key) {
                ToastUtils.show(activity, getResources().getString(R.string.exit_fail));
            }

            @Override
            public void onSuccess(String msg) {
                // Marks the cached header as not joined (-1) and broadcasts the changed entity to
                // EventBus subscribers. It then restyles the button.
                groupHead.setIs_join(-1);
                EventBus.getDefault().post(groupHead);
                updateJoinState(-1);
            }
        });
    }

    private void joinGroup() {
        MomentsApi.getInstance().joinGroup(groupHead.getId(), GroupHeadEntity.class, new CmsSubscriber<GroupHeadEntity>(activity) {
            @Override
            public void onSuccess(GroupHeadEntity groupHeadEntity) {
                // The server's reply decides the new state: 1 if the user joined at once, 0 if the
                // request awaits review, in which case a toast says it is pending.
                groupHead.setIs_join(groupHeadEntity.getIs_join());
                if (groupHeadEntity.getIs_join() == 0) {
                    ToastUtils.show(activity, "正在审核加入圈子");
                }
                EventBus.getDefault().post(groupHead);
                updateJoinState(groupHeadEntity.getIs_join());

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(activity, getResources().getString(R.string.join_fail));
            }
        });
    }

    private void bindGroupHead(GroupHeadEntity data) {
        groupName.setText(data.getName());
        ImageLoaderUtils.displayImage(data.getBackground(), backgroundImage, ImageOptionsUtils.getListOptions(14));
        ImageLoaderUtils.displayImage(data.getThumb(), powerIcon, ImageOptionsUtils.getListOptions(19));
        accountName.setText(data.getName());
        // The member count and post count are each formatted only when present. A missing count
        // adds an empty string to the concatenation.
        String num = TextUtils.isEmpty(data.getMember_count()) ? "" : String.format(getResources().getString(R.string.member_num), data.getMember_count());
        String count = TextUtils.isEmpty(data.getDynamic_count()) ? "" : String.format(getResources().getString(R.string.dynamic_count), data.getDynamic_count());
        descText.setText(num + count);
        // The notice arrives as HTML. Html.fromHtml turns it into styled text, and the
        // concatenation keeps only its plain characters after the prefix.
        noticeText.setText("公告 " + Html.fromHtml(data.getNotice()));
        // The pinned-post row and its divider are shown only when the group has a pinned post.
        if (data.getTop() == null) {
            topText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            topText.setVisibility(View.VISIBLE);
            topText.setText("置顶 " + data.getTop().getContent());
        }
        updateJoinState(data.getIs_join());

    }

    private void initTitleBar() {
        titleLayout = findView(R.id.ll_title);
        groupName = findView(R.id.tv_name);
        // Back and share are icon-font text set through BgTool. They start white for the
        // transparent bar, and the offset listener recolours them later.
        titleLeft = findViewById(R.id.title_left);
        titleLeft.setOnClickListener(this);
        titleRight = findViewById(R.id.title_right);
        BgTool.setTextColorAndIcon(activity, titleLeft, R.string.text_icon_back);
        titleLeft.setTextColor(Color.WHITE);
        BgTool.setTextColorAndIcon(activity, titleRight, R.string.text_icon_five_share);
        titleRight.setTextColor(Color.WHITE);
        titleRight.setOnClickListener(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives the denied permissions after checkPerms. An empty list means every permission was
     * granted, so the editor opens.
     */
    BaseFragmentActivity.PermissionCallback permissionCallback = new BaseFragmentActivity.PermissionCallback() {
        @Override
        public void noPermission(List<String> deniedList) {
            if (deniedList.size() == 0) {
                openPublishEditor();
                return;
            }
            // Only the first denied permission is checked. When no rationale should be shown for
            // it, a dialog explains the camera permission, and its positive button just closes it.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, deniedList.get(0))) {
                //用户选择不再询问后，弹出相机权限提示对话框
                ActivityUtils.showPermDialog(activity,
                        R.string.camera_perm_dialog_msg,
                        new DialogUtils.OnAlertDialogListener() {
                            @Override
                            public void onPositiveClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick(Dialog dialog, View view) {
                            }
                        });
            }
        }
    };

    @Override
    public void onCameraChosen(boolean isVideo) {
        this.isVideo = isVideo;
        if (checkPerms(new String[]{"android.permission.CAMERA"})) {
            openPublishEditor();
        }

    }

    /**
     * Passes the group's name and id, with type camera_video or camera_img depending on isVideo.
     */
    private void openPublishEditor() {
        Intent intent = new Intent(activity, MomentsEditActivity.class);
        intent.putExtra("name", groupHead.getName());
        intent.putExtra("group_id", groupHead.getId());
        if (isVideo) {
            intent.putExtra("type", "camera_video");
        } else {
            intent.putExtra("type", "camera_img");
        }
        startActivity(intent);
    }


    @Override
    public void onTypeSelected(String type) {
        Intent intent = new Intent();
        intent.setClass(activity, MomentsEditActivity.class);
        intent.putExtra("name", groupHead.getName());
        intent.putExtra("group_id", groupHead.getId());
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 3 is the member tab and the others are moments lists, matching the order in
        // addFragments; the casts depend on that order. The newly selected tab gets
        // onTabResumeFragment.
        if (position == 3) {
            BaseFragment baseFragment = pagerAdapter.getItem(position);
            GroupMemberFragment groupMemberFragment = (GroupMemberFragment) baseFragment;
            groupMemberFragment.onTabResumeFragment();
        } else {
            BaseFragment baseFragment = pagerAdapter.getItem(position);
            GroupMomentsFragment fragment = (GroupMomentsFragment) baseFragment;
            fragment.onTabResumeFragment();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public void sendSuccess(ReadMsgEntity msgEntity) {
        //当前在最新标签页时暂停该页
        if (viewPager.getCurrentItem() == 1) {
            GroupMomentsFragment groupMomentsFragment = (GroupMomentsFragment) pagerAdapter.getItem(1);
            groupMomentsFragment.onTabPauseFragment();

        }
    }


    /**
     * Holds four fragments built once in the constructor. getItem returns those same instances, so
     * onPageSelected and sendSuccess reach the live tab fragments.
     */
    class GroupPagerAdapter extends BaseFragmentPagerAdapter {
        List<BaseFragment> pages = new ArrayList<>();

        public GroupPagerAdapter(FragmentManager fm) {
            super(fm);
            addFragments();
        }

        private void addFragments() {
            // Each tab fragment gets the group id plus a type key: hot, new, recommend and member,
            // for tabs 0 to 3.
            Bundle hotArgs = new Bundle();
            hotArgs.putString("type", "hot");
            hotArgs.putInt("id", groupId);
            GroupMomentsFragment hotFragment = new GroupMomentsFragment();
            hotFragment.setArguments(hotArgs);
            pages.add(hotFragment);

            Bundle newArgs = new Bundle();
            newArgs.putString("type", "new");
            newArgs.putInt("id", groupId);
            GroupMomentsFragment newFragment = new GroupMomentsFragment();
            newFragment.setArguments(newArgs);
            pages.add(newFragment);

            Bundle recommendArgs = new Bundle();
            recommendArgs.putString("type", "recommend");
            recommendArgs.putInt("id", groupId);
            GroupMomentsFragment recommendFragment = new GroupMomentsFragment();
            recommendFragment.setArguments(recommendArgs);
            pages.add(recommendFragment);

            Bundle memberArgs = new Bundle();
            memberArgs.putString("type", "member");
            memberArgs.putInt("id", groupId);
            GroupMemberFragment groupMemberFragment = new GroupMemberFragment();
            groupMemberFragment.setArguments(memberArgs);
            pages.add(groupMemberFragment);
        }


        @Override
        public BaseFragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the order of addFragments, and any position above 2 gets the member
            // title.
            String title;
            switch (position) {
                case 0:
                    title = getString(R.string.hot);
                    break;
                case 1:
                    title = getString(R.string.newest);
                    break;
                case 2:
                    title = getString(R.string.carefully_chosen);
                    break;
                default:
                    title = getString(R.string.member);
                    break;
            }
            return title;
        }
    }

}
