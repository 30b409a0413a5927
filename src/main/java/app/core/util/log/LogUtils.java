package app.core.util.log;

import android.util.Log;

/**
 * The app's debug log.
 */
public class LogUtils {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
