package com.drabetro.cloud.activities;

import com.wondertek.cj_yun.R;

/**
 * The home of template 4 (SplashActivity.gotoHome): the start data's menus in a bar at the top,
 * the chosen menu's page on a card under it.
 */
public class HomeAppCardActivity extends HomeAppTabActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.aty_home_card;
    }
}
