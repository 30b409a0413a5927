package app.core.base.helper;

import android.content.Context;

import com.drabetro.common.SharedPreferencesHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * What the app sets up once the user has accepted the privacy terms: the consent is stored (the
 * Application starts the third-party SDKs on later starts only when it is), the CMS client is
 * set up from the app's server settings, and so is the image loader the screens use.
 */
public class AppInitHelper {

    public static void init(Context context) {
        SharedPreferencesHelper.getInstance(context).saveKey("user_agreement", true);
        MediaCloudManager.getInstance().setContext(context);
        MediaCloudManager.getInstance().init();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }
}
