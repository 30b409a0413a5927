/*
 * Flattens a Statistical record into request parameters and sends it to tj.gif on the statistics
 * domain that SwitchServerUtils picks. The device id from DeviceUtils is added to every record.
 * StatisticalTJ builds a record with only a behaviour and an item id.
 * StatisticalTJReadDurationAndPercent builds a view record that also carries the reading time and
 * how far the item was read. Both helpers go through sendTJ.
 */
package com.drabetro.client.matomo;

import android.content.Context;

import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.common.DeviceUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.base.Params;

/**
 * Sends statistics records to the statistics server (`<tj domain>/tj.gif?...`).
 */
public class StatisticalUtils {

    public static final String STATISTICAL_USING = "using";
    public static final String STATISTICAL_VIEW = "view";
    public static final String STATISTICAL_LIKE = "like";
    public static final String STATISTICAL_SHARE = "share";

    private static final StatisticalUtils INSTANCE = new StatisticalUtils();

    public static StatisticalUtils getInstance() {
        return INSTANCE;
    }

    public void sendTJ(Context context, Statistical statistical) {
        Params params = new Params();
        params.put("behavior", statistical.getBehavior());
        params.put("tid", statistical.getTid());
        // Records built by StatisticalTJ send 0 for both duration and percent, because the int
        // fields default to zero.
        params.put("duration", statistical.getDuration());
        params.put("percent", statistical.getPercent());
        params.put("device_id", DeviceUtils.getDeviceId(context));
        CloudBlobRequest.getInstance().tjData(SwitchServerUtils.getTjDomain(context) + "/tj.gif", params);
    }

    public void StatisticalTJ(Context context, String behavior, String trackId) {
        Statistical statistical = new Statistical();
        statistical.setBehavior(behavior);
        statistical.setTid(trackId);
        sendTJ(context, statistical);
    }

    public void StatisticalTJReadDurationAndPercent(Context context, String trackId, long duration, float percent) {
        Statistical statistical = new Statistical();
        statistical.setBehavior(STATISTICAL_VIEW);
        statistical.setTid(trackId);
        // The cast truncates to int, so a duration beyond the int range wraps around.
        statistical.setDuration((int) duration);
        // percent is taken as a fraction; for example 0.456 becomes Math.round(45.6), which is 46.
        statistical.setPercent(Math.round(percent * 100));
        sendTJ(context, statistical);
    }
}
