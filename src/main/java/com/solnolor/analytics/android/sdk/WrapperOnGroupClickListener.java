/*
 * Wraps an expandable list's group-click listener, forwarding each click to the app's listener and
 * then recording it with two click trackers; the result is the listener's, or false without one.
 */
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
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        boolean handled = false;
        if (this.source != null) {
            handled = this.source.onGroupClick(expandableListView, view, groupPosition, id);
        }
        // A group click has no child, so -1 is passed as the child position.
        SolnoLorPrivate.trackAdapterViewOnClick(expandableListView, view, event, groupPosition,-1);
        ClickTracker.trackExpandableListViewOnGroupClick(expandableListView,view,groupPosition);
        return handled;
    }
}
