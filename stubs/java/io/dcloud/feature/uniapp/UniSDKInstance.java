/* Stand-in for the closed DCloud uni-app host SDK (not the real one): the page a module is bound to. */
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {

    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    /** The activity that shows the mini program. */
    public Context getContext() {
        return context;
    }
}
