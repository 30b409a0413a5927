/*
 * Opens a service's URL in LinkActivity, with the service title passed along, and opens nothing
 * when there is no URL.
 */
package app.base.core.poa.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;

/**
 * Opens an account's service: its page in the app's web screen.
 */
public class ServiceNavigator {

    public static void open(Context context, POAServiceEntity service) {
        // A null service, or one with a null or empty URL, returns without starting anything and
        // without any message.
        if (service == null || TextUtils.isEmpty(service.getUrl())) {
            return;
        }
        Intent intent = new Intent(context, LinkActivity.class);
        intent.putExtra("url", service.getUrl());
        // The title goes along with the URL and may be null.
        intent.putExtra("title", service.getTitle());
        ActivityUtils.startIfPresent(context, intent);
    }
}
