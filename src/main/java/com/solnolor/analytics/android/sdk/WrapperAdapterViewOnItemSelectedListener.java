/*
 * Wraps an app's item-selected listener so each selection is recorded by two click trackers after
 * the app's own callback runs, using the MotionEvent captured at construction.
 */
package com.solnolor.analytics.android.sdk;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.quick.qt.analytics.autotrack.ClickTracker;

public class WrapperAdapterViewOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private AdapterView.OnItemSelectedListener source;
    WrapperAdapterViewOnItemSelectedListener(AdapterView.OnItemSelectedListener source, MotionEvent event) {
        this.source = source;
        this.event = event;
    }
    private  MotionEvent event;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if(source != null) {
            source.onItemSelected(adapterView, view, position, id);
        }
        // Tracking runs even when no source listener was wrapped.
        SolnoLorPrivate.trackAdapterViewOnClick(adapterView,view,event,position);

        ClickTracker.trackListView(adapterView,view,position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        if (source != null) {
            source.onNothingSelected(adapterView);
        }
    }
}
