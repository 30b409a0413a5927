/*
 * Each row is an item_group_news layout split into a top, a center and a bottom view; the holder
 * finds them once when created, and bindData hands the post to each. onCreateViewHolder only ever
 * makes ItemViewHolder, and the casts in onBindViewHolder and bindData rely on that. The bottom
 * view gets the base adapter's itemClickListener and the row's position, so its taps reach whoever
 * set that listener.
 */
package com.drabetro.cloud.wuhu.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItem;
import com.drabetro.cloud.wuhu.group.views.GroupNewsBottomView;
import com.drabetro.cloud.wuhu.group.views.GroupNewsCenterView;
import com.drabetro.cloud.wuhu.group.views.GroupNewsTopView;
import com.wondertek.cj_yun.R;

/**
 * The posts of a circle or a member: author and text, pictures or video and place, likes, comments
 * and shares. A tap on the comment count is tagged true (open at the comments); one's own posts
 * have a more menu (delete).
 */
public class GroupItemAdapter extends BaseRecyclerAdapter<GroupNewsItem> {

    public GroupItemAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group_news, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((ViewHolder) holder).bindData(items.get(position));
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        /**
         * These are found once per holder in the constructor, so binding does no view lookups,
         * unlike the comment adapter.
         */
        final GroupNewsTopView topView;
        final GroupNewsCenterView centerView;
        final GroupNewsBottomView bottomView;

        public ViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.group_top_view);
            centerView = itemView.findViewById(R.id.group_center_view);
            bottomView = itemView.findViewById(R.id.group_bottom_view);
        }

        public void bindData(GroupNewsItem item) {
            topView.bind(item, this);
            // The author's int id is turned into decimal text, so 42 becomes "42", and compared
            // with the value from AccountUtils.getMemberId. A null or different value gives false,
            // so the more action is added only when the two match.
            if (String.valueOf(item.getMember_id()).equals(AccountUtils.getMemberId(context))) {
                topView.bindMoreAction(item, (ItemViewHolder) this);
            }
            centerView.bindData(item);
            bottomView.bindItem(item, itemClickListener, getAdapterPosition());
        }
    }

    public class ItemViewHolder extends ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
