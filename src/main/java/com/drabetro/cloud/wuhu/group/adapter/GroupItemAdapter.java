package com.drabetro.cloud.wuhu.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItem;
import com.wondertek.cj_yun.R;

/**
 * The topics of a circle or a member: author, text and counts; a tap on the comment count is
 * tagged true (open at the comments).
 */
public class GroupItemAdapter extends BaseRecyclerAdapter<GroupNewsItem> {

    public GroupItemAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group_news, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((ViewHolder) holder).bindData(items.get(position));
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private final TextView name;
        private final TextView content;
        private final TextView comment;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.group_name);
            content = itemView.findViewById(R.id.group_content);
            comment = itemView.findViewById(R.id.group_comment);
        }

        public void bindData(GroupNewsItem item) {
            name.setText(item.getName());
            content.setText(item.getContent());
            comment.setText(context.getString(R.string.comment) + " " + item.getComment());
            comment.setTag(true);
            comment.setOnClickListener(v -> {
                if (itemClickListener != null && getAdapterPosition() >= 0) {
                    itemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
