/*
 * Reuses PersonalServiceAdapter's rows but turns each mark into a plain "＋" label. The mark's
 * click listener is removed, so tapping it no longer takes the service out, and adding is left to
 * the grid's own item tap.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * The hidden services, each marked to be added; the grid's tap adds one.
 */
public class PersonalMoreAdapter extends PersonalServiceAdapter {

    public PersonalMoreAdapter(Context context, List<PersonalServiceItemEntity> services) {
        super(context, services);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView mark = (TextView) view.findViewById(R.id.service_mark);
        mark.setText("＋");
        mark.setOnClickListener(null);
        // setOnClickListener(null) leaves the view clickable, so this line is what lets a tap on
        // the mark reach the grid cell.
        mark.setClickable(false);
        return view;
    }
}
