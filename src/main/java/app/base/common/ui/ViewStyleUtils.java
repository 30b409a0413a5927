package app.base.common.ui;

import android.app.Activity;
import android.widget.Button;

import com.drabetro.cloud.base.ActivityUtils;
import com.wondertek.cj_yun.R;

/**
 * Styles of the form buttons.
 */
public class ViewStyleUtils {

    /** Enabled buttons take the theme colour, disabled ones grey. */
    public static void setButtonEnabled(Activity activity, Button button, boolean enabled) {
        button.setEnabled(enabled);
        button.setBackgroundColor(enabled ? ActivityUtils.getThemeColor(activity)
                : activity.getResources().getColor(R.color.color_aaaaaa));
    }
}
