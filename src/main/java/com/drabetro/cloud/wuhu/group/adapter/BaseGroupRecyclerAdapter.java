package com.drabetro.cloud.wuhu.group.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of the circles' screens: its items and the context its rows open screens from.
 */
public abstract class BaseGroupRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<T> items = new ArrayList<>();

    public BaseGroupRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setList(List<T> list) {
        items.clear();
        appendToList(list);
    }

    public void appendToList(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }
}
