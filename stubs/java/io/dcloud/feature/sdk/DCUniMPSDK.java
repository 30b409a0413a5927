/*
 * Stand-in for the closed DCloud uni-app host SDK (not the real one): it keeps its settings and
 * reports itself initialised; it runs no mini program.
 */
package io.dcloud.feature.sdk;

import android.content.Context;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;

public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    private DCSDKInitConfig config;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.config = config;
        if (callback != null) {
            callback.onInitFinished(true);
        }
    }
}
