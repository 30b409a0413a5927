/*
 * Shows one video full-screen on the live player, taking its address from the launching intent.
 * initView finds the player and shows its top bar, and afterViewInit loads the video and starts
 * it. The player pauses whenever the screen pauses and is released when the screen is destroyed.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.views.LivePlayerView;
import com.wondertek.cj_yun.R;

/**
 * Plays the video of the intent's "url" on the live player (a group post's or a live room's video).
 */
public class LiveVideoPalyActivity extends BaseFragmentActivity {

    private LivePlayerView player;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_live_video_play;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        player = findView(R.id.live_player);
        player.showTopView();
    }

    @Override
    protected void afterViewInit() {
        // A launch without the "url" extra passes null to the player.
        player.playVideo(getIntent().getStringExtra("url"), "", false);
        player.play();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pausePlayState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.onDestroy(true);
    }
}
