package app.core.common.share;

import android.app.Activity;
import android.content.Context;

import com.cmstopcloud.librarys.utils.ShareSDKUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;

/**
 * Shares a news item's share card.
 */
public class ShareHelper {

    public static void share(Context context, NewsDetailEntity entity) {
        if (context instanceof Activity && entity != null) {
            ShareSDKUtils.showShare((Activity) context, entity.appId, entity.getThumb(), entity.getSummary(),
                    entity.getShare_url(), entity.getShare_url(), entity.getTitle());
        }
    }
}
