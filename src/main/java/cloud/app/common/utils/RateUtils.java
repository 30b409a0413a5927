package cloud.app.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.drabetro.cloud.base.SharePreferenceHelper;
import com.wondertek.cj_yun.R;

/**
 * Asks the user to rate the app in the app market; the time is kept so the question comes again
 * only after a week.
 */
public class RateUtils {

    public static void showRateDialog(final Activity activity) {
        SharePreferenceHelper.setLastRateTimeAndVersionCode(activity);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_go, (dialog, which) -> {
                    dialog.dismiss();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        // no app market on this device
                    }
                })
                .setNegativeButton(R.string.rate_later, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
