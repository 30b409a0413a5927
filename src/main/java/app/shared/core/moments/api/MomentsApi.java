package app.shared.core.moments.api;

import com.drabetro.client.CloudBlobApplication;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.ApiService;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.parsefunc.ParseEntityFunc;
import com.drabetro.ctmediacloud.util.AccountUtil;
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
                .map(new ParseEntityFunc<>(module, type))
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
}
