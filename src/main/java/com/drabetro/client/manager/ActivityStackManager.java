/*
 * Tracks the app's activities through the application lifecycle callbacks, which run only after
 * register has been called. Each created activity is appended to a list and removed from it when
 * destroyed. A separate field holds the activity that was last resumed, until that same activity
 * pauses. getCurrentActivity prefers that resumed activity and otherwise falls back to the newest
 * entry in the list. There is no locking, so every call is expected on the thread that delivers
 * lifecycle callbacks.
 */
package com.drabetro.client.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in the order they were created.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    /**
     * Kept in onActivityCreated order, so the last element is always the newest activity that has
     * not yet been destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        activities.clear();
        // Dropping the references here stops the singleton from holding activities once no destroy
        // callbacks will arrive to remove them.
        currentActivity = null;
    }

    /** The activity in front, or the newest live one; null when there is none. */
    public Activity getCurrentActivity() {
        if (currentActivity != null) {
            return currentActivity;
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAllActivity() {
        // Iterates over a copy so that any removal from the list during the loop cannot disturb
        // the iteration; currentActivity is not cleared here, so getCurrentActivity can still
        // return it until that activity pauses.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears the field only when the pausing activity is still the current one, so a pause
        // that arrives after another activity has resumed leaves the newer activity in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
