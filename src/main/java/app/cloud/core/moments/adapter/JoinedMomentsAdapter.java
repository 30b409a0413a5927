/*
 * Binds joined groups into member-style rows, with taps going to the listener passed at
 * construction. Two special ids get fixed texts and a shared icon, and every other group shows its
 * own name and loads its thumbnail at 1:1.
 */
package app.cloud.core.moments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.MineGroupEntity;
import com.wondertek.cj_yun.R;

/**
 * The groups the member joined, in a row; with none joined, the "all groups" (-100) and "newest"
 * (-101) places.
 */
public class JoinedMomentsAdapter extends BaseRecyclerAdapter<MineGroupEntity> {

    public JoinedMomentsAdapter(Context context, OnItemClickListener listener) {
        super(context);
        // The click listener is fixed at construction, and the base bind below runs for every row.
        setOnItemClickListener(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_moments_member, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MineGroupEntity group = items.get(position);
        TextView name = holder.itemView.findViewById(R.id.account_name);
        ImageView thumb = holder.itemView.findViewById(R.id.account_power);
        // Both special ids share the icon_more_person image, and any other id counts as a real
        // group.
        if (group.getGroup_id() == -100 || group.getGroup_id() == -101) {
            // -100 shows boutique_group and -101 shows newest.
            name.setText(group.getGroup_id() == -100 ? R.string.boutique_group : R.string.newest);
            thumb.setImageResource(R.drawable.icon_more_person);
        } else {
            name.setText(group.getName());
            // The thumbnail URL is loaded with the 1:1 list options, which are used for every real
            // group.
            ImageLoaderUtils.displayImage(group.getThumb(), thumb, ImageOptionsUtils.getListOptions(ImageOptionsUtils.TYPE_ONE_ONE));
        }
    }
}
