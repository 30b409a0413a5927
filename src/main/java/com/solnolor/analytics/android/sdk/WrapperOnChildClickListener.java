/*
 * Wraps an expandable list's child-click listener so each child click is recorded by two click
 * trackers, passing along the MotionEvent captured at construction.
 */
package com.solnolor.analytics.android.sdk;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.quick.qt.analytics.autotrack.ClickTracker;

public class WrapperOnChildClickListener implements ExpandableListView.OnChildClickListener {
    WrapperOnChildClickListener(ExpandableListView.OnChildClickListener source, MotionEvent event ) {
        this.source = source;
        this.event = event;
    }

    private ExpandableListView.OnChildClickListener source;
    private  MotionEvent event;
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // Stays false when there is no source listener, so the list treats the click as not
        // handled.
        boolean handled = false;
        if (this.source != null) {
            // The app's listener runs first; its result is returned after tracking, whatever it
            // is.
            handled = this.source.onChildClick(expandableListView, view, groupPosition, childPosition, id);

            SolnoLorPrivate.trackAdapterViewOnClick(expandableListView, view, event, groupPosition, childPosition);

            ClickTracker.trackExpandableListViewOnChildClick(expandableListView,view,groupPosition,childPosition);

            return handled;
        }else{
            // Same tracking as above, so a click is recorded whether or not a listener was
            // wrapped.
            SolnoLorPrivate.trackAdapterViewOnClick(expandableListView, view, event, groupPosition, childPosition);

            ClickTracker.trackExpandableListViewOnChildClick(expandableListView,view,groupPosition,childPosition);
        }
        return handled;
    }
}
