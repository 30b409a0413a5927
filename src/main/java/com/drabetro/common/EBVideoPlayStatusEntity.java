package com.drabetro.common;

import android.app.Activity;

/**
 * EventBus event: the activity is about to use the microphone or play its own sound, so players
 * of other screens should pause.
 */
public class EBVideoPlayStatusEntity {

    public final Activity activity;

    public EBVideoPlayStatusEntity(Activity activity) {
        this.activity = activity;
    }
}
