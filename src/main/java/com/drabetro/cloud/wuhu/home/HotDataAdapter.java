/*
 * Backs a list of hot news with one text row per item. setList replaces the contents and notifies
 * the view. getView inflates the platform simple_list_item_1 layout, whose root is a TextView, and
 * sets the item's title.
 */
package com.drabetro.cloud.wuhu.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot news, one title a row.
 */
public class HotDataAdapter extends BaseAdapter {

    /**
     * The list is final and gets copied into, so getList returns the live list the adapter shows.
     */
    protected final List<NewItem> list = new ArrayList<>();

    /**
     * The context argument is not used, and a null list empties the adapter.
     */
    public void setList(Context context, List<NewItem> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<NewItem> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a different item after setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, since every row has the same layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getTitle());
        return convertView;
    }
}
