package cloud.app.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What every home screen does once it is shown: on Android 13 and later it asks, once, for the
 * permission to post the app's notifications (push news, audio playing).
 */
public class HomeSetupUtils {

    private static final int REQUEST_NOTIFICATIONS = 300;

    public static void setup(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATIONS);
        }
    }
}
