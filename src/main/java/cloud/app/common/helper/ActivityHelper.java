package cloud.app.common.helper;

import android.app.Activity;
import android.app.AlertDialog;

import com.drabetro.cloud.base.SharePreferenceHelper;
import com.wondertek.cj_yun.R;

/**
 * What a detail screen does once its content is shown: the first time ever, a short guide to
 * the detail screen's bar (write a comment, comments, collect, share; the top bar's more menu).
 */
public class ActivityHelper {

    public static void onDetailReady(Activity activity) {
        if (activity == null || activity.isFinishing() || SharePreferenceHelper.hasShowDetailNewsGuide(activity)) {
            return;
        }
        SharePreferenceHelper.setShowDetailNewsGuide(activity, true);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.detail_news_guide)
                .setPositiveButton(R.string.detail_news_guide_ok, null)
                .show();
    }
}
