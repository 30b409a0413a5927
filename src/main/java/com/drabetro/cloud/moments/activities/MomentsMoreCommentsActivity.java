/*
 * An activity whose hooks are all empty: getLayoutId returns 0 as the layout id, and initData,
 * initView, afterViewInit and onClick do nothing.
 */
package com.drabetro.cloud.moments.activities;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.BaseActivity;

public class MomentsMoreCommentsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {

    }
}
