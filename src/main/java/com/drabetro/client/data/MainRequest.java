/*
 * Posts the start ad display report through the shared CloudBlobRequest. One instance per process
 * is made lazily under the class lock.
 */
package com.drabetro.client.data;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.config.APIConfig;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/** The client home's requests: the start ad's display report. */
public class MainRequest {

    private static MainRequest INSTANCE;
    private final Context context;

    private MainRequest(Context context) {
        // Only the application context is kept, and the subscriber below receives the same
        // context.
        this.context = context.getApplicationContext();
    }

    public static synchronized MainRequest getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MainRequest(context);
        }
        return INSTANCE;
    }

    /** Reports that a start ad's creative was shown. */
    public void startAdGroupStat(String adId, String creativeId) {
        JSONObject body = new JSONObject();
        body.put("ad_id", adId);
        body.put("creative_id", creativeId);
        // The answer is ignored: both callbacks are empty, so a failed report is neither retried
        // nor shown, and the caller gets nothing back.
        CloudBlobRequest.getInstance().postJsonData(APIConfig.API_START_AD_GROUP_STAT, body.toJSONString(), String.class,
                new CmsSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
    }
}
