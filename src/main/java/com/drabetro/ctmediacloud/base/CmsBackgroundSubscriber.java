package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * A CmsSubscriber for requests that run in the background: no toast when there is no network.
 */
public abstract class CmsBackgroundSubscriber<T> extends CmsSubscriber<T> {

    public CmsBackgroundSubscriber(Context context) {
        super(context);
    }

    @Override
    public void onStart() {
    }
}
