package com.drabetro.cloud.base;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps the screen on while a player screen holds the lock: acquire in onResume, release in
 * onPause. It uses the window's keep-screen-on flag, so it needs no wake lock permission and ends
 * with the screen's window.
 */
public class WakeLockManager {

    private final Activity activity;
    private boolean held;

    public WakeLockManager(Activity activity) {
        this.activity = activity;
    }

    public void acquireWakeLock() {
        Window window = activity.getWindow();
        if (window == null || held) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        held = true;
    }

    public void releaseWakeLock() {
        Window window = activity.getWindow();
        if (window == null || !held) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        held = false;
    }
}
