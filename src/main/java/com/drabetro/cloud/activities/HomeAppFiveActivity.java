/*
 * Drives a home screen on top of HomeBaseActivity. It supplies the layout, fragment and presenter,
 * restyles the header and status bar for each page, and gives the center menu button its icon and
 * tint. After the views exist, afterViewInit sends separate server requests for the privacy
 * agreement, the cancel notice and the count of unseen pushed news. Each request writes its result
 * into AppData or SharePreferenceHelper. It then may show a rating prompt and picks the starting
 * menu item. The center icon gets the theme color when item 2 is bound and the menu bar's image
 * color otherwise.
 */
package com.drabetro.cloud.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cloud.app.common.home.HomeFiveFragment;
import cloud.app.common.home.HomeFivePresenter;
import cloud.app.common.home.HomePresenter;
import cloud.app.common.utils.HomeSetupUtils;
import cloud.app.common.utils.RateUtils;
import cloud.app.common.utils.StatusBarUtils;

import cn.jpush.android.api.JPushInterface;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.AgreementEntity;
import com.drabetro.cloud.entities.DestroyNotice;
import com.drabetro.cloud.entities.ImportantNewsEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.invite.InviteHelper;
import com.drabetro.cloud.views.TopSearchViewFive;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.List;

public class HomeAppFiveActivity extends HomeBaseActivity{
    private LinearLayout mainCenterLayout;
    private ImageView menuIcon;
    private TopSearchViewFive topSearchView;

    private LinearLayout headerLayout;
    @SuppressWarnings("unused")
    private SplashTimer splashTimer;
    /**
     * Last agreement version received from the server; it is written only in
     * requestPrivacyAgreement's success callback.
     */
    private int agreementVersion;
    private RelativeLayout rootLayout;

    /**
     * Countdown with a total duration and tick interval of 0. Both callbacks are empty, so this
     * activity only ever calls cancel() on it, in onDestroy.
     */
    class SplashTimer extends CountDownTimer {
        protected SplashTimer() {
            super(0L, 0L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
        }
    }
    /**
     * 请求隐私权政策
     */
    private void requestPrivacyAgreement(){
        CTMediaCloudRequest.getInstance().getIsAgreePrivacy(AgreementEntity.class, new CmsSubscriber<AgreementEntity>(this) {
            @Override
            public void onSuccess(AgreementEntity result) {
                if(result == null){
                    return;
                }
                // Copies the agreement text, privacy policy and agreement version into the about
                // section of the cached splash entity, so later reads of it return the server's
                // values. A null result leaves the cache untouched and a failure is ignored.
                SplashStartEntity splashStartEntity = AppData.getInstance().getSplashStartEntity(activity);
                splashStartEntity.getAbout().setAgreement(result.getAgreement());
                splashStartEntity.getAbout().setPrivacy_policy(result.getPrivacy());
                agreementVersion = result.getAgreement_version();
                splashStartEntity.getAbout().setAgreement_version(result.getAgreement_version());
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
    /**
     * 初始化
     */
    private void initHeaderView(){
        mHeader.setBackgroundColor(Color.WHITE);
        headerLayout = (LinearLayout) findViewById(R.id.header);
        StatusBarUtils.setColor(this,0,true);
    }

    /**
     * 弹出应用评价窗口的提示框
     */
    private void showRateDialogIfNeeded() {
        // Debug builds never prompt. The preference pair holds the last rating time in slot 0 and
        // a version code in slot 1. A stored 116 in slot 1 stops the prompt.
        if (isDebug)
            return;
        long[] timeArgs = SharePreferenceHelper
                .getLastRateTimeAndVersionCode(this);
        if (timeArgs[1] == 116L)
            return;
        long now = System.currentTimeMillis();
        long timeDiff = now - timeArgs[0];
        // 604,800,000 ms is seven days. A last prompt 8 days ago gives a difference of 691,200,000
        // ms, so the dialog shows. One 6 days ago gives 518,400,000 ms, so it does not.
        long days = 7 * 24 * 60 * 60 * 1000L;
        if (timeDiff >= days)
            RateUtils.showRateDialog(this);
    }

    /**
     * 重要资讯
     */
    private void checkImportantNews() {
        final long startTime = SharePreferenceHelper.getPushListStartDate(this);
        // Asks in the background how many pushed news items arrived since the stored start date.
        // On success the same start date is written back unchanged, and the push list is marked
        // unread only when the unseen count is above zero. A count of 0, a null entity or a
        // failure leaves the read flag as it was.
        CTMediaCloudRequest.getInstance().requestImportNewsUpdateCount(startTime, ImportantNewsEntity.class,
               new CmsBackgroundSubscriber<ImportantNewsEntity>(this) {
                   @Override
                   public void onSuccess(ImportantNewsEntity entity) {
                       SharePreferenceHelper.setPushListStartDate(HomeAppFiveActivity.this, startTime);
                       if (entity != null) {
                           if (entity.getNo_view_count() > 0)
                               SharePreferenceHelper.setPushListReaded(HomeAppFiveActivity.this, false);
                       }
                   }

                   @Override
                   public void onFailure(String error) {

                   }
               });

    }

    /**
     * 注销通知
     */
    private void requestCancelNotice(){
        CTMediaCloudRequest.getInstance().getCancelNotice(DestroyNotice.class, new CmsSubscriber<DestroyNotice>(this) {
            @Override
            public void onSuccess(DestroyNotice result) {
                if(result == null){
                    return;
                }
                // A null notice is ignored; otherwise it replaces the cancel notice held by
                // AppData.
                AppData.getInstance().setCancelNotice(result,activity);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_home_five;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initView() {
        mainCenterLayout = (LinearLayout) findView(R.id.main_center);
        menuIcon = (ImageView)findView(R.id.iv_menu_icon);
        // The listener is attached before super.initView(). A click acts only with at least three
        // menu items: it selects index 2 in the menu bar and calls onMenuItemBound directly with a
        // null parent, which tints the icon with the theme color. With fewer items, or no splash
        // menu, the click does nothing.
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<MenuEntity> menu = splashMenu != null ? splashMenu.getMenu() : null;
                if (menu != null && menu.size() >= 3) {
                    menuBar.selectItem(2);
                    onMenuItemBound(null, 2, menu.get(2));
                }
            }
        });
        // The base-class views used below (mHeader through initHeaderView, iv_comment, iv_share,
        // header_title) are only touched after this call.
        super.initView();
        initHeaderView();
        topSearchView = (TopSearchViewFive)findView(R.id.search_view_five);
        iv_comment.setVisibility(View.GONE);
        iv_share.setVisibility(View.GONE);
        header_title.setTextColor(getResources().getColor(R.color.color_000000));
        rootLayout = (RelativeLayout) findView(com.drabetro.icecityplus.R.id.root_layout);
        // Writes the JPush registration id to the log at error level.
        Log.e("RegistrationID", "RegistrationID = " + JPushInterface.getRegistrationID(activity));
    }

    @Override
    protected BaseFragment createFragment() {
        return new HomeFiveFragment();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomeFivePresenter();
    }

    @Override
    protected HomePresenter getPresenter() {
        // The cast throws ClassCastException if presenter holds any HomePresenter other than a
        // HomeFivePresenter.
        return (HomeFivePresenter) presenter;
    }

    @Override
    protected void refreshMenu() {
        super.refreshMenu();
        // The center layout appears only with four or more menu items and is hidden with fewer. A
        // null list leaves its visibility unchanged.
        List<MenuEntity> menu = splashMenu.getMenu();
        if (menu != null) {
            if (menu.size() >= 4) {
                mainCenterLayout.setVisibility(View.VISIBLE);
                menu.get(2).getIcon();
            } else {
                mainCenterLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void applyLayoutForPage(int mode) {
        iv_comment.setVisibility(View.GONE);
        iv_share.setVisibility(View.GONE);
        // Both branches center the header and hide the search view; only the status bar call
        // differs. For HomeFivePresenter, a selected menu with children gets setColorAndMode, and
        // one without children gets the same setColor as the other branch.
        if (presenter instanceof HomeFivePresenter) {
            headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            topSearchView.setVisibility(View.GONE);
            if (!selectedMenu.isHaschild()) {
                StatusBarUtils.setColor(this,0,true);
            } else {
                StatusBarUtils.setColorAndMode(this,0,false,false);
            }
        } else  {
            headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            topSearchView.setVisibility(View.GONE);
            StatusBarUtils.setColor(this, 0,true);

        }
        // Padding is reset to zero on every page change before the base class applies its layout
        // for the mode.
        rootLayout.setPadding(0, 0, 0, 0);
        super.applyLayoutForPage(mode);
    }

    @Override
    protected void updateHeaderVisibility() {
        // Menus with child items hide the header entirely; all others show it.
        if (selectedMenu.isHaschild()) {
            mHeader.setVisibility(View.GONE);
        } else {
            mHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void hideRightHeader() {
        super.hideRightHeader();
        iv_comment.setVisibility(View.GONE);
    }

    @Override
    protected void setShareIcon() {
        // Draws the share button as a black text icon.
        BgTool.setTextColorAndIcon(this, iv_share, R.string.text_icon_five_share, Color.BLACK);
    }


    @Override
    protected void afterViewInit() {
        // The three requests do not depend on one another, and each changes stored data only when
        // it succeeds with a non-null result.
        HomeSetupUtils.setup(this);
        requestPrivacyAgreement();
        requestCancelNotice();
        checkImportantNews();
        showRateDialogIfNeeded();
        inviteHelper = new InviteHelper(this);
        // A non-empty menu shows item 2 (item 0 when there are fewer than three) and its icon on
        // the center button, tinted with the theme color. Otherwise a settings placeholder with
        // id -2 is shown at index 0.
        if (splashMenu != null && splashMenu.getMenu() != null && !splashMenu.getMenu().isEmpty()) {
            if (splashMenu.getMenu().size() > 2) {
                selectedIndex = 2;
            }
            currentMenu = splashMenu.getMenu().get(selectedIndex);
            ImageLoader.getInstance().displayImage(currentMenu.getIcon(), menuIcon, ImageOptionsUtils.getListOptions(R.drawable.icon_main_menu));
            menuIcon.setColorFilter(ActivityUtils.getThemeColor(activity));
            menuBar.selectItem(selectedIndex);
            showMenu(currentMenu);
        } else {
            currentMenu = new MenuEntity(-2, getString(R.string.setting), "");
            selectedIndex = 0;
            showMenu(currentMenu);
            menuBar.selectItem(selectedIndex);

        }

    }

    @Override
    public void onMenuItemBound(LinearLayout parent, int position, MenuEntity menu) {
        super.onMenuItemBound(parent, position, menu);
        // Also called directly by the center button's click handler with a null parent. Position 2
        // gets the theme color; any other position gets the menu bar's regular image color.
        if (position == 2) {
            menuIcon.setColorFilter(ActivityUtils.getThemeColor(activity));
        }else {
            menuIcon.setColorFilter(menuBar.getImageColor());
        }
    }

    @Override
    protected Class getNewsActivityClass() {
        return FiveImportNewsActivity.class;
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the base class tears down; a null timer is skipped.
        if(splashTimer != null){
            splashTimer.cancel();
        }
        super.onDestroy();
    }
}
