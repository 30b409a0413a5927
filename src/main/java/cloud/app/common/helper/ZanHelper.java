package cloud.app.common.helper;

import android.content.Context;
import android.text.TextUtils;

import cloud.app.common.db.DbRequest;

import com.drabetro.cloud.entities.ZanData;

/**
 * Whether the user has liked an item on this device: the likes are kept in the local database
 * (ZanData) when they are sent.
 */
public class ZanHelper {

    /** Liked by the item's page address (items without a content id). */
    public static boolean isZannedByUrl(Context context, DbRequest<ZanData> request, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return !request(context, request).query(ZanData.class, "url=?", url).isEmpty();
    }

    /** Liked by content id on the site; an item without site id matches any site. */
    public static boolean isZannedByContentId(Context context, DbRequest<ZanData> request, String contentId,
                                              String siteId) {
        if (TextUtils.isEmpty(contentId)) {
            return false;
        }
        DbRequest<ZanData> db = request(context, request);
        if (TextUtils.isEmpty(siteId)) {
            return !db.query(ZanData.class, "contentid=?", contentId).isEmpty();
        }
        return !db.query(ZanData.class, "contentid=? AND siteid=?", contentId, siteId).isEmpty();
    }

    private static DbRequest<ZanData> request(Context context, DbRequest<ZanData> request) {
        return request != null ? request : new DbRequest<ZanData>(context);
    }
}
