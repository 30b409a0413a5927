/*
 * Reuses the past-programmes list screen to show a channel list for the category taken from the
 * launching intent. initView sets the title to the channel_list string and then calls init, and
 * loadProgrammes requests the list using the parent's subscriber.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;

import com.drabetro.cloud.entities.PastProgrammesEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.wondertek.cj_yun.R;

public class WuHuChannelListActivity extends PastProgrammesActivity {
    private String category;

    @Override
    protected void loadProgrammes() {
        CTMediaCloudRequest
                .getInstance()
                .requestWuHuChannelList(category,PastProgrammesEntity.class, createSubscriber());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            category = this.getIntent().getStringExtra("category");
        }
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(this.getResources().getString(R.string.channel_list));
        init();
    }

}
