/*
 * Extends BaseSubscriber with error handling for single-object responses. onFailure(Throwable)
 * turns parse errors, server errors and other failures into a message for onFailure(String). For
 * server codes 401 and 40101 it clears the stored account and broadcasts to a login receiver. Only
 * the application Context is kept, so the subscriber does not hold an Activity alive. onStart
 * shows a long Toast when no network is available.
 */
package com.drabetro.ctmediacloud.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.drabetro.ctmediacloud.R;
import com.drabetro.ctmediacloud.entity.BaseEntity;
import com.drabetro.ctmediacloud.util.AccountUtil;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.ctmediacloud.util.NetworkUtil;

/**
 * CmsSubscriber抽象类，对错误的处理
 */
public abstract class CmsSubscriber<T> extends BaseSubscriber<T> {

    protected Context mApplicationContext;

    public CmsSubscriber(Context mContext) {
        // A null Context throws NullPointerException here, so the null check in onStart only
        // guards against a null application Context.
        this.mApplicationContext = mContext.getApplicationContext();
    }

    @Override
    public void onFailure(Throwable e) {
        if (e instanceof JSONException) {
            onFailure(mApplicationContext.getString(R.string.parsefail));
        } else if (e instanceof CmsException) {
            //401/40101 表示登录失效：清除账号并广播通知重新登录
            try {
                // The CmsException message is parsed as a BaseEntity. A null result or a parse
                // exception falls back to the message of the wrapped Throwable.
                BaseEntity baseEntity = FastJsonTools.createJsonBean(e.getMessage(), BaseEntity.class);
                if (baseEntity != null) {
                    // Code 401 clears the account and broadcasts the server's error text but calls
                    // no onFailure, so the subclass gets no failure callback for it.
                    if (baseEntity.getCode() == 401) {
                        AccountUtil.clearAccount(mApplicationContext);
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Setting the component by class name makes the intent explicit, so only
                        // that receiver in this app's package gets it.
                        intent.setComponent(new ComponentName(mApplicationContext, "com.drabetro.cloud.receiver.RemoteLoginBroadcastReceiver"));
                        intent.setAction("com.drabetro.cloud.receiver.RemoteLoginBroadcastReceiver");
                        intent.putExtra("RemoteLoginBroadcastReceiver", baseEntity.getError());
                        mApplicationContext.sendBroadcast(intent);
                    } else if (baseEntity.getCode() == 40101) {
                        AccountUtil.clearAccount(mApplicationContext);
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(new ComponentName(mApplicationContext, "com.drabetro.cloud.receiver.RemoteLoginBroadcastReceiver"));
                        intent.setAction("com.drabetro.cloud.receiver.RemoteLoginBroadcastReceiver");
                        intent.putExtra("RemoteLoginBroadcastReceiver", baseEntity.getError());
                        intent.putExtra("errorCode",baseEntity.getCode());
                        mApplicationContext.sendBroadcast(intent);
                        onFailure("");
                    } else {
                        onFailure(((CmsException) e).getThrowable().getMessage());
                    }
                } else {
                    onFailure(((CmsException) e).getThrowable().getMessage());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                onFailure(((CmsException) e).getThrowable().getMessage());
            }
        } else {
            onFailure(mApplicationContext.getString(R.string.requestfail));
        }
    }

    @Override
    public abstract void onSuccess(T response);

    public abstract void onFailure(String msg);

    @Override
    public void onStart() {
        super.onStart();
        if (mApplicationContext == null) {
            onCompleted();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(mApplicationContext)) {
            Toast mToast = Toast.makeText(mApplicationContext, null, Toast.LENGTH_LONG);
            mToast.setText(R.string.nonet);
            mToast.show();
            onCompleted();
        }
    }
}
