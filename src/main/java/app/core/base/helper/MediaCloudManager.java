package app.core.base.helper;

import android.content.Context;

import com.drabetro.ctmediacloud.CTMediaCloudConfig;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.wondertek.cj_yun.AppSettings;

/**
 * Sets up the CMS client (CTMediaCloudRequest) from the app's server settings, with its answer
 * cache.
 */
public class MediaCloudManager {

    private static final MediaCloudManager INSTANCE = new MediaCloudManager();
    private Context context;

    public static MediaCloudManager getInstance() {
        return INSTANCE;
    }

    /** The application context the client is made with; AppInitHelper gives it. */
    void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init() {
        CTMediaCloudRequest.getInstance().init(new CTMediaCloudConfig.Builder(context)
                .baseUrl(AppSettings.baseUrl)
                .liveBaseUrl(AppSettings.liveBaseUrl)
                .siteId(AppSettings.siteId)
                .secretSign(AppSettings.secretSign)
                .cacheCallback(new MediaCloudCache(context))
                .build());
    }
}
