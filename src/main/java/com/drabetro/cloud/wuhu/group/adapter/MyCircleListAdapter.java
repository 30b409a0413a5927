/*
 * Lists the user's circles, each row showing a thumbnail, title, description and formatted member
 * count; tapping a row opens CircleHomeActivity for that circle. onCreateViewHolder inflates the
 * row layout, and onBindViewHolder hands the item at that position to the holder's bindData.
 * Unlike the general circle list, these rows have no join button.
 */
package com.drabetro.cloud.wuhu.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.core.feature.group.navigation.GroupNavigator;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.wuhu.group.activity.CircleHomeActivity;
import com.drabetro.cloud.wuhu.group.entity.CircleItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

public class MyCircleListAdapter extends BaseGroupRecyclerAdapter<CircleItem> {

    public MyCircleListAdapter(Context context) {
        super(context);
    }

    class MyCircleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        RoundImageView image;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;

        private MyCircleViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        private void bindData(final CircleItem item) {
            ImageLoader.getInstance().displayImage(item.getThumb(), image, ImageOptionsUtils.getHeadOptions());
            title.setText(item.getTitle());
            desc.setText(item.getDescription());
            // The total is first turned into display text by GroupNavigator.formatCount, and then
            // put into the member_count format string.
            count.setText(String.format(context.getString(R.string.member_count), GroupNavigator.formatCount(item.getTotal())));

            // The listener is replaced on every bind, so a recycled row opens the circle it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CircleHomeActivity.class);
                    // The circle id is passed under the extra key groupId, the same key the
                    // receiving screen must read.
                    intent.putExtra("groupId", item.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * The cast holds because onCreateViewHolder only returns MyCircleViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyCircleViewHolder) holder).bindData(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adp_my_circle_list_item, parent, false);
        return new MyCircleViewHolder(view);
    }
}
