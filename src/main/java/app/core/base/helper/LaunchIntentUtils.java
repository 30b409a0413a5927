package app.core.base.helper;

import android.app.Activity;
import android.content.Intent;

/**
 * Carries what the app was started with (a link's data and extras) on to the home screen.
 */
public class LaunchIntentUtils {

    /** A new intent with the launch intent's data and extras, and no component. */
    public static Intent copyIntent(Intent launchIntent) {
        Intent intent = new Intent();
        if (launchIntent != null) {
            intent.setData(launchIntent.getData());
            if (launchIntent.getExtras() != null) {
                intent.putExtras(launchIntent.getExtras());
            }
        }
        return intent;
    }

    /** A launch by a VIEW link opens the linked page in the browser the system picks. */
    public static void handleLaunchIntent(Activity activity, Intent launchIntent) {
        if (launchIntent != null && Intent.ACTION_VIEW.equals(launchIntent.getAction()) && launchIntent.getData() != null
                && launchIntent.getData().getScheme() != null && launchIntent.getData().getScheme().startsWith("http")) {
            Intent view = new Intent(Intent.ACTION_VIEW, launchIntent.getData());
            if (view.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(view);
            }
        }
    }
}
