/*
 * Shows an announcement. initData reads the "content" string extra from the launching intent, and
 * initView titles the screen and renders that string as HTML in the tv_content text view. initView
 * uses the value that initData stored, so it needs initData to have run first.
 */
package com.drabetro.cloud.moments.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.moments.views.TitleView;
import com.wondertek.cj_yun.R;

public class MomentsNoticeActivity extends BaseActivity {

    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.act_moments_notice;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() == null) {
            return;
        }
        content = getIntent().getStringExtra("content");
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle("公告");
        TextView contentView = (TextView) findView(R.id.tv_content);
        // Html.fromHtml turns the markup in the extra into styled text, so tags are shown
        // formatted rather than as raw text.
        contentView.setText(Html.fromHtml(content));
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {
    }
}
