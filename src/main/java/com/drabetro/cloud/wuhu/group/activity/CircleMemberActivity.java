/*
 * Shows the member list of one group. The screen reads `groupId` from the Intent, sets the title,
 * and then places a `CircleMemberFragment` in the container with the id passed in its arguments.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.wuhu.group.fragments.CircleMemberFragment;
import com.wondertek.cj_yun.R;

public class CircleMemberActivity extends BaseFragmentActivity {

    private TitleView titleView;
    private int groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_circle_member;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", -1);
        }
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.circle_member);
    }

    @Override
    protected void afterViewInit() {

        Fragment fragment = new CircleMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", groupId);
        fragment.setArguments(bundle);
        // `commitAllowingStateLoss` lets the commit go ahead even after state has been saved,
        // where a plain `commit` would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {

    }
}
