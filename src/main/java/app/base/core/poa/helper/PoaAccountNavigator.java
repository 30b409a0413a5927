/*
 * Starts the government account detail screen for one account id, through
 * ActivityUtils.startIfPresent.
 */
package app.base.core.poa.helper;

import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.politicalofficialaccount.activity.POADetailActivity;

/**
 * Opens a government account's page.
 */
public class PoaAccountNavigator {

    public static void open(Context context, String accountId) {
        Intent intent = new Intent(context, POADetailActivity.class);
        // The id goes in as a String extra under "accountid", null included.
        intent.putExtra("accountid", accountId);
        ActivityUtils.startIfPresent(context, intent);
    }
}
