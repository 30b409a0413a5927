package cloud.app.common.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.CollectData;
import com.drabetro.cloud.entities.Collection;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.BaseSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.Collections;

/**
 * The member's collection (favourites) on the CMS: whether an item is in it, adding and removing
 * an item. The server knows the member by the request's token.
 */
public class CollectHelper {

    /** Asks whether the item is collected; the answer is a Collection. */
    public static OpenCmsClient checkCollected(String memberId, String siteId, int appId, String contentId, String url,
                                               CmsSubscriber<Collection> subscriber) {
        return CTMediaCloudRequest.getInstance().isCollected(memberId, siteId, appId, contentId, url,
                Collection.class, subscriber);
    }

    /**
     * Adds the item to the collection (sent as a one-item "collections" list). The subscriber gets
     * the answer's data on success, the server's error on failure.
     */
    public static OpenCmsClient addCollect(Context context, NewItem item, CmsSubscriber subscriber) {
        CollectData data = new CollectData(item.getContentid(), item.getTitle(), item.getSummary(), item.getThumb(),
                item.getAppid(), item.getComments(), item.getMenuId(), item.getImages(), item.getUrl(),
                item.getPalytime(), item.getSiteid());
        data.setSharesiteid(item.getSiteid());
        data.setCreated(item.getPublished());
        data.setPoster_id(item.getPoster_id());
        data.setType(item.getType());
        data.setVideo(item.getVideo());
        data.setAudio_url(item.getAudio_url());
        String collections = JSON.toJSONString(Collections.singletonList(data));
        return CTMediaCloudRequest.getInstance().addCollectData(collections, AccountUtils.getMemberId(context),
                new StateSubscriber(subscriber));
    }

    /** Removes the item from the collection. */
    public static OpenCmsClient cancelCollect(String memberId, String siteId, int appId, String contentId, String url,
                                              CmsSubscriber subscriber) {
        return CTMediaCloudRequest.getInstance().cancelCollected(memberId, siteId, appId, contentId, url,
                new StateSubscriber(subscriber));
    }

    /**
     * These requests answer with the whole reply text, whose data goes to the subscriber (a
     * "state":false reply reaches it as the server's error).
     */
    private static class StateSubscriber extends BaseSubscriber<String> {

        private final CmsSubscriber target;

        StateSubscriber(CmsSubscriber target) {
            this.target = target;
        }

        @Override
        public void onStart() {
            target.onStart();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(String response) {
            JSONObject json;
            try {
                json = JSON.parseObject(response);
            } catch (JSONException e) {
                target.onFailure(e);
                return;
            }
            if (json == null) {
                target.onFailure(new JSONException("empty answer"));
            } else {
                target.onSuccess(json.get("data"));
            }
        }

        @Override
        public void onFailure(Throwable e) {
            target.onFailure(e);
        }
    }
}
