/*
 * Narrows the error handling of CmsSubscriber: a CmsException with code 4004 goes to onError(code,
 * error) instead of onFailure, so subclasses can react to that code. This override does not call
 * super, so the parent's 401/40101 account handling is replaced rather than extended.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.drabetro.ctmediacloud.R;

/**
 * CodeSubscriber
 */
public abstract class CodeSubscriber<T> extends CmsSubscriber<T> {

    public CodeSubscriber(Context mContext) {
        super(mContext);
    }

    @Override
    public void onFailure(Throwable e) {
        if (e instanceof JSONException) {
            onFailure(mApplicationContext.getString(R.string.parsefail));
        } else if (e instanceof CmsException) {
            CmsException cms = ((CmsException) e);
            if (cms.getCode() == 4004) {
                onError(cms.getCode(), cms.getError());
            } else
                onFailure((cms).getThrowable().getMessage());
        } else {
            onFailure(mApplicationContext.getString(R.string.requestfail));
        }
    }

    public void onError(int code, String error) {
    }
}
