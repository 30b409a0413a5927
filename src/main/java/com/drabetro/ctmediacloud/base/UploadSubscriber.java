package com.drabetro.ctmediacloud.base;

/**
 * An upload's callback; onLoading reports the bytes sent so far, on the main thread.
 */
public abstract class UploadSubscriber<T> extends BaseSubscriber<T> {

    public abstract void onLoading(long current, long count);
}
