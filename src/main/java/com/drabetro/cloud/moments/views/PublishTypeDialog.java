/*
 * Shows a list dialog of post types and passes the choice to one listener. Item 0 reports the
 * album through onTypeSelected; any other item reports the camera through onCameraChosen, with
 * isVideo true only for item 2.
 */
package com.drabetro.cloud.moments.views;

import android.app.Activity;
import android.app.AlertDialog;

import com.wondertek.cj_yun.R;

/**
 * Asks how to start a post: from the album, by taking a picture or by recording a video.
 */
public class PublishTypeDialog {
    private final AlertDialog dialog;
    private OnCameraModeListener listener;

    public interface OnCameraModeListener {
        void onCameraChosen(boolean isVideo);

        void onTypeSelected(String type);
    }

    public PublishTypeDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity).setItems(R.array.moments_publish_types, (d, which) -> {
            // Taps made before a listener is set are ignored, though the dialog still closes.
            if (listener == null) {
                return;
            }
            if (which == 0) {
                listener.onTypeSelected("album");
            } else {
                // Item 1 gives false, a picture; item 2 gives true, a video.
                listener.onCameraChosen(which == 2);
            }
        }).create();
    }

    public void setOnCameraModeListener(OnCameraModeListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
