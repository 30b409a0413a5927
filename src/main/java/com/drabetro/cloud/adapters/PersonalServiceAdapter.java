/*
 * Shows services in personal_service_item cells, each with its name and a "－" mark. The first
 * recommendSize positions hide the mark, so only the services after them can be removed. A tap on
 * a mark removes that service from the list, redraws, and hands the removed service to the
 * listener. The list is held by reference, so removals also change the caller's list.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.listener.PersonalServiceListener;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * The shown services: the recommended ones first, then the member's; a tap on the mark of one of
 * the member's takes it out of the list and hands it to the listener.
 */
public class PersonalServiceAdapter extends BaseAdapter {

    protected final Context context;
    protected List<PersonalServiceItemEntity> services;
    private PersonalServiceListener serviceListener;
    private int recommendSize;

    public PersonalServiceAdapter(Context context, List<PersonalServiceItemEntity> services) {
        this.context = context;
        this.services = services;
    }

    public void setServices(List<PersonalServiceItemEntity> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    public void setServiceListener(PersonalServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    public void setRecommendSize(int recommendSize) {
        // Nothing is redrawn here, so call this before the rows are drawn or notify afterwards.
        // With 3, positions 0 to 2 show no mark.
        this.recommendSize = recommendSize;
    }

    @Override
    public int getCount() {
        return services == null ? 0 : services.size();
    }

    @Override
    public PersonalServiceItemEntity getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.personal_service_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.service_name)).setText(getItem(position).getName());
        TextView mark = (TextView) convertView.findViewById(R.id.service_mark);
        mark.setText("－");
        mark.setVisibility(position < recommendSize ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind, so a recycled cell's mark acts on the position
        // that cell shows now.
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the position captured at bind time; the redraw that follows rebinds
                // every cell with its new position.
                PersonalServiceItemEntity hidden = services.remove(position);
                notifyDataSetChanged();
                if (serviceListener != null) {
                    serviceListener.onServiceHidden(hidden);
                }
            }
        });
        return convertView;
    }
}
