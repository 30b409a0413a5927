/*
 * Holds one shared instance that passes a topic id and the caller's subscriber to GroupApi's topic
 * detail call. It hands back the OpenCmsClient that this call returns.
 */
package app.core.modules.circle.group.request;

import app.common.core.feature.group.network.GroupApi;

import com.drabetro.cloud.wuhu.group.entity.GroupTopicDetailEntity;
import com.drabetro.ctmediacloud.OpenCmsClient;

import rx.Subscriber;

/**
 * The topic detail request of the circles.
 */
public class GroupRequest {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final GroupRequest instance = new GroupRequest();

    public static GroupRequest getInstance() {
        return instance;
    }

    public OpenCmsClient requestTopicDetail(int topicId, Subscriber<GroupTopicDetailEntity> subscriber) {
        return GroupApi.getInstance().getTopicDetail(topicId, subscriber);
    }
}
