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
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        boolean bool = false;
        if (this.source != null) {
            bool = this.source.onChildClick(expandableListView, view, i, i1, l);

            SolnoLorPrivate.trackAdapterViewOnClick(expandableListView, view, event, i, i1);

            ClickTracker.trackExpandableListViewOnChildClick(expandableListView,view,i,i1);

            return bool;
        }else{
            SolnoLorPrivate.trackAdapterViewOnClick(expandableListView, view, event, i, i1);

            ClickTracker.trackExpandableListViewOnChildClick(expandableListView,view,i,i1);
        }
        return bool;
    }
}
