/*
 * Answers the mini program's getLocationInfo call from cached fixes only. lastKnownLocation asks
 * each enabled provider for its last fix and keeps the newest, and invoke wraps it with code 0, or
 * with code -1 and an empty data object when none is found.
 */
package com.drabetro.client.event.uni;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * "getLocationInfo": answers with the device's last known place, the newest any enabled provider
 * has: {"code":0,"data":{"latitude","longitude","accuracy"}}, or code -1 when there is none.
 */
public class UniSdkGetLocationInfo {

    public void invoke(Context context, JSONObject options, UniJSCallback callback) {
        // Without a callback there is no one to answer, so no location is read.
        if (callback == null) {
            return;
        }
        Location location = lastKnownLocation(context);
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        if (location != null) {
            data.put("latitude", location.getLatitude());
            data.put("longitude", location.getLongitude());
            data.put("accuracy", location.getAccuracy());
            json.put("code", 0);
            json.put("message", "success");
        } else {
            json.put("code", -1);
            json.put("message", "定位失败");
        }
        // data is always present, empty on failure, so callers can read it without a null check.
        json.put("data", data);
        callback.invoke(json);
    }

    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // getProviders(true) lists enabled providers only. Example: a gps fix at time 1000 and a
        // network fix at 2000 give the network fix; on equal times the first one stays.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // The location permission was withdrawn meanwhile.
                return null;
            }
        }
        return best;
    }
}
