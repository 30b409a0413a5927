/*
 * Shows a full-width popup list with one row per album, placed at the top of the activity's
 * window. The caller fills the rows with setAlbums, sets a listener and calls show. A tap reports
 * the row position, which is also the album's index in the list passed to setAlbums.
 */
package com.drabetro.cloud.moments.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drabetro.cloud.moments.entities.EditChooseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's albums in a list below the title; a tap chooses one.
 */
public class AlbumPopupWindow extends PopupWindow {

    public interface OnAlbumSelectListener {
        void onAlbumSelected(int select);
    }

    private final Activity activity;
    private final ListView listView;
    private OnAlbumSelectListener listener;

    /**
     * Focusable, so the popup takes key and touch focus while it is shown.
     */
    public AlbumPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        listView = new ListView(activity);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The ListView position equals the album index, because the rows are built in the same
        // order as the list.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // With no listener set, taps do nothing.
            if (listener != null) {
                listener.onAlbumSelected(position);
            }
        });
    }

    public void setAlbums(List<EditChooseEntity> albums) {
        List<String> names = new ArrayList<>();
        for (EditChooseEntity album : albums) {
            // Each row reads as name and file count, for example an album named Camera with 12
            // paths shows as "Camera (12)".
            names.add(album.getName() + " (" + album.getPaths().size() + ")");
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
    }

    public void setOnAlbumSelectListener(OnAlbumSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Anchored to the decor view with zero offsets, so the popup sits at the top edge of the
        // window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
}
