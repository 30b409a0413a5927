/*
 * Reports a statistics action, such as a page view or a like, together with a user id and a post
 * id. It puts the three values into Params and hands them to CloudBlobRequest.tjData, addressed to
 * matomo.gif on the domain that SwitchServerUtils gives for the context.
 */
package com.drabetro.client.matomo;

import android.content.Context;

import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.base.Params;

/** Reports page views and likes of a content, with its author, to the statistics server. */
public class MatomoUtils {

    public static final String MATOMO_PV = "pv";
    public static final String MATOMO_LIKE = "like";

    private static final MatomoUtils INSTANCE = new MatomoUtils();

    public static MatomoUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Arguments are passed through without checks; action is expected to be one of the MATOMO_
     * constants.
     */
    public void MatomoTJ(Context context, String action, String userId, String postId) {
        Params params = new Params();
        params.put("action", action);
        params.put("uid", userId);
        params.put("post_id", postId);
        CloudBlobRequest.getInstance().tjData(SwitchServerUtils.getTjDomain(context) + "/matomo.gif", params);
    }
}
