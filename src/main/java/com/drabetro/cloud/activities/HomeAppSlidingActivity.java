package com.drabetro.cloud.activities;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.drabetro.cloud.entities.MenuEntity;
import com.wondertek.cj_yun.R;

/**
 * The home of the other templates (SplashActivity.gotoHome): the chosen menu's page, and the start
 * data's menus in a menu that slides in from the side (the header's menu button); choosing a menu
 * shows its page and slides the menu away.
 */
public class HomeAppSlidingActivity extends HomeAppTabActivity {

    private DrawerLayout drawer;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_home_sliding;
    }

    @Override
    protected void initView() {
        super.initView();
        drawer = findView(R.id.home_drawer);
        findView(R.id.home_sliding_toggle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_sliding_toggle) {
            drawer.openDrawer(Gravity.START);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onMenuItemBound(LinearLayout parent, int position, MenuEntity menu) {
        super.onMenuItemBound(parent, position, menu);
        drawer.closeDrawer(Gravity.START);
    }
}
