/*
 * Lists topic entities as "#name#" rows in the search-item layout, with taps reported to the base
 * adapter's item click listener.
 */
package app.base.cloud.moments.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.wondertek.cj_yun.R;

/**
 * The topics the member posted in, as #name# rows.
 */
public class MineTopicAdapter extends BaseRecyclerAdapter<ListItemEntity> {

    public MineTopicAdapter(Context context) {
        super(context);
    }

    /**
     * Forwards to the base setOnItemClickListener, so the listener gets the tapped row's position
     * through the base adapter.
     */
    public void setOnTopicClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_moments_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText("#" + items.get(position).getName() + "#");
    }
}
