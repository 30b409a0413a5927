/*
 * Supplies ChannelContentFragment's paging with a local-news request that sends the channel's menu
 * id plus the location singleton's current longitude and latitude, each turned into a string.
 */
package app.core.modules.fragments;

import com.cmstopcloud.librarys.utils.LocationUtils;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A local ("lbs") menu's list: the news near the device's place, as LocationUtils knows it.
 */
public class LbsContentFragment extends ChannelContentFragment {

    @Override
    protected OpenCmsClient requestPage(int page, int pageSize, CmsSubscriber<MenuListEntity> subscriber) {
        // With no channel no request is sent and null is returned in place of a client, so the
        // caller must cope with a null OpenCmsClient.
        if (channel == null) {
            return null;
        }
        LocationUtils location = LocationUtils.getInstance();
        // Longitude is passed before latitude, and the three parameters between pageSize and the
        // coordinates are passed as null.
        return CTMediaCloudRequest.getInstance().requestNewsLocalListData(String.valueOf(channel.getMenuid()), page, pageSize,
                null, null, null, String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()),
                MenuListEntity.class, subscriber);
    }
}
