/*
 * Opens an account item by wrapping its content id, app id and title in a NewItem. It then passes
 * that NewItem to the shared news detail launcher.
 */
package app.common.core.poa.utils;

import android.app.Activity;
import android.view.View;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;

/**
 * Opens an account's item in the detail screen of its kind.
 */
public class InfoItemClickUtils {

    public static void handle(Activity activity, POAInfoItemEntity entity, View view) {
        // Only the content id, the app id and the title are carried over from the entity. No other
        // field of the account item reaches the detail screen.
        NewItem item = new NewItem(entity.getContentid(), entity.getAppid());
        item.setTitle(entity.getTitle());
        ActivityUtils.startNewsDetailActivity(activity, null, null, item, true);
    }
}
