package com.solnolor.analytics.android.sdk;

import android.app.Application;

public class SolnoLorAPI {

    /**
     * The local log store. It stays null until init runs, and track calls made before that are
     * dropped.
     */
    public static MySqlLiteBd dbHelper;

    private SolnoLorAPI() {
    }

    public static synchronized void init(Application application) {
        if (application == null || dbHelper != null) {
            return;
        }
        dbHelper = new MySqlLiteBd(application.getApplicationContext());
        // Nothing uploads the log table, so it is emptied at start once it holds 1000 rows.
        dbHelper.delete1000Sql();
    }
}
