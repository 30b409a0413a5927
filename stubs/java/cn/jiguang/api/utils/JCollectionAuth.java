/* Stand-in for the closed JCore SDK (not the real one): keeps the data-collection switch. */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean auth;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }
}
