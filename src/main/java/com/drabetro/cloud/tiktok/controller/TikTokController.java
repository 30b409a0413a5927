package com.drabetro.cloud.tiktok.controller;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * The short-video player's controller: it has no views of its own. Each page's TikTokView is
 * added to it as a dissociated component, which follows the play state and is dropped again when
 * the player is released for the next page.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Short videos play on any network; there is no mobile-data prompt on these pages.
     */
    @Override
    public boolean showNetWarning() {
        return false;
    }
}
