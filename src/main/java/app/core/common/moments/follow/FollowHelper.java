/*
 * Follows (module "follow") or unfollows (module "unfollow") a member by id through MomentsApi's
 * act call. Both paths share send, which hands the caller's onSuccess to act as its done action.
 */
package app.core.common.moments.follow;

import android.content.Context;

import app.shared.core.moments.api.MomentsApi;

/**
 * Follows and unfollows a moments member; the callback runs once the server took it.
 */
public class FollowHelper {

    public interface FollowCallback {
        void onSuccess();
    }

    public interface UnfollowCallback {
        void onSuccess();
    }

    public static void follow(Context context, int memberId, FollowCallback callback) {
        send("follow", context, memberId, callback::onSuccess);
    }

    public static void unfollow(Context context, int memberId, UnfollowCallback callback) {
        send("unfollow", context, memberId, callback::onSuccess);
    }

    /**
     * The member id is sent under the key member_id, with the same act call that DiggApi uses for
     * likes.
     */
    private static void send(String module, Context context, int memberId, Runnable done) {
        MomentsApi.getInstance().act(context, module, "member_id", memberId, done);
    }
}
