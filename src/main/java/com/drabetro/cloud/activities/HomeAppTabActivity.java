package com.drabetro.cloud.activities;

import cloud.app.common.home.HomeFiveFragment;
import cloud.app.common.home.HomePresenter;

import com.drabetro.cloud.base.BaseFragment;
import com.wondertek.cj_yun.R;

/**
 * The home of template 2 (SplashActivity.gotoHome): the start data's menus as tabs in the bar at
 * the bottom, each menu's page above it.
 */
public class HomeAppTabActivity extends HomeBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.aty_home_tab;
    }

    @Override
    protected BaseFragment createFragment() {
        return new HomeFiveFragment();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter() {
        };
    }

    @Override
    protected HomePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected Class getNewsActivityClass() {
        return FiveImportNewsActivity.class;
    }

    @Override
    protected void afterViewInit() {
        if (splashMenu != null && splashMenu.getMenu() != null && !splashMenu.getMenu().isEmpty()) {
            menuBar.selectItem(0);
            showMenu(splashMenu.getMenu().get(0));
        }
    }
}
