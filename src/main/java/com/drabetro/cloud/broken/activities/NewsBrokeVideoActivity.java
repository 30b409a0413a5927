/*
 * Shows a picked video under a delete button and starts playing it at once. The delete button
 * answers RESULT_OK with the "position" extra this screen was opened with, so the caller can tell
 * which picked video to drop, and then closes.
 */
package com.drabetro.cloud.broken.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.VideoView;

/**
 * Plays a picked video ("path"); its delete button answers the video's "position" so the caller
 * drops it.
 */
public class NewsBrokeVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(v -> {
            Intent data = new Intent();
            // A missing "position" extra falls back to 0, so the answer then names the first item.
            data.putExtra("position", getIntent().getIntExtra("position", 0));
            setResult(RESULT_OK, data);
            finish();
        });
        layout.addView(delete);
        VideoView video = new VideoView(this);
        video.setVideoPath(getIntent().getStringExtra("path"));
        layout.addView(video, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        video.start();
    }
}
