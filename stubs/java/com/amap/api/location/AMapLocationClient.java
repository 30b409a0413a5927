/* Stand-in for the closed AMap location SDK (not the real one): keeps the privacy flags it is given. */
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {

    static boolean privacyShown;
    static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
