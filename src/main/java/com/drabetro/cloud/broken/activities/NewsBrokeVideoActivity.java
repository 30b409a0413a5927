package com.drabetro.cloud.broken.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.VideoView;

/**
 * Plays a picked video ("path"); the delete button sends its "position" back to be removed.
 */
public class NewsBrokeVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button delete = new Button(this);
        delete.setText(android.R.string.cut);
        delete.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", 0)));
            finish();
        });
        layout.addView(delete);
        VideoView video = new VideoView(this);
        video.setVideoPath(getIntent().getStringExtra("path"));
        layout.addView(video);
        setContentView(layout);
        video.start();
    }
}
