/*
 * Shows the chosen entry's name as text; a tap opens a ListPopupWindow listing every entry's name.
 * Choosing an entry, or calling setSelection with a valid position, updates each entry's selected
 * flag, the shown text, and the listener, in that order. The list must be set before the first tap
 * or selection.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice of the rank page: shows the chosen name; a tap lists the others. A selection, set or
 * picked, goes to the listener, as the platform spinner tells its first selection.
 */
public class POAConsultRankSpinner extends TextView implements View.OnClickListener {

    /**
     * Starts empty so a tap before setList shows an empty popup instead of failing.
     */
    private List<ConsultDepartmentEntity> list = new ArrayList<>();
    private AdapterView.OnItemClickListener listener;

    public POAConsultRankSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Stores the reference as given, without changing the text or calling the listener;
     * setSelection has to follow.
     */
    public void setList(List<ConsultDepartmentEntity> list) {
        this.list = list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Updates every entry's flag first, so an out-of-range position such as -1 clears all flags,
     * leaves the text alone and tells no one.
     */
    public void setSelection(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(i == position);
        }
        if (position >= 0 && position < list.size()) {
            setText(list.get(position).getName());
            if (listener != null) {
                // The listener gets a null parent, this view, and the position as both position
                // and id.
                listener.onItemClick(null, this, position, position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Names are rebuilt from the current list on every tap, so changes made after setList
        // still show.
        List<String> names = new ArrayList<>();
        for (ConsultDepartmentEntity entity : list) {
            names.add(entity.getName());
        }
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the selection runs, so the listener acts after it is
                // gone.
                popup.dismiss();
                setSelection(position);
            }
        });
        popup.show();
    }
}
