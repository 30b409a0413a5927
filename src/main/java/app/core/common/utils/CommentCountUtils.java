package app.core.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import common.app.core.helper.CommentHelper;

/**
 * Shows a content's comment count from the CMS's comment topic of that content (CommentHelper's
 * topic: its cmt_sum).
 */
public class CommentCountUtils {

    /**
     * Asks the content's comment topic (a page of one comment) and writes its comment count into
     * the text view. The view is tagged with the content id, so an answer that arrives after the
     * view was bound to another content is dropped; on failure the shown count stays.
     */
    public static void loadCommentCount(Context context, final TextView textView, final String contentId, int appId) {
        if (context == null || textView == null || TextUtils.isEmpty(contentId)) {
            return;
        }
        textView.setTag(textView.getId(), contentId);
        CommentHelper.loadTopic(context, true, 0, contentId, 1, 1, appId, new CommentHelper.TopicCallback() {
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(boolean fromHttp, TopicLoadResp response) {
                if (response != null && contentId.equals(textView.getTag(textView.getId()))) {
                    textView.setText(String.valueOf(response.cmt_sum));
                }
            }
        });
    }
}
