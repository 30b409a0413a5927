package app.core.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;

import java.io.Serializable;

/**
 * Shows a content's comment count from the CMS's comment topic of that content (the same answer
 * CommentHelper.loadTopic reads: the topic's cmt_sum).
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
        CTMediaCloudRequest.getInstance().requestTopicComments(contentId, 1, 1, appId, CommentSum.class,
                new CmsBackgroundSubscriber<CommentSum>(context) {
                    @Override
                    public void onSuccess(CommentSum response) {
                        if (response == null || !contentId.equals(textView.getTag(textView.getId()))) {
                            return;
                        }
                        textView.setText(String.valueOf(response.getCmt_sum()));
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }

    /**
     * The part of the comment topic answer read here: cmt_sum, the content's number of comments.
     */
    public static class CommentSum implements Serializable {
        private static final long serialVersionUID = 1L;
        private int cmt_sum;

        public int getCmt_sum() {
            return cmt_sum;
        }

        public void setCmt_sum(int cmt_sum) {
            this.cmt_sum = cmt_sum;
        }
    }
}
