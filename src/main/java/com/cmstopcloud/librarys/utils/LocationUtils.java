package com.cmstopcloud.librarys.utils;

import com.tencent.map.geolocation.TencentLocation;

/**
 * The device's place (a Tencent location), as far as the app knows it; with none, getLocation is
 * null, the coordinates are 0 and getAreas is ",,".
 */
public class LocationUtils {

    private static LocationUtils instance;
    private volatile TencentLocation location;
    private volatile String province = "";
    private volatile String city = "";
    private volatile String district = "";
    private volatile OnLocationChangedListener listener;

    private LocationUtils() {
    }

    public static synchronized LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    /**
     * The listener hears of each new place; null stops the callbacks.
     */
    public void setOnLocationChangedListener(OnLocationChangedListener listener) {
        this.listener = listener;
    }

    public TencentLocation getLocation() {
        return location;
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * "province,city,district", each part empty when unknown.
     */
    public String getAreas() {
        return province + "," + city + "," + district;
    }

    public interface OnLocationChangedListener {
        void onLocationChanged(TencentLocation location);
    }
}
