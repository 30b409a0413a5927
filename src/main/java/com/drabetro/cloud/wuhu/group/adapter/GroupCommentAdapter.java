/*
 * Inflates one item_group_comment row per holder. On each bind it looks up the four views by id
 * and fills them from the comment at that position in the base adapter's items. The avatar goes to
 * ImageLoader with the head options, and the rest are set as plain text.
 */
package com.drabetro.cloud.wuhu.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.wuhu.group.entity.GroupCommentEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

/**
 * The comments of a circle topic: avatar, name, time and text.
 */
public class GroupCommentAdapter extends BaseRecyclerAdapter<GroupCommentEntity.CommentItem> {

    public GroupCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GroupCommentEntity.CommentItem item = items.get(position);
        ImageLoader.getInstance().displayImage(item.getAvatar(),
                (ImageView) holder.itemView.findViewById(R.id.comment_avatar), ImageOptionsUtils.getHeadOptions());
        ((TextView) holder.itemView.findViewById(R.id.comment_name)).setText(item.getName());
        ((TextView) holder.itemView.findViewById(R.id.comment_time)).setText(item.getCreated_at());
        ((TextView) holder.itemView.findViewById(R.id.comment_content)).setText(item.getContent());
    }
}
