package app.shared.core.moments.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.client.CloudBlobApplication;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.ApiService;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.parsefunc.ParseEntityFunc;
import com.drabetro.ctmediacloud.util.AccountUtil;
import com.drabetro.cloud.moments.entities.HeadEntity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.wondertek.cj_yun.AppSettings;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The moments requests of the CMS API (api "moments"): topics, search, contacts to mention and
 * publishing a post. Each answers the module's data read as the given class.
 */
public class MomentsApi {
    private static final String API = "moments";
    private static MomentsApi instance;

    public static synchronized MomentsApi getInstance() {
        if (instance == null) {
            instance = new MomentsApi();
        }
        return instance;
    }

    private <T> OpenCmsClient get(String module, Params params, Class<T> type, Subscriber<T> subscriber) {
        params.put("modules", module + ":1");
        params.put("siteid", AppSettings.siteId);
        params.put("clientid", "1");
        params.put("type", "android");
        params.put("token", AccountUtil.getToken(CloudBlobApplication.mContext));
        ApiService service = new Retrofit.Builder()
                .baseUrl(AppSettings.baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
        return new OpenCmsClient(service.postUrlData(AppSettings.baseUrl + API, params.getUrlParams())
                .subscribeOn(Schedulers.io())
                .map(new ParseEntityFunc<T>(module, type) {
                    @Override
                    protected T parse(JSONObject data) {
                        // the moments entities hold non-static inner classes, which only a parse of the text can make
                        return data == null ? null : JSON.parseObject(data.getString(functionName), classEntity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /** The topics, hot first; type 0 for all. */
    public <T> OpenCmsClient requestTopicList(int page, int pageSize, int type, Class<T> classEntity, Subscriber<T> subscriber) {
        Params params = new Params();
        params.put("page", page);
        params.put("pagesize", pageSize);
        params.put("topic_type", type);
        return get("topiclist", params, classEntity, subscriber);
    }

    /** Searches the topics ("topic") or groups ("group") whose name holds the keyword. */
    public <T> OpenCmsClient search(int page, int pageSize, String keyword, String type, Class<T> classEntity, Subscriber<T> subscriber) {
        Params params = new Params();
        params.put("page", page);
        params.put("pagesize", pageSize);
        params.put("keyword", keyword);
        params.put("search_type", type);
        return get("search", params, classEntity, subscriber);
    }

    /** The members the signed-in member can mention. */
    public <T> OpenCmsClient requestContacts(int page, int pageSize, Class<T> classEntity, Subscriber<T> subscriber) {
        Params params = new Params();
        params.put("page", page);
        params.put("pagesize", pageSize);
        return get("contacts", params, classEntity, subscriber);
    }

    /**
     * Publishes a post of the signed-in member: its text, mentioned member ids (JSON), group,
     * topic, uploaded media (JSON of MomentsMediaItem) and place.
     */
    public OpenCmsClient publishMoment(String atUserIds, int groupId, int topicId, String content, String attachments,
                                       int hasVideo, String longitude, String latitude, String address,
                                       Subscriber<ListItemEntity> subscriber) {
        Params params = new Params();
        params.put("at_user_ids", atUserIds);
        params.put("group_id", groupId);
        params.put("topic_id", topicId);
        params.put("content", content);
        params.put("attachments", attachments);
        params.put("has_video", hasVideo);
        params.put("longitude", longitude == null ? "" : longitude);
        params.put("latitude", latitude == null ? "" : latitude);
        params.put("address", address == null ? "" : address);
        return get("publish", params, ListItemEntity.class, subscriber);
    }

    private <T> OpenCmsClient paged(String module, int page, int pageSize, Params params, Class<T> type, Subscriber<T> subscriber) {
        params.put("page", page);
        params.put("pagesize", pageSize);
        return get(module, params, type, subscriber);
    }

    private Params with(String key, Object value) {
        Params params = new Params();
        params.put(key, value);
        return params;
    }

    /** One post with its group and the members who liked it. */
    public <T> OpenCmsClient getMomentsDetail(int id, Class<T> classEntity, Subscriber<T> subscriber) {
        return get("detail", with("id", id), classEntity, subscriber);
    }

    /** A page of a post's comments, each with its replies. */
    public <T> OpenCmsClient getCommentList(int contentId, int page, int pageSize, Class<T> classEntity, Subscriber<T> subscriber) {
        return paged("commentlist", page, pageSize, with("content_id", contentId), classEntity, subscriber);
    }

    /** Comments on a post (replyId 0) or replies to its comment replyId; answers the new comment. */
    public <T> OpenCmsClient addComment(int contentId, int replyId, String content, Class<T> classEntity, Subscriber<T> subscriber) {
        Params params = with("content_id", contentId);
        params.put("reply_id", replyId);
        params.put("content", content);
        return get("comment", params, classEntity, subscriber);
    }

    /**
     * A member's action on one id: like (digg) or unlike (undigg) a post by content_id, follow or
     * unfollow a member by member_id. done runs once the server took it; a refusal is shown.
     */
    public void act(final Context context, String module, String key, int id, final Runnable done) {
        get(module, with(key, id), Object.class, new CmsSubscriber<Object>(context) {
            @Override
            public void onSuccess(Object entity) {
                done.run();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(context, error);
            }
        });
    }

    /** The members who liked a post. */
    public <T> OpenCmsClient getDiggList(int page, int pageSize, int contentId, Class<T> classEntity, Subscriber<T> subscriber) {
        return paged("digglist", page, pageSize, with("content_id", contentId), classEntity, subscriber);
    }

    /** A group's head; is_join tells whether the signed-in member joined it. */
    public <T> OpenCmsClient getGroupHead(int groupId, Class<T> classEntity, Subscriber<T> subscriber) {
        return get("grouphead", with("group_id", groupId), classEntity, subscriber);
    }

    public <T> OpenCmsClient joinGroup(int groupId, Class<T> classEntity, Subscriber<T> subscriber) {
        return get("joingroup", with("group_id", groupId), classEntity, subscriber);
    }

    public <T> OpenCmsClient quitGroup(int groupId, Class<T> classEntity, Subscriber<T> subscriber) {
        return get("quitgroup", with("group_id", groupId), classEntity, subscriber);
    }

    /** A group's posts: type "hot", "new" or "recommend". */
    public <T> OpenCmsClient getGroupMoments(int page, int pageSize, int groupId, String type, Class<T> classEntity, Subscriber<T> subscriber) {
        Params params = with("group_id", groupId);
        params.put("list_type", type);
        return paged("groupmoments", page, pageSize, params, classEntity, subscriber);
    }

    public <T> OpenCmsClient getGroupMembers(int page, int pageSize, int groupId, Class<T> classEntity, Subscriber<T> subscriber) {
        return paged("groupmembers", page, pageSize, with("group_id", groupId), classEntity, subscriber);
    }

    /** A member's page: name, counts and whether the signed-in member follows them. */
    public <T> OpenCmsClient getMemberInfo(int memberId, Class<T> classEntity, Subscriber<T> subscriber) {
        return get("memberinfo", with("member_id", memberId), classEntity, subscriber);
    }

    /** A member's posts: type "all", "pic" or "video". */
    public <T> OpenCmsClient getMemberMoments(int page, int pageSize, int memberId, String type, Class<T> classEntity, Subscriber<T> subscriber) {
        Params params = with("member_id", memberId);
        params.put("list_type", type);
        return paged("membermoments", page, pageSize, params, classEntity, subscriber);
    }

    /** A topic's head and a page of its posts. */
    public <T> OpenCmsClient getTopicDetail(int page, int pageSize, int topicId, Class<T> classEntity, Subscriber<T> subscriber) {
        return paged("topicdetail", page, pageSize, with("topic_id", topicId), classEntity, subscriber);
    }

    /** The signed-in member's own posts of a review state: "pass", "audit" or "reject". */
    public <T> OpenCmsClient getMineDynamicList(int page, int pageSize, String state, Class<T> classEntity, Subscriber<T> subscriber) {
        return paged("minedynamic", page, pageSize, with("state", state), classEntity, subscriber);
    }

    /** Deletes a post of the signed-in member. */
    public <T> OpenCmsClient deleteMoment(int contentId, Class<T> classEntity, Subscriber<T> subscriber) {
        return get("delete", with("content_id", contentId), classEntity, subscriber);
    }

    /** The groups and topics whose name holds the keyword; an empty one gives all. */
    public <T> OpenCmsClient search(String keyword, Class<T> classEntity, Subscriber<T> subscriber) {
        return search(1, 20, keyword, "all", classEntity, subscriber);
    }

    /** The topics the signed-in member posted in. */
    public <T> OpenCmsClient getMineTopicList(int page, int pageSize, Class<T> classEntity, Subscriber<T> subscriber) {
        return paged("minetopics", page, pageSize, new Params(), classEntity, subscriber);
    }

    /** The signed-in member's notices of a kind: "at", "like", "audit" or "comment". */
    public <T> OpenCmsClient getNotifyList(String tab, int page, int pageSize, Class<T> classEntity, Subscriber<T> subscriber) {
        return paged("notifylist", page, pageSize, with("tab", tab), classEntity, subscriber);
    }

    /** The signed-in member's comments of a review status (-1 for all). */
    public <T> OpenCmsClient getComments(int status, int page, int pageSize, Class<T> classEntity, Subscriber<T> subscriber) {
        return paged("mycomments", page, pageSize, with("status", status), classEntity, subscriber);
    }

    public <T> OpenCmsClient deleteComment(int id, Class<T> classEntity, Subscriber<T> subscriber) {
        return get("deletecomment", with("id", id), classEntity, subscriber);
    }

    /** The posts with a video, newest first. */
    public <T> OpenCmsClient getVideoDynamicList(int page, int pageSize, Class<T> classEntity, Subscriber<T> subscriber) {
        return paged("list", page, pageSize, with("list_type", "video"), classEntity, subscriber);
    }

    /** The signed-in member's page with the counts of unread notices of each kind. */
    public <T> OpenCmsClient getUserInfo(Class<T> classEntity, Subscriber<T> subscriber) {
        return get("userinfo", new Params(), classEntity, subscriber);
    }

    /** The slides and kinds of the topic list. */
    public OpenCmsClient getTopicHead(Subscriber<HeadEntity> subscriber) {
        return get("topichead", new Params(), HeadEntity.class, subscriber);
    }

    /** The slides and kinds of the group list. */
    public <T> OpenCmsClient getGroupListHead(Class<T> classEntity, Subscriber<T> subscriber) {
        return get("grouplisthead", new Params(), classEntity, subscriber);
    }

    /** The groups of a kind. */
    public <T> OpenCmsClient getGroupList(int page, int pageSize, int typeId, Class<T> classEntity, Subscriber<T> subscriber) {
        return paged("grouplist", page, pageSize, with("type_id", typeId), classEntity, subscriber);
    }

    /** The next few members the signed-in member does not follow yet. */
    public <T> OpenCmsClient getRecommendList(Class<T> classEntity, Subscriber<T> subscriber) {
        return get("recommend", new Params(), classEntity, subscriber);
    }
}
