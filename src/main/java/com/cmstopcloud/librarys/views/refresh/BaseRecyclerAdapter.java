package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: it keeps the item list and the item click listener, and on a
 * RecyclerViewWithHeaderFooter it places that view's header rows before the items and its foot
 * rows after them. Subclasses make and bind the item rows; positions given to them, and to the
 * click listener, are item positions, without the header rows.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.ViewHolder> {

    // View types of header and foot rows; item view types are expected to be small non-negative numbers
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOT = Integer.MIN_VALUE / 2;

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    private RecyclerViewWithHeaderFooter host;

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public abstract RecyclerViewWithHeaderFooter.ViewHolder createHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(RecyclerViewWithHeaderFooter.ViewHolder holder, int position);

    /**
     * View type of the item at an item position; subclasses with several row styles override this
     * instead of getItemViewType.
     */
    protected int getViewType(int position) {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Replaces the items with a copy of the given list (which may be this adapter's own list).
     */
    public void setList(List<T> list) {
        List<T> items = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }

    public void appendToList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    /**
     * Number of items, without header and foot rows.
     */
    public int getCount() {
        return mList.size();
    }

    public int getHeaderViewCount() {
        return host == null ? 0 : host.getHeaderViewCount();
    }

    private int getFootViewCount() {
        return host == null ? 0 : host.getFootViewCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mList.size() + getFootViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderViewCount();
        if (position < headers) {
            return TYPE_HEADER + position;
        }
        int itemPosition = position - headers;
        if (itemPosition < mList.size()) {
            return getViewType(itemPosition);
        }
        return TYPE_FOOT + itemPosition - mList.size();
    }

    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + getHeaderViewCount()) {
            return wrap(host.getHeaderView(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOT && viewType < TYPE_FOOT + getFootViewCount()) {
            return wrap(host.getFootView(viewType - TYPE_FOOT));
        }
        return createHolder(parent, viewType);
    }

    private RecyclerViewWithHeaderFooter.ViewHolder wrap(View view) {
        // header and foot rows span the list's width unless they bring their own size
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerViewWithHeaderFooter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        int itemPosition = position - getHeaderViewCount();
        if (itemPosition < 0 || itemPosition >= mList.size()) {
            return;
        }
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // read at click time, so rows moved since binding report their current place
                    int clicked = holder.getAdapterPosition() - getHeaderViewCount();
                    if (mItemClickListener != null && clicked >= 0 && clicked < mList.size()) {
                        mItemClickListener.itemClick(clicked, v);
                    }
                }
            });
        }
        bindItem(holder, itemPosition);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof RecyclerViewWithHeaderFooter) {
            host = (RecyclerViewWithHeaderFooter) recyclerView;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (recyclerView == host) {
            host = null;
        }
    }

    public interface OnItemClickListener {
        void itemClick(int position, View view);
    }
}
