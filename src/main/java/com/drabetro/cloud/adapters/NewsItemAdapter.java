/*
 * Adapts NewItem rows for two hosts. Built with a RecyclerViewWithHeaderFooter, it works through
 * the base adapter's createHolder, bindItem and getViewType hooks. Built with a ListView, it also
 * acts as that list's ListAdapter, through getView and its own observer list. Both forms share
 * mList and bindRow, which fills the top, center, bottom and read-mark views of a news_item_row.
 * When the template is 5, the RecyclerView form hands holder creation, binding and view types to
 * FiveNewsItemUtils. addItems and clearItems notify both the RecyclerView side and any registered
 * ListView observers.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.NewsItemBottomView;
import com.drabetro.cloud.views.NewsItemCenterView;
import com.drabetro.cloud.views.NewsItemReadedMarkView;
import com.drabetro.cloud.views.NewsItemTopView;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a news list (NewsItemTop/Center/Bottom views and the read mark), for a
 * RecyclerViewWithHeaderFooter or, given a ListView, as that list's adapter. Template 5's
 * RecyclerView lists take the Five rows of FiveNewsItemUtils instead.
 */
public class NewsItemAdapter extends BaseRecyclerAdapter<NewItem> implements ListAdapter {

    private final ListView listView;
    private final RecyclerViewWithHeaderFooter recyclerView;
    /**
     * Fixed at construction. It is true only for the RecyclerView form when TemplateManager
     * reports template 5; the ListView form always uses plain rows.
     */
    private final boolean fiveRows;
    private final List<DataSetObserver> observers = new ArrayList<>();

    public NewsItemAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
        listView = null;
        this.recyclerView = recyclerView;
        fiveRows = TemplateManager.getTemplates(context) == 5;
    }

    public NewsItemAdapter(Context context, List<NewItem> items, ListView listView) {
        super(context);
        this.listView = listView;
        recyclerView = null;
        fiveRows = false;
        if (items != null) {
            // The given list becomes the adapter's list without a copy, so addItems and clearItems
            // later change the caller's list as well.
            mList = items;
        }
    }

    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        if (fiveRows) {
            return FiveNewsItemUtils.getViewHolder(parent, viewType);
        }
        return new RecyclerViewWithHeaderFooter.ViewHolder(inflate(parent));
    }

    @Override
    public void bindItem(RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        if (fiveRows) {
            FiveNewsItemUtils.bindItem(recyclerView, holder, mList.get(position));
            return;
        }
        bindRow(holder.itemView, position);
    }

    @Override
    protected int getViewType(int position) {
        // Plain rows all share type 0. Template-5 rows take their type from the item's style,
        // which createHolder then passes to FiveNewsItemUtils.
        return fiveRows ? FiveNewsItemUtils.getNewsItemStyle(mList.get(position)) : 0;
    }

    private View inflate(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.news_item_row, parent, false);
    }

    private void bindRow(View row, int position) {
        NewItem item = mList.get(position);
        ((NewsItemTopView) row.findViewById(R.id.news_item_top)).bind(item);
        ((NewsItemCenterView) row.findViewById(R.id.news_item_center)).bind(item, position, listView);
        ((NewsItemBottomView) row.findViewById(R.id.news_item_bottom)).bind(item, position, mList);
        ((NewsItemReadedMarkView) row.findViewById(R.id.news_item_readed_mark)).bind(item);
    }

    public void addItems(List<NewItem> items) {
        if (items != null) {
            mList.addAll(items);
        }
        changed();
    }

    public void clearItems() {
        mList.clear();
        changed();
    }

    public List<NewItem> getItems() {
        return mList;
    }

    /**
     * Notifies the RecyclerView side first, then each registered ListView observer. Looping over a
     * copy lets an observer register or unregister during onChanged without breaking the loop.
     */
    private void changed() {
        notifyDataSetChanged();
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }

    // ---- as a ListView's adapter ----

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In the ListView form every row is type 0, matching getViewTypeCount of 1. Otherwise the
        // RecyclerView adapter's own type is returned.
        return listView != null ? 0 : super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in place; a row is inflated only when none is passed in.
        View row = convertView != null ? convertView : inflate(parent);
        bindRow(row, position);
        return row;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
