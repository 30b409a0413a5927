/* Stand-in for the closed DCloud uni-app host SDK (not the real one): the reply channel of one call from a mini program. */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {

    void invoke(Object data);
}
