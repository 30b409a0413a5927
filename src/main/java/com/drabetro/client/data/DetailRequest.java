/*
 * Builds the JSON bodies for a client detail page and posts them through the shared
 * CloudBlobRequest, choosing the media-account endpoint or the plain one from isMp. Viewing time
 * goes through StatisticalUtils instead. A synchronized getInstance keeps one instance for the
 * process, and that instance holds only the application context, so no screen is kept alive by it.
 */
package com.drabetro.client.data;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.config.APIConfig;
import com.drabetro.client.matomo.Statistical;
import com.drabetro.client.matomo.StatisticalUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/** The client detail pages' requests: the detail, like, collect, and the time spent. */
public class DetailRequest {

    /**
     * Made on the first getInstance call; later calls return it whatever context they pass.
     */
    private static DetailRequest INSTANCE;
    private final Context context;

    private DetailRequest(Context context) {
        // The application context outlives the activity that asked first, so keeping it does not
        // hold on to that screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized DetailRequest getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DetailRequest(context);
        }
        return INSTANCE;
    }

    public void getDetail(boolean isMp, String postId, String contentType, CmsSubscriber<String> subscriber) {
        JSONObject body = new JSONObject();
        body.put("uid", postId);
        body.put("content_type", contentType);
        // With isMp the path is the blog detail base plus /detail, otherwise the news list base
        // plus /detail; the post id travels under the key uid.
        CloudBlobRequest.getInstance().postJsonData((isMp ? APIConfig.API_BLOG_DETAIL : APIConfig.API_NEWS_LIST) + "/detail",
                body.toJSONString(), String.class, subscriber);
    }

    /** Sets the like of the content to like. */
    public void like(boolean isMp, boolean like, String postId, CmsSubscriber<String> subscriber) {
        JSONObject body = new JSONObject();
        body.put("media_id", postId);
        body.put("type", 1);
        body.put("is_like", like);
        CloudBlobRequest.getInstance().postJsonData(isMp ? APIConfig.API_MP_LIKE : APIConfig.API_LIKE, body.toJSONString(), String.class, subscriber);
    }

    /** Sets the collection of the content to collect. */
    public void collect(boolean isMp, boolean collect, String postId, CmsSubscriber<String> subscriber) {
        JSONObject body = new JSONObject();
        body.put("media_id", postId);
        body.put("is_collect", collect);
        CloudBlobRequest.getInstance().postJsonData(isMp ? APIConfig.API_MP_COLLECT : APIConfig.API_COLLECT, body.toJSONString(), String.class, subscriber);
    }

    /** Reports the seconds spent on a video (isVideo) or another content. */
    public void videoStatistics(boolean isVideo, long duration, String postId, String trackId) {
        Statistical statistical = new Statistical();
        statistical.setBehavior(isVideo ? "video" : "duration");
        // A null trackId reports the post id in its place, e.g. trackId null and postId p1 gives
        // tid p1.
        statistical.setTid(trackId != null ? trackId : postId);
        statistical.setDuration((int) duration);
        StatisticalUtils.getInstance().sendTJ(context, statistical);
    }
}
