/*
 * Feeds a list-style view with topics shown as "#name#" cells. setList copies the given entries
 * into the adapter's own list and stores the context used for inflating, so setList must come
 * before any cell is drawn.
 */
package app.cloud.core.moments.adapter;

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
 * The hot topics of a grid, as #name# cells.
 */
public class HotDataAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter owns this list; setList copies entries into it rather than holding the caller's
     * list.
     */
    private final List<ListItemEntity> items = new ArrayList<>();

    public void setList(Context context, List<ListItemEntity> list) {
        this.context = context;
        items.clear();
        // The list must be non-null, because addAll throws on null, and the old entries are
        // already cleared by then.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public List<ListItemEntity> getList() {
        // Returns the internal list itself, so changes made through it alter the data without
        // notifying the view.
        return items;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its inflated layout, and only the text is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_moments_search, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("#" + items.get(position).getName() + "#");
        return convertView;
    }
}
