package app.core.base.helper;

import android.content.Context;

import com.drabetro.common.SharedPreferencesHelper;

/**
 * What the app sets up once the user has accepted the privacy terms: the consent is stored (the
 * Application starts the third-party SDKs on later starts only when it is), and the CMS client
 * gets the app's context.
 */
public class AppInitHelper {

    public static void init(Context context) {
        SharedPreferencesHelper.getInstance(context).saveKey("user_agreement", true);
        MediaCloudManager.getInstance().setContext(context);
    }
}
