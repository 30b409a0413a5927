package app.base.common.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.drabetro.cloud.base.ActivityUtils;
import com.wondertek.cj_yun.R;

/**
 * Looks of the form screens: the submit button in the theme colour while it may be
 * pressed, grey otherwise; the line under a field in the theme colour while the field has focus.
 */
public class ViewStyleUtils {

    public static void setButtonEnabled(Activity activity, Button button, boolean enabled) {
        button.setEnabled(enabled);
        button.setBackgroundColor(enabled ? ActivityUtils.getThemeColor(activity)
                : activity.getResources().getColor(R.color.color_bdbdbd));
    }

    public static void setLineFocused(Activity activity, View line, boolean focused) {
        if (line == null) {
            return;
        }
        line.setBackgroundColor(focused ? ActivityUtils.getThemeColor(activity)
                : activity.getResources().getColor(R.color.color_dedede));
    }
}
