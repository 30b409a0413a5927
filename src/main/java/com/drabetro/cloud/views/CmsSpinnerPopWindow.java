/*
 * Wraps a ListView in a popup window whose rows come from an ArrayAdapter over the given items.
 * setItems swaps the rows in place, and clicks go to the listener set on the list.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * The drop-down list of a CmsSpinner: its items as rows; a tap goes to the item click listener.
 */
public class CmsSpinnerPopWindow<T> extends PopupWindow {

    private final ArrayAdapter<T> adapter;
    private final ListView listView;

    public CmsSpinnerPopWindow(Context context, List<T> items) {
        super(context);
        listView = new ListView(context);
        // ArrayAdapter shows each item's toString() in the TextView that this row layout must be.
        adapter = new ArrayAdapter<>(context, R.layout.hot_category_item);
        adapter.addAll(items);
        listView.setAdapter(adapter);
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Being focusable and having a background drawable set, the popup closes on a touch
        // outside it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setItems(List<T> items) {
        adapter.clear();
        adapter.addAll(items);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
