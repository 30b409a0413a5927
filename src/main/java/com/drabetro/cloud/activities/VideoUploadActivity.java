/*
 * Launches the camera when the "isRecord" extra is true, otherwise a picker over external video
 * media. When a video comes back, it adds the video as a VideoEntity to the caller's "list" extra
 * and returns that list as the result. The screen shows nothing of its own and finishes after the
 * first result, whether or not a video was chosen.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.drabetro.cloud.entities.VideoEntity;

import java.util.ArrayList;

/**
 * Records ("isRecord") or picks a video and sends the "list" it was given back with the video
 * added.
 */
public class VideoUploadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent().getBooleanExtra("isRecord", false)
                ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                : new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result never calls setResult, so the caller gets RESULT_CANCELED
        // and no list.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            ArrayList<VideoEntity> list = getIntent().getParcelableArrayListExtra("list");
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(new VideoEntity(path(data.getData())));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("list", list));
        }
        finish();
    }

    /**
     * Reads the file path from the media DATA column of the first row. When the query gives no
     * cursor or no row, the URI's own path is returned instead.
     */
    private String path(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return uri.getPath();
    }
}
