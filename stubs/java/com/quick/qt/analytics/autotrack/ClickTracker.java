/* Stand-in for the closed QuickTracking analytics SDK (not the real one): clicks are accepted and sent nowhere. */
package com.quick.qt.analytics.autotrack;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public class ClickTracker {

    public static void trackViewOnClick(View view) {
    }

    public static void trackDialog(DialogInterface dialog, int which) {
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
    }

    public static void trackExpandableListViewOnGroupClick(ExpandableListView listView, View view, int groupPosition) {
    }

    public static void trackExpandableListViewOnChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition) {
    }
}
