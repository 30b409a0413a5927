package com.drabetro.cloud.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

/**
 * The top bar of the older article screen (DetailNewsItemActivity) with the article's comment
 * count. The bar follows the home's navigation type: type 4 has the screen's tool bar (back,
 * share) over the page; type 3 a bar with back and more; the other types a bar with back, the
 * comment count and close. Its buttons go to the screen's click listener; the count opens the
 * comments.
 */
public class CommentPanel {

    private final TextView commentNumView;
    private final boolean commentsShown;

    public CommentPanel(Activity activity, View.OnClickListener listener, int navType, NewItem item) {
        View topLayout = activity.findViewById(R.id.newsdetail_top_layout);
        View toolbar = activity.findViewById(R.id.top_toolbar);
        boolean three = navType == 3;
        topLayout.setVisibility(navType == 4 ? View.GONE : View.VISIBLE);
        toolbar.setVisibility(navType == 4 ? View.VISIBLE : View.GONE);
        show(activity, R.id.three_newsdetail_top_back, three, listener);
        show(activity, R.id.three_newsdetail_top_more, three, listener);
        show(activity, R.id.newsdetail_top_back, !three, listener);
        show(activity, R.id.newsdetail_top_close, !three, listener);
        commentsShown = !three && ActivityUtils.isCanComment(activity);
        commentNumView = show(activity, R.id.newsdetail_top_commentnum, commentsShown, listener);
        // the list's count stands until the article's comment topic is loaded
        setCommentNum(item == null ? 0 : item.getComments());
    }

    private static TextView show(Activity activity, int id, boolean shown, View.OnClickListener listener) {
        TextView view = activity.findViewById(id);
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        view.setOnClickListener(listener);
        return view;
    }

    /** Shows the article's number of comments on the count button ("评论" while there are none). */
    public void setCommentNum(int num) {
        if (!commentsShown) {
            return;
        }
        if (num > 0) {
            commentNumView.setText(commentNumView.getContext().getString(R.string.article_comment_num, num));
        } else {
            commentNumView.setText(R.string.article_comment_none);
        }
    }
}
