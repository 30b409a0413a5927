/* Stand-in for the closed JPush SDK (not the real one): the device is never registered for push. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The device's push id; "" as it is not registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
