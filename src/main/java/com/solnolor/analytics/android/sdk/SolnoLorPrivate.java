/*
 * Turns taps on list rows and on expandable-list entries into JSON click records and stores each
 * record as a row in SolnoLorAPI's local database. Until SolnoLorAPI.init has created that
 * database, every call returns without recording.
 */
package com.solnolor.analytics.android.sdk;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import org.json.JSONObject;

public class SolnoLorPrivate {

    /**
     * The event name written into every click record.
     */
    static final String EVENT_CLICK = "AppClick";

    private SolnoLorPrivate() {
    }

    //列表项点击或选中
    public static void trackAdapterViewOnClick(AdapterView<?> adapterView, View view, MotionEvent event, int position) {
        saveClick(adapterView, view, event, String.valueOf(position));
    }

    //分组列表点击, childPosition 为 -1 时是分组本身
    public static void trackAdapterViewOnClick(ExpandableListView expandableListView, View view, MotionEvent event,
                                               int groupPosition, int childPosition) {
        // A child tap is recorded as group:child, e.g. group 2, child 5 gives "2:5"; a negative
        // child gives just "2".
        String position = childPosition < 0 ? String.valueOf(groupPosition) : groupPosition + ":" + childPosition;
        saveClick(expandableListView, view, event, position);
    }

    private static void saveClick(AdapterView<?> adapterView, View view, MotionEvent event, String position) {
        MySqlLiteBd db = SolnoLorAPI.dbHelper;
        if (db == null || adapterView == null) {
            return;
        }
        try {
            JSONObject log = new JSONObject();
            log.put("event", EVENT_CLICK);
            // The list's own id name; the tapped row's id goes separately under item_id.
            log.put("element_id", idName(adapterView));
            log.put("element_type", adapterView.getClass().getName());
            if (view != null) {
                log.put("item_id", idName(view));
                log.put("item_type", view.getClass().getName());
            }
            log.put("element_position", position);
            if (event != null) {
                // Raw screen coordinates, cut down to whole pixels.
                log.put("x", (int) event.getRawX());
                log.put("y", (int) event.getRawY());
            }
            // Wall-clock milliseconds when the record is built, not the touch event's own time.
            log.put("time", System.currentTimeMillis());
            db.insertSql(log.toString());
        } catch (Exception e) {
            // Tracking must never break the click it records.
            e.printStackTrace();
        }
    }

    // The resource entry name of the view's id, or "" when it has none.
    private static String idName(View view) {
        int id = view.getId();
        // A view with no id (NO_ID, -1) gets "" instead of a lookup that would fail.
        if (id == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            // An id with no resource entry, such as one from View.generateViewId, falls back to
            // the number as text.
            return String.valueOf(id);
        }
    }
}
