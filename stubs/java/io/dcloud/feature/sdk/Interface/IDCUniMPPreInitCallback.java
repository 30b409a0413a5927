/* Stand-in for the closed DCloud uni-app host SDK (not the real one). */
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPPreInitCallback {
    void onInitFinished(boolean isSuccess);
}
