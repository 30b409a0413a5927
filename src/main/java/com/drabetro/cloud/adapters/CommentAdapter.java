package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.views.CommentFloorItemFourView;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The rows of a content's comment list: each row is one comment's floor (the comment first, then
 * the comments it answers), drawn by CommentFloorItemFourView. A long floor is folded until its
 * "show hidden comments" row is tapped.
 */
public class CommentAdapter extends BaseRecyclerAdapter<ArrayList<Comment>> {

    private final Activity activity;
    private final long sourceId;
    private final String sourceUrl;
    private final int sourceType;
    private final String sourceName;
    private final HashMap<Long, Boolean> supportedMap;
    private final HashMap<Long, Boolean> votedMap = new HashMap<>();
    /** Ids of the rows' first comments whose floors are shown unfolded. */
    private final Set<Long> shownAll = new HashSet<>();

    /**
     * sourceId: the content's comment topic; sourceUrl: the content id; sourceType: its app id;
     * sourceName: its site id. supportedMap: the comments the user supported, by comment id.
     */
    public CommentAdapter(Activity activity, long sourceId, String sourceUrl, int sourceType,
                          String sourceName, HashMap<Long, Boolean> supportedMap) {
        super(activity);
        this.activity = activity;
        this.sourceId = sourceId;
        this.sourceUrl = sourceUrl;
        this.sourceType = sourceType;
        this.sourceName = sourceName;
        this.supportedMap = supportedMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommentFloorItemFourView view = new CommentFloorItemFourView(activity, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ArrayList<Comment> floor = items.get(position);
        final long firstId = floor.get(0).comment_id;
        CommentFloorItemFourView view = (CommentFloorItemFourView) holder.itemView;
        // set before binding: the nested levels copy it when they are made
        view.setOnShowAllListener(new CommentFloorItemFourView.OnShowAllListener() {
            @Override
            public void onShowAll() {
                shownAll.add(firstId);
                int shown = holder.getAdapterPosition();
                if (shown != RecyclerView.NO_POSITION) {
                    notifyItemChanged(shown);
                }
            }
        });
        // the view takes comments off the list it is given, so it gets a copy of the floor
        view.bindComments(activity, this, new ArrayList<>(floor), floor.size(),
                shownAll.contains(firstId), sourceId, sourceUrl, sourceType, sourceName,
                supportedMap, votedMap);
    }

    /**
     * After a comment was supported: every row quoting the same comment takes its new count, and
     * the rows are drawn again with the supported mark.
     */
    public void markSupported(Comment comment) {
        supportedMap.put(comment.comment_id, true);
        for (ArrayList<Comment> floor : items) {
            for (Comment shown : floor) {
                if (shown != comment && shown.comment_id == comment.comment_id) {
                    shown.support_count = comment.support_count;
                }
            }
        }
        notifyDataSetChanged();
    }
}
