package com.drabetro.client.player;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/** The start ad video's controller: no views of its own, only its components (the thumb). */
public class AdVideoController extends BaseVideoController {

    public AdVideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }
}
