/* Stand-in for the closed Xinstall SDK (not the real one): it is told its configuration and reports nothing. */
package com.xinstall;

import android.content.Context;

public class XInstall {

    static XINConfiguration configuration;
    static boolean debug;

    public static void init(Context context, XINConfiguration config) {
        configuration = config;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
