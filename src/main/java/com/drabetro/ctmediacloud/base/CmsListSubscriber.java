/*
 * Adapts an RxJava Subscriber that receives a whole List<T> into two callbacks. onNext hands the
 * list to onSuccess, and onError goes through onFailure(Throwable), which turns the error into a
 * message for onFailure(String). onStart checks the held Context and the network, and calls
 * onCompleted when either is missing.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.drabetro.ctmediacloud.R;
import com.drabetro.ctmediacloud.util.NetworkUtil;

import java.util.List;

import rx.Subscriber;

/**
 * 抽象class CmsListSubscriber
 */
public abstract class CmsListSubscriber<T> extends Subscriber<List<T>> {

    private Context mContext;

    public CmsListSubscriber(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    public void onFailure(Throwable e) {
        // Parse errors and any error other than CmsException get fixed string resources. A
        // CmsException shows the message of the Throwable it wraps.
        if (e instanceof JSONException) {
            onFailure(mContext.getString(R.string.parsefail));
        } else if (e instanceof CmsException) {
            onFailure(((CmsException) e).getThrowable().getMessage());
        } else {
            onFailure(mContext.getString(R.string.requestfail));
        }
    }

    public abstract void onSuccess(List<T> response);

    public abstract void onFailure(String msg);

    @Override
    public void onNext(List<T> response) {
        onSuccess(response);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no Context there is nothing to load strings or show a Toast with, so it returns
        // after calling onCompleted.
        if (mContext == null) {
            onCompleted();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            Toast mToast = Toast.makeText(mContext, null, Toast.LENGTH_LONG);
            mToast.setText(R.string.nonet);
            mToast.show();
            onCompleted();
        }
    }
}
