/*
 * Supplies ChannelContentFragment's paging with the server's paged video-list request, keyed by
 * the channel's menu id as a string; each page arrives as a MenuListEntity through the subscriber.
 */
package app.core.modules.video.fragment;

import app.core.modules.fragments.ChannelContentFragment;

import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A video menu's list (appid 308), paged through the server's video list request.
 */
public class VideoContentFragment extends ChannelContentFragment {

    @Override
    protected OpenCmsClient requestPage(int page, int pageSize, CmsSubscriber<MenuListEntity> subscriber) {
        // With no channel nothing is sent and null is returned in place of a client.
        if (channel == null) {
            return null;
        }
        return CTMediaCloudRequest.getInstance().requestVideoListByPage(String.valueOf(channel.getMenuid()), page, pageSize,
                MenuListEntity.class, subscriber);
    }
}
