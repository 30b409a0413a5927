/*
 * Reuses the pick list screen, its adapter, its row taps and its subscribe button, but replaces
 * the title and the request. Instead of the type and area extras, the list is queried by the city
 * taken from the stored location areas.
 */
package com.drabetro.cloud.officialaccount.activity;

import com.cmstopcloud.librarys.utils.LocationUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * The official accounts of the device's city (every city's while the location is unknown).
 */
public class JcwSameCityAcitivity extends JCWPickListActivity {

    @Override
    protected String getListTitle() {
        return getString(R.string.jcw_same_city);
    }

    @Override
    protected void request(CmsSubscriber<PlatformListEntity> subscriber) {
        // Takes the second comma-separated field of the areas text, for example "b" from "a,b,c";
        // the limit of -1 keeps empty fields instead of dropping them.
        String city = LocationUtils.getInstance().getAreas().split(",", -1)[1];
        // Like the base class, asks only for page 1 with PAGE_SIZE rows.
        CTMediaCloudRequest.getInstance().requestSameCityList(memberId, 1, PAGE_SIZE, "0", "", city,
                PlatformListEntity.class, subscriber);
    }
}
