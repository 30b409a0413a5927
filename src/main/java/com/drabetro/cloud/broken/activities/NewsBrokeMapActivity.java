package com.drabetro.cloud.broken.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.cmstopcloud.librarys.utils.LocationUtils;

/**
 * Picks the place of a post: the device's place as LocationUtils knows it (the map draws nothing
 * here); a tap answers it as lng, lat and address.
 */
public class NewsBrokeMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationUtils location = LocationUtils.getInstance();
        Button button = new Button(this);
        button.setText(location.getAreas());
        button.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("lng", String.valueOf(location.getLongitude()));
            data.putExtra("lat", String.valueOf(location.getLatitude()));
            data.putExtra("address", location.getAreas());
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(button);
    }
}
