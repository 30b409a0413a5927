package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the cloud half's list adapters: it keeps the items and the row click listener. Subclasses
 * make the rows in onCreateViewHolder and bind them in onBindViewHolder after calling super, which
 * hooks the row's click to the listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

    protected Context context;
    protected List<T> items = new ArrayList<>();
    protected OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // read at click time, so a row moved since binding reports its current place
                int clicked = holder.getAdapterPosition();
                if (itemClickListener != null && clicked != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, clicked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The adapter's own list: changes made to it show after a notify call.
     */
    public List<T> getList() {
        return items;
    }

    public T getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Replaces the items with those of the list (which may be this adapter's own list).
     */
    public void setList(List<T> list) {
        List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    public void setList(Context context, List<T> list) {
        if (context != null) {
            this.context = context;
        }
        setList(list);
    }

    public void appendToList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the item at the position; a position outside the list is ignored.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
        // rows after it move up, so their bound positions change
        notifyItemRangeChanged(position, items.size() - position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
