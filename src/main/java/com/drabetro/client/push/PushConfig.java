package com.drabetro.client.push;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;

/**
 * Push settings of the client half: ties the signed-in user's push alias to this device in JPush.
 */
public class PushConfig {

    // JPush answers each alias call with the sequence it was given, so every call gets a new one.
    private static final AtomicInteger sequence = new AtomicInteger();

    /**
     * An empty alias is not sent, so the device keeps the alias it has.
     */
    public static void setJPushAlias(Context context, String alias) {
        if (context == null || TextUtils.isEmpty(alias)) {
            return;
        }
        JPushInterface.setAlias(context.getApplicationContext(), sequence.incrementAndGet(), alias);
    }
}
