/* Stand-in for the closed JPush SDK (not the real one): the device is never registered for push. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;

    /** The device's push id; "" as it is not registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Not registered: the alias is kept, nothing is sent. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
