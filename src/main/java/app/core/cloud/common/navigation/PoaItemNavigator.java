package app.core.cloud.common.navigation;

import android.app.Activity;
import android.view.View;

import app.common.core.poa.utils.InfoItemClickUtils;

import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;

/**
 * Opens an account's item (a notification's article) in the detail screen of its kind.
 */
public class PoaItemNavigator {

    public static void openItem(Activity activity, POAInfoItemEntity item, View view) {
        if (item != null && item.getContentid() != null) {
            InfoItemClickUtils.handle(activity, item, view);
        }
    }
}
