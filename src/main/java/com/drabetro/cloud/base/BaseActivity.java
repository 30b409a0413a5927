package com.drabetro.cloud.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the cloud half's screens: BaseFragmentActivity with a main-thread handler for delayed
 * work.
 */
public abstract class BaseActivity extends BaseFragmentActivity {

    protected final Handler doubleHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onDestroy() {
        doubleHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
