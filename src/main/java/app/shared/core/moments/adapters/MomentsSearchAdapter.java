/*
 * Keeps its own copy of the search results and shows each entry as one text row in a ListView. A
 * recycled row view is reused whenever one is passed in.
 */
package app.shared.core.moments.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of groups and topics found by a search: a topic shows as #name#.
 */
public class MomentsSearchAdapter extends BaseAdapter {
    private final Context context;
    private final List<ListItemEntity> items = new ArrayList<>();

    public MomentsSearchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ListItemEntity> list) {
        // setData replaces the list rather than adding to it, and a null list just empties it.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ListItemEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an entry across calls to setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated only when no recycled view is given; a reused row only has its
            // text reset.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_moments_search, parent, false);
        }
        ListItemEntity item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getTopic_id() == 0 ? item.getName() : "#" + item.getName() + "#");
        return convertView;
    }
}
