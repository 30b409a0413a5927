/*
 * Builds a one-button screen that returns the device's position to the caller. The button shows
 * the area text of the shared LocationUtils instance. A tap answers RESULT_OK with longitude,
 * latitude and that area, then closes.
 */
package com.drabetro.cloud.broken.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.cmstopcloud.librarys.utils.LocationUtils;

/**
 * Picks the place to attach: the device's current location, sent back as "lng", "lat" and
 * "address".
 */
public class NewsBrokeMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LocationUtils location = LocationUtils.getInstance();
        Button button = new Button(this);
        // The label is read once here; the coordinates and address are read again inside the click
        // handler, so they hold the helper's values at the moment of the tap.
        button.setText(location.getAreas());
        button.setOnClickListener(v -> {
            Intent data = new Intent();
            // Both coordinates are sent as strings through String.valueOf, so the caller must read
            // them with getStringExtra.
            data.putExtra("lng", String.valueOf(location.getLongitude()));
            data.putExtra("lat", String.valueOf(location.getLatitude()));
            data.putExtra("address", location.getAreas());
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(button);
    }
}
