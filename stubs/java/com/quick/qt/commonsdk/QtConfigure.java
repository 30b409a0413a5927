/* Stand-in for the closed QuickTracking analytics SDK (not the real one): it sends nothing anywhere. */
package com.quick.qt.commonsdk;

import android.content.Context;

import java.util.UUID;

public class QtConfigure {

    static boolean initialized;
    private static String umid;

    public static void setCustomDomain(String primaryDomain, String standbyDomain) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void enableSDKMonitor(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }

    /** An id for this install, made once. */
    public static synchronized String getUMIDString(Context context) {
        if (umid == null) {
            umid = UUID.randomUUID().toString();
        }
        return umid;
    }
}
