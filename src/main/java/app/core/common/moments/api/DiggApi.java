/*
 * Likes (module "digg") or unlikes (module "undigg") a post by its content id through MomentsApi's
 * act call. Both paths share send, which hands the caller's onSuccess to act as its done action.
 */
package app.core.common.moments.api;

import android.content.Context;

import app.shared.core.moments.api.MomentsApi;

/**
 * Likes and unlikes a moments post; the callback runs once the server took it.
 */
public class DiggApi {

    public interface DiggCallback {
        void onSuccess();
    }

    public interface CancelDiggCallback {
        void onSuccess();
    }

    public static void digg(int contentId, Context context, DiggCallback callback) {
        send("digg", contentId, context, callback::onSuccess);
    }

    public static void cancelDigg(int contentId, Context context, CancelDiggCallback callback) {
        send("undigg", contentId, context, callback::onSuccess);
    }

    /**
     * The content id is sent under the key content_id, and done is the caller's onSuccess.
     */
    private static void send(String module, int contentId, Context context, Runnable done) {
        MomentsApi.getInstance().act(context, module, "content_id", contentId, done);
    }
}
