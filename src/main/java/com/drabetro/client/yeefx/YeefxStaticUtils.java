/*
 * Puts the five content fields into a Params and has the shared request client send them to
 * yeefx.gif on the statistics domain. The domain comes from SwitchServerUtils through the
 * application's static context.
 */
package com.drabetro.client.yeefx;

import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.base.Params;

/** Reports a content read (title, column, id, editor, publish time) to the statistics server. */
public class YeefxStaticUtils {

    public static void sendYeefxTJContent(String title, String groupId, String postId, String editor, String publishAt) {
        Params params = new Params();
        params.put("title", title);
        params.put("group_id", groupId);
        params.put("post_id", postId);
        params.put("editor", editor);
        params.put("publish_at", publishAt);
        // The domain is looked up on each call, so a saved server switch applies to the next
        // report.
        CloudBlobRequest.getInstance().tjData(SwitchServerUtils.getTjDomain(CloudBlobApplication.mContext) + "/yeefx.gif", params);
    }
}
