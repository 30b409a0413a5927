/*
 * Builds each circles request as a form POST to the CMS "group" endpoint, runs it on an RxJava io
 * thread and delivers the parsed answer to the subscriber on the main thread. The public methods
 * only fill Params with their module's keys and hand them to request. request adds the module
 * name, site id and member token, sends the form, and parses the module's part of the answer. It
 * then converts that part to the requested entity class or to text. The returned OpenCmsClient
 * wraps the subscription. One shared instance reuses one HTTP client.
 */
package app.common.core.feature.group.network;

import com.alibaba.fastjson.JSON;
import com.drabetro.client.CloudBlobApplication;
import com.drabetro.cloud.wuhu.group.entity.CircleHomeEntity;
import com.drabetro.cloud.wuhu.group.entity.CircleItemListEntity;
import com.drabetro.cloud.wuhu.group.entity.FriendListEntity;
import com.drabetro.cloud.wuhu.group.entity.DiggEntity;
import com.drabetro.cloud.wuhu.group.entity.FriendItem;
import com.drabetro.cloud.wuhu.group.entity.GroupCommentEntity;
import com.drabetro.cloud.wuhu.group.entity.GroupTopicDetailEntity;
import com.drabetro.cloud.wuhu.group.entity.TopicCircleEntity;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItemEntity;
import com.drabetro.cloud.wuhu.group.entity.TopicTitleListEntity;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.parsefunc.ParseEntityFunc;
import com.drabetro.ctmediacloud.util.AccountUtil;
import com.wondertek.cj_yun.AppSettings;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The circles' requests to the CMS API "group" (modules=<name>:1), signed with the member's token.
 */
public class GroupApi {

    /**
     * Created lazily by getInstance and kept from then on, so every request shares one client and
     * its connection pool.
     */
    private static GroupApi instance;
    /**
     * Reads wait at most 20 seconds; the other timeouts keep OkHttp's defaults.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().readTimeout(20, TimeUnit.SECONDS).build();

    /**
     * Synchronized so two threads calling at once cannot make two instances.
     */
    public static synchronized GroupApi getInstance() {
        if (instance == null) {
            instance = new GroupApi();
        }
        return instance;
    }

    public OpenCmsClient getCircleHome(int groupId, Subscriber<CircleHomeEntity> subscriber) {
        // with builds a fresh one-key Params, which request then extends.
        return request("circlehome", with("groupid", groupId), CircleHomeEntity.class, subscriber);
    }

    public OpenCmsClient getGroupNewsList(int groupId, String order, int page, int pageSize,
            Subscriber<GroupNewsItemEntity> subscriber, boolean cache) {
        Params params = new Params();
        params.put("groupid", groupId);
        params.put("order", order);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return request("topiclist", params, GroupNewsItemEntity.class, subscriber);
    }

    public OpenCmsClient joinGroup(int groupId, Subscriber<String> subscriber) {
        // Join, exit and checkjoin ask for String, so request hands back the module's data as text
        // instead of an entity.
        return request("join", with("groupid", groupId), String.class, subscriber);
    }

    public OpenCmsClient exitGroup(int groupId, Subscriber<String> subscriber) {
        return request("exit", with("groupid", groupId), String.class, subscriber);
    }

    public OpenCmsClient checkJoinGroup(int groupId, Subscriber<String> subscriber) {
        return request("checkjoin", with("groupid", groupId), String.class, subscriber);
    }

    public OpenCmsClient getTopicTitles(int groupId, Subscriber<TopicTitleListEntity> subscriber) {
        return request("topictitles", with("groupid", groupId), TopicTitleListEntity.class, subscriber);
    }

    public OpenCmsClient publishTopic(int topicId, int groupId, String title, String content, String attachments,
            int type, String longitude, String latitude, String address, Subscriber<String> subscriber) {
        Params params = new Params();
        // This module uses underscored keys (topic_id, group_id) and lng/lat, unlike the other
        // modules' groupid and topicid.
        params.put("topic_id", topicId);
        params.put("group_id", groupId);
        params.put("title", title);
        params.put("content", content);
        params.put("attachments", attachments);
        params.put("type", type);
        params.put("lng", longitude);
        params.put("lat", latitude);
        params.put("address", address);
        return request("publish", params, String.class, subscriber);
    }

    public OpenCmsClient getTopicDetail(int topicId, Subscriber<GroupTopicDetailEntity> subscriber) {
        return request("topicdetail", with("topicid", topicId), GroupTopicDetailEntity.class, subscriber);
    }

    public OpenCmsClient getComments(int groupId, int topicId, int page, int pageSize,
            Subscriber<GroupCommentEntity> subscriber) {
        Params params = new Params();
        params.put("groupid", groupId);
        params.put("topicid", topicId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return request("comments", params, GroupCommentEntity.class, subscriber);
    }

    public OpenCmsClient replyComment(int groupId, int topicId, String content, Subscriber<String> subscriber) {
        Params params = new Params();
        params.put("groupid", groupId);
        params.put("topicid", topicId);
        params.put("content", content);
        return request("reply", params, String.class, subscriber);
    }

    public OpenCmsClient postTopicAction(int topicId, String action, Subscriber<DiggEntity> subscriber) {
        Params params = new Params();
        params.put("topicid", topicId);
        params.put("action", action);
        return request("topicaction", params, DiggEntity.class, subscriber);
    }

    public OpenCmsClient getFriendInfo(int friendId, Subscriber<FriendItem> subscriber) {
        return request("friendinfo", with("friendid", friendId), FriendItem.class, subscriber);
    }

    public OpenCmsClient addFriend(int friendId, Subscriber<String> subscriber) {
        return request("addfriend", with("friendid", friendId), String.class, subscriber);
    }

    public OpenCmsClient deleteFriend(int friendId, Subscriber<String> subscriber) {
        return request("deletefriend", with("friendid", friendId), String.class, subscriber);
    }

    /** The signed-in member's own topics. */
    public OpenCmsClient getMyTopicList(int page, int pageSize, String order, Subscriber<GroupNewsItemEntity> subscriber) {
        return getTopicList("mine", 0, page, pageSize, -1, subscriber, false);
    }

    /** Topics by type: "friend" those of the member memberId, "mine" the signed-in member's. */
    public OpenCmsClient getTopicList(String type, int memberId, int page, int pageSize, int groupId,
            Subscriber<GroupNewsItemEntity> subscriber, boolean cache) {
        Params params = new Params();
        params.put("type", type);
        params.put("memberid", memberId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return request("membertopics", params, GroupNewsItemEntity.class, subscriber);
    }

    /** The circles the signed-in member is in. */
    public OpenCmsClient getMyGroups(Subscriber<CircleItemListEntity> subscriber) {
        // No keys of its own: the member is the one whose token request adds.
        return request("mygroups", new Params(), CircleItemListEntity.class, subscriber);
    }

    /** The signed-in member's friends. */
    public OpenCmsClient getFriends(Subscriber<FriendListEntity> subscriber) {
        return request("friends", new Params(), FriendListEntity.class, subscriber);
    }

    /** The comments written on the signed-in member's topics. */
    public OpenCmsClient getNotices(Subscriber<GroupCommentEntity> subscriber) {
        return request("notices", new Params(), GroupCommentEntity.class, subscriber);
    }

    /** A topic title of a circle with its reads, posts and people taking part. */
    public OpenCmsClient getTopicCircle(int topicId, int groupId, Subscriber<TopicCircleEntity> subscriber) {
        Params params = new Params();
        params.put("topicid", topicId);
        params.put("groupid", groupId);
        return request("topiccircle", params, TopicCircleEntity.class, subscriber);
    }

    /** The posts under a topic title, by order "new" or "digg". */
    public OpenCmsClient getTopicNewsList(int topicId, int groupId, String order, Subscriber<GroupNewsItemEntity> subscriber) {
        Params params = new Params();
        params.put("topicid", topicId);
        params.put("groupid", groupId);
        params.put("order", order);
        // Same topiclist module as getGroupNewsList, here narrowed by topicid and sent without
        // paging keys.
        return request("topiclist", params, GroupNewsItemEntity.class, subscriber);
    }

    /** Circles whose title holds the keyword, with whether the member is in each. */
    public OpenCmsClient getCircleList(String type, String keyword, int page, int pageSize,
            Subscriber<CircleItemListEntity> subscriber) {
        Params params = new Params();
        params.put("type", type);
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return request("circlelist", params, CircleItemListEntity.class, subscriber);
    }

    /** Deletes a post of the signed-in member. */
    public OpenCmsClient deleteTopic(int topicId, Subscriber<String> subscriber) {
        return request("deletetopic", with("topicid", topicId), String.class, subscriber);
    }

    /**
     * A Params holding one pair; a new object each call, since request adds to the Params it is
     * given.
     */
    private static Params with(String key, Object value) {
        Params params = new Params();
        params.put(key, value);
        return params;
    }

    /** Posts the request; a String answer is the module's data as text, else its entity. */
    private <T> OpenCmsClient request(String module, Params params, Class<T> classEntity, Subscriber<T> subscriber) {
        // Adds the module name with ":1", the site id and the member's token to the given Params,
        // changing the caller's object.
        params.put("modules", module + ":1");
        params.put("siteid", AppSettings.siteId);
        // The token is read at each request from the application context, so a sign-in or sign-out
        // counts from the next call on.
        params.put("token", AccountUtil.getToken(CloudBlobApplication.mContext));
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
            // A null value is sent as an empty field rather than passed to the form builder.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // All modules share one URL, the base URL plus "group"; the modules key picks the action.
        Request request = new Request.Builder().url(AppSettings.baseUrl + "group").post(body.build()).build();
        // Parses the answer down to the part named after the module, as a plain object first.
        ParseEntityFunc<Object> parse = new ParseEntityFunc<>(module, Object.class);
        // The call runs synchronously inside the callable; any exception thrown here, from the
        // network or from parsing, reaches the subscriber's onError.
        return new OpenCmsClient(Observable.fromCallable(() -> {
            // try-with-resources closes the response once its body has been read.
            try (Response response = client.newCall(request).execute()) {
                Object data = parse.call(response.body().string());
                // For String the data is stringified, so missing data becomes the text "null"; for
                // other classes it is written back to JSON text and read into the class, so the
                // entity's fields must match the answer's keys.
                return classEntity == String.class ? classEntity.cast(String.valueOf(data))
                        : JSON.parseObject(JSON.toJSONString(data), classEntity);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }
}
