/*
 * Shows each title of the moments home row: every item is an Integer index into the
 * moments_home_titles string array, and that title is written into the tv_name text of an
 * item_moments_search row. Taps go to the listener handed to the constructor.
 */
package app.core.common.moments.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.wondertek.cj_yun.R;

/**
 * The entries of the moments title row by position: groups, video posts, topics.
 */
public class HomeTitleAdapter extends BaseRecyclerAdapter<Integer> {

    public HomeTitleAdapter(Context context, OnItemClickListener listener) {
        super(context);
        setOnItemClickListener(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_moments_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The array is read again on every bind. An index past its end wraps, so with three titles
        // the value 4 shows titles[1].
        String[] titles = context.getResources().getStringArray(R.array.moments_home_titles);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(titles[items.get(position) % titles.length]);
    }
}
