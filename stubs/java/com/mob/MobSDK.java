/* Stand-in for the closed MobSDK (not the real one): keeps the context it is started with and
 * the user's answer to the privacy policy. */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;
    private static Boolean policyGranted;

    public static void init(Context appContext) {
        context = appContext;
    }

    /** Records the answer and reports it as submitted. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
