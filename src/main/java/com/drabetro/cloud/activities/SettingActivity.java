/*
 * Hosts SettingContentFragment in setting_frame, passing isSettingActi as true, under an empty
 * title. The other lifecycle hooks and onClick do nothing.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.modules.fragments.SettingContentFragment;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.views.TitleView;
import com.wondertek.cj_yun.R;

/**
 * 设置Activity
 */
public class SettingActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.aty_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle("");
        Fragment contentFragment = new SettingContentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSettingActi", true);
        contentFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.setting_frame, contentFragment).commit();
    }

    @Override
    public void onClick(View v) {

    }
}
