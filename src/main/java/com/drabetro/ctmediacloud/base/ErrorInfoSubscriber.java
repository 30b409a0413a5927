package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * A subscriber that hands the error itself to onFailure, for screens that show it in detail.
 */
public abstract class ErrorInfoSubscriber<T> extends BaseSubscriber<T> {

    protected Context mContext;

    public ErrorInfoSubscriber(Context context) {
        this.mContext = context;
    }
}
