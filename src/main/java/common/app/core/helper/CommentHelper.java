package common.app.core.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.wondertek.cj_yun.R;

import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsException;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.HashMap;
import java.util.Map;

/**
 * The comments of a content item: its comment topic (id and comment count) from the CMS's own
 * comments, and the screen that writes a comment or a reply.
 */
public class CommentHelper {

    /** The reply screen (ReplyCommentActivity), opened by its name. */
    private static final String REPLY_ACTIVITY = "com.drabetro.cloud.activities.ReplyCommentActivity";

    /** Request code of the reply screen; its result reloads the page's comments. */
    public static final int REQUEST_REPLY = 500;

    /** How many times a comment was sent again after the comment service asked for a login. */
    public static int retryCount = 0;

    public interface TopicCallback {
        void onFailure(String msg);

        /** fromHttp: the topic came from the server. */
        void onSuccess(boolean fromHttp, TopicLoadResp entities);
    }

    /**
     * Loads a page of the content's comment topic. byContent: the topic is not known yet and is
     * looked up by the content; otherwise it is the topic topicId. The CMS keeps one topic per
     * content, so both ask for the content's comments; the answer carries the topic's id and its
     * comment count.
     */
    public static OpenCmsClient loadTopic(Context context, boolean byContent, long topicId, String contentId, int page,
                                          int pageSize, int appId, final TopicCallback callback) {
        return CTMediaCloudRequest.getInstance().requestTopicComments(contentId, page, pageSize, appId,
                TopicLoadResp.class, new CmsBackgroundSubscriber<TopicLoadResp>(context) {
                    @Override
                    public void onSuccess(TopicLoadResp response) {
                        if (callback == null) {
                            return;
                        }
                        if (response == null) {
                            callback.onFailure("");
                        } else {
                            callback.onSuccess(true, response);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }
                });
    }

    /**
     * Opens the reply screen on a comment of the content: the reply goes to comment.comment_id and
     * names its author. The screen answers the activity with REQUEST_REPLY.
     */
    public static void openCommentPage(Activity activity, long topicId, String contentId, int appId, String siteId,
                                       Comment comment) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, REPLY_ACTIVITY);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("content_id", contentId);
        intent.putExtra("app_id", appId);
        intent.putExtra("share_site_id", siteId);
        if (comment != null) {
            intent.putExtra("reply_id", comment.comment_id);
            if (comment.passport != null) {
                intent.putExtra("reply_nick", comment.passport.nickname);
            }
        }
        try {
            activity.startActivityForResult(intent, REQUEST_REPLY);
        } catch (ActivityNotFoundException e) {
            // the reply screen is not part of this build
        }
    }

    /** True when the comment is among those the user supported (by comment id). */
    public static boolean isSupported(Comment comment, Map<Long, Boolean> supported) {
        if (comment == null || supported == null) {
            return false;
        }
        Boolean value = supported.get(comment.comment_id);
        return value != null && value;
    }

    /**
     * Posts a comment on the content (replyId 0), or a reply to the comment replyId, as the member
     * the request's token names. The CMS keeps one topic per content, so topicId is not sent. The
     * answer comes as the comment service's: SubmitResp (error_code -1: kept, but it holds
     * sensitive words), or a CyanException with the server's code and error text (code 0 and no
     * text when the server could not be reached or read).
     */
    public static OpenCmsClient submit(Activity activity, long topicId, String content, long replyId, String contentId,
                                       int appId, String memberId, final CyanRequestListener<SubmitResp> listener) {
        return CTMediaCloudRequest.getInstance().sendComment(contentId, appId, replyId, memberId, content,
                ReplySensitive.class, new ErrorInfoSubscriber<ReplySensitive>(activity) {
                    @Override
                    public void onSuccess(ReplySensitive response) {
                        SubmitResp resp = new SubmitResp();
                        resp.error_code = response != null && response.getHasSensitive() == 1 ? -1 : 0;
                        if (listener != null) {
                            listener.onRequestSucceeded(resp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        CyanException exception = e instanceof CmsException
                                ? new CyanException(((CmsException) e).getCode(), ((CmsException) e).getError())
                                : new CyanException(0, null);
                        if (listener != null) {
                            listener.onRequestFailed(exception);
                        }
                    }
                });
    }

    /** Preference key of the ids of the comments the user supported. */
    private static final String SUPPORTED_KEY = "comment_supported_ids";

    /** The record after a support: the supported comments with this one added. */
    public static HashMap<Long, Boolean> buildSupportRecord(Comment comment, HashMap<Long, Boolean> supported) {
        HashMap<Long, Boolean> record = supported == null ? new HashMap<Long, Boolean>() : supported;
        if (comment != null) {
            record.put(comment.comment_id, true);
        }
        return record;
    }

    /** Keeps the supported comments' ids, so a comment is supported once across visits. */
    public static void saveSupportRecord(Context context, Map<Long, Boolean> record) {
        StringBuilder ids = new StringBuilder();
        for (Map.Entry<Long, Boolean> entry : record.entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue())) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(entry.getKey());
            }
        }
        XmlUtils.getInstance(context).saveKey(SUPPORTED_KEY, ids.toString());
    }

    /** The comments the user supported, as saveSupportRecord kept them. */
    public static HashMap<Long, Boolean> loadSupportRecord(Context context) {
        HashMap<Long, Boolean> record = new HashMap<>();
        String ids = XmlUtils.getInstance(context).getKeyStringValue(SUPPORTED_KEY, "");
        for (String id : ids.split(",")) {
            try {
                record.put(Long.parseLong(id.trim()), true);
            } catch (NumberFormatException e) {
                // an empty record
            }
        }
        return record;
    }

    /**
     * The choices on a tapped comment when the CMS's own comments are on: reply to it (the reply
     * screen on the content topicId / contentId of app appId and site siteId), or copy the text
     * shown in contentView.
     */
    public static void showCommentDialog(final Activity activity, final TextView contentView, final long topicId,
                                         final String contentId, final int appId, final String siteId,
                                         final Comment comment, HashMap<Long, Boolean> votedMap) {
        if (activity == null || activity.isFinishing() || comment == null) {
            return;
        }
        String[] choices = {activity.getString(R.string.reply), activity.getString(R.string.comment_floor_copy)};
        new AlertDialog.Builder(activity)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            openCommentPage(activity, topicId, contentId, appId, siteId, comment);
                        } else if (contentView != null) {
                            copyComment(activity, contentView.getText());
                        }
                    }
                })
                .show();
    }

    /** Copies a comment's text to the clipboard and says so. */
    public static void copyComment(Activity activity, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("comment", text));
            ToastUtils.show(activity, activity.getString(R.string.comment_floor_copied));
        }
    }
}
