/*
 * Base for simple list adapters. setList stores the context and the list, getView inflates the
 * subclass's row layout only when no row is recycled, and bindRow fills the row for each position.
 * setList must run before the first getView, because inflating uses the context it stores.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown one row layout each; subclasses fill a row.
 */
public abstract class ListRowAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> items = new ArrayList<>();

    public void setList(Context context, List<T> items) {
        this.context = context;
        // The list is kept as given, not copied, so the caller's later changes show after a
        // notify. A null list shows no rows.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getRowLayout(), parent, false);
        }
        bindRow(convertView, getItem(position));
        return convertView;
    }

    protected abstract int getRowLayout();

    protected abstract void bindRow(View row, T item);
}
