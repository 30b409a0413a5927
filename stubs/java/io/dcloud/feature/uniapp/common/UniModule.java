/* Stand-in for the closed DCloud uni-app host SDK (not the real one): the base of a module that a mini program calls by name. */
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniModule {

    /** Set by the host when it creates the module for a page. */
    public UniSDKInstance mUniSDKInstance;

    /** The host passes on the results of the screens its page started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
