/* Stand-in for the closed DCloud uni-app host SDK (not the real one): a running mini program. */
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    boolean isRuning();

    boolean closeUniMP();
}
