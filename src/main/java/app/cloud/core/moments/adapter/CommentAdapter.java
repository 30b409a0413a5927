/*
 * Shows two kinds of rows, chosen by is_top: a header row that shows only type_name, and comment
 * rows with avatar, name, time, non-clickable content and nested replies. A tap on a comment row
 * or on one of its replies goes through reply(). reply() calls the listener only when a listener
 * is set and the tapped entity has member info. In both cases the position passed is the outer
 * comment row's current adapter position.
 */
package app.cloud.core.moments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.views.CommentsView;
import com.drabetro.cloud.moments.views.MomentsTextView;
import com.wondertek.cj_yun.R;

/**
 * The comments of a moments post: a header row (is_top 1, its type_name the title) and comment
 * rows with their replies. A tap on a comment or on a reply asks the listener for a reply to it.
 */
public class CommentAdapter extends BaseRecyclerAdapter<ListItemEntity> {
    /**
     * Comment rows use view type 0, and any is_top value other than 1 counts as a comment.
     */
    private static final int TYPE_HEADER = 1;
    private ReplyListener replyListener;

    public interface ReplyListener {
        void showReplyDialog(ListItemEntity comment, int position);
    }

    public CommentAdapter(Context context) {
        super(context);
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the data, so header entities get the header layout when the
        // holder is created.
        return items.get(position).getIs_top() == 1 ? TYPE_HEADER : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_moments_comment_header : R.layout.item_moments_comment;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ListItemEntity item = items.get(position);
        // The same test as in getItemViewType, so a header entity is always bound into a
        // header-layout holder.
        if (item.getIs_top() == 1) {
            ((TextView) holder.itemView.findViewById(R.id.all_comments)).setText(item.getType_name());
            return;
        }
        ImageView avatar = holder.itemView.findViewById(R.id.account_power);
        // Without member info, a null URL goes to the loader, and what shows then depends on the
        // head options.
        ImageLoaderUtils.displayImage(item.getMember_info() == null ? null : item.getMember_info().getAvatar(), avatar, ImageOptionsUtils.getHeadOptions());
        ((TextView) holder.itemView.findViewById(R.id.account_name)).setText(item.getMember_info() == null ? "" : item.getMember_info().getMember_name());
        ((TextView) holder.itemView.findViewById(R.id.time)).setText(item.getCreated_str());
        ((MomentsTextView) holder.itemView.findViewById(R.id.comment)).setContentNoClick(item.getContent());
        // The listener is replaced at every bind so that a reused holder points at its current
        // comment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so it stays right after rows
                // above have moved.
                reply(item, holder.getAdapterPosition());
            }
        });
        CommentsView replies = holder.itemView.findViewById(R.id.comments_view);
        // A comment without a comments part gives the reply view a null list.
        replies.setList(item.getComments() == null ? null : item.getComments().getLists());
        replies.setOnItemClickListener(new CommentsView.OnCommentItemClickListener() {
            @Override
            public void onCommentItemClick(int index, ListItemEntity reply) {
                // The tapped reply entity is passed along, but with the outer comment row's
                // position, not the reply's index.
                reply(reply, holder.getAdapterPosition());
            }
        });
        replies.refreshViews();
    }

    private void reply(ListItemEntity comment, int position) {
        // Entities without member info are ignored silently, so no reply dialog opens for them.
        if (replyListener != null && comment.getMember_info() != null) {
            replyListener.showReplyDialog(comment, position);
        }
    }
}
