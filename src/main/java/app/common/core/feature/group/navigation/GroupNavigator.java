/*
 * Starts the circle screens with the ids they need as intent extras, formats counts for list rows,
 * and wraps the join, leave, delete-post and delete-friend actions in a yes/no dialog. The actions
 * go through GroupApi, and their outcome reaches other screens as EventBus events
 * (EBGroupJoinEntity, EBGroupExitEntity, EBTopicDelete) rather than as a return value. The joining
 * prompt posts a not-joined event when it is refused, so listeners hear an outcome either way. The
 * dialog helper needs an Activity, so callers that pass a Context to the dialog actions must pass
 * one.
 */
package app.common.core.feature.group.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.common.core.feature.group.network.GroupApi;

import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.wuhu.group.activity.CircleHomeActivity;
import com.drabetro.cloud.wuhu.group.activity.FriendHomeActivity;
import com.drabetro.cloud.wuhu.group.activity.GroupCircleRecommendActivity;
import com.drabetro.cloud.wuhu.group.activity.GroupTopicCircleDetailActivity;
import com.drabetro.cloud.wuhu.group.activity.MyGroupActivity;
import com.drabetro.cloud.wuhu.group.activity.TopicPublishActivity;
import com.drabetro.cloud.wuhu.group.entity.EBGroupExitEntity;
import com.drabetro.cloud.wuhu.group.entity.EBGroupJoinEntity;
import com.drabetro.cloud.wuhu.group.entity.EBTopicDelete;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * The circles' links between their screens and their join, leave and delete-friend dialogs.
 */
public class GroupNavigator {

    public static void openPublish(Activity activity, int groupId) {
        Intent intent = new Intent(activity, TopicPublishActivity.class);
        // The circle id travels as an int extra under the key "groupId".
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    public static void openCircleHome(Context activity, int groupId) {
        Intent intent = new Intent(activity, CircleHomeActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    /** A count for a list row: 10000 and above in 万 with one decimal. */
    public static String formatCount(int count) {
        // Below 10000 the plain number; otherwise the count divided by 10000 with one decimal,
        // e.g. 12345 gives 1.2345 and shows as "1.2万". String.format uses the default locale, so
        // the decimal mark can differ.
        return count < 10000 ? String.valueOf(count) : String.format("%.1f万", count / 10000f);
    }

    public static void startMemberHome(Context activity, int memberId) {
        Intent intent = new Intent(activity, FriendHomeActivity.class);
        // The member id goes under the key "friendId", not "memberId".
        intent.putExtra("friendId", memberId);
        activity.startActivity(intent);
    }

    public static void startParentTopic(Context activity, int parentId, int groupId) {
        Intent intent = new Intent(activity, GroupTopicCircleDetailActivity.class);
        // Both the parent topic and its circle are passed, as parentId and groupId.
        intent.putExtra("parentId", parentId);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    /** The circles' title bar, left: the member's own circles. */
    public static void openTitleLeftPage(Context context) {
        context.startActivity(new Intent(context, MyGroupActivity.class));
    }

    /** The circles' title bar, right: finding circles to join. */
    public static void openTitleRightPage(Context context) {
        context.startActivity(new Intent(context, GroupCircleRecommendActivity.class));
    }

    /** The more menu of one's own post (its place in the list): deleting it removes it from the list. */
    public static void showMoreActions(final Context context, final int topicId, final int position) {
        // context is cast, so it must be an Activity; the delete request only runs after the user
        // confirms.
        confirm((Activity) context, R.string.delete_topic_confirm, v ->
                GroupApi.getInstance().deleteTopic(topicId, new CmsSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String response) {
                        // The event carries only the position passed in, not the topic id.
                        EventBus.getDefault().post(new EBTopicDelete(position));
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(context, msg);
                    }
                }), null);
    }

    /** Joins the circle; every screen hears the new state through EBGroupJoinEntity. */
    public static void joinGroup(final Activity activity, int groupId) {
        GroupApi.getInstance().joinGroup(groupId, new CmsSubscriber<String>(activity) {
            @Override
            public void onSuccess(String response) {
                ToastUtils.show(activity, R.string.join_success);
                EventBus.getDefault().post(new EBGroupJoinEntity(true));
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(activity, R.string.join_fail);
                // A failure is posted as well, as not joined, so screens waiting on the join hear
                // an outcome either way.
                EventBus.getDefault().post(new EBGroupJoinEntity(false));
            }
        });
    }

    public static void quitGroup(Activity activity, int groupId) {
        // From here the screen stays open after leaving; only the circle menu passes finish as
        // true.
        quitGroup(activity, groupId, false);
    }

    private static void quitGroup(final Activity activity, int groupId, final boolean finish) {
        GroupApi.getInstance().exitGroup(groupId, new CmsSubscriber<String>(activity) {
            @Override
            public void onSuccess(String response) {
                ToastUtils.show(activity, R.string.exit_success);
                // Leaving posts only on success; a failure shows a message and posts nothing.
                EventBus.getDefault().post(new EBGroupExitEntity(true));
                if (finish) {
                    // Closes the screen that started the leave, once the server has accepted it.
                    activity.finish();
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(activity, R.string.exit_fail);
            }
        });
    }

    /** Asks to join the circle first; a refusal is reported as not joined. */
    public static void startJoinGroup(final Activity activity, final int groupId, int requestCode) {
        // Yes starts joinGroup, whose answer posts the join event; no posts not joined at once.
        confirm(activity, R.string.join_group_first, v -> joinGroup(activity, groupId),
                () -> EventBus.getDefault().post(new EBGroupJoinEntity(false)));
    }

    /** A comment refused because the member is not in the circle: offers to join it. */
    public static void handleCommentRejected(Activity activity, int groupId, int requestCode) {
        startJoinGroup(activity, groupId, requestCode);
    }

    /** The circle's menu: leaving it closes the settings screen. */
    public static void showCircleMoreMenu(final Activity activity, final int groupId) {
        confirm(activity, R.string.exit_group_confirm, v -> quitGroup(activity, groupId, true), null);
    }

    public static void showDeleteFriendDialog(Activity activity, View.OnClickListener deleteListener) {
        confirm(activity, R.string.delete_friend_confirm, deleteListener, null);
    }

    /** A yes/no dialog: yes gets the tapped button, no (if given) runs on a refusal. */
    private static void confirm(Activity activity, int message, final View.OnClickListener yes, final Runnable no) {
        // Only the message is set; the title and button texts are passed as null.
        Dialog dialog = DialogUtils.getInstance(activity).createAlertDialog(null, activity.getString(message),
                null, null, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        // The dialog is closed before either action runs.
                        dialog.dismiss();
                        // yes is called without a null check, so each caller must pass a listener.
                        yes.onClick(view);
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        if (no != null) {
                            no.run();
                        }
                    }
                });
        dialog.show();
    }
}
