package com.solnolor.analytics.android.sdk;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.quick.qt.analytics.autotrack.ClickTracker;

public class WrapperOnGroupClickListener implements ExpandableListView.OnGroupClickListener {
    WrapperOnGroupClickListener(ExpandableListView.OnGroupClickListener source, MotionEvent event) {
        this.source = source;
        this.event = event;
    }

    private ExpandableListView.OnGroupClickListener source;
    private  MotionEvent event;

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        boolean handled = false;
        if (this.source != null) {
            handled = this.source.onGroupClick(expandableListView, view, i, l);
        }
        // -1 stands in for the child position, since a group click has none.
        SolnoLorPrivate.trackAdapterViewOnClick(expandableListView, view, event, i,-1);
        ClickTracker.trackExpandableListViewOnGroupClick(expandableListView,view,i);
        return handled;
    }
}
