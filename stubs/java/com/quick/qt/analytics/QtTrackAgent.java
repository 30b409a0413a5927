/*
 * Stand-in for the closed QuickTracking analytics SDK (not the real one): events, pages and timers
 * are accepted and sent nowhere.
 */
package com.quick.qt.analytics;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

/**
 * Each method accepts its arguments and returns at once; eventTimerStart makes a new random UUID
 * per call, and nothing keeps it, so the timer methods take any id.
 */
public class QtTrackAgent {

    public static void enableFragmentPageCollection(boolean enable) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }

    public static void registerGlobalProperties(Context context, Map<String, Object> properties) {
    }

    public static void clearGlobalProperties(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void setPageProperty(Context context, String page, Map<String, Object> property) {
    }

    public static void onEventObject(Context context, String event, Map<String, Object> property, String page) {
    }

    public static String eventTimerStart(Context context, String event) {
        return UUID.randomUUID().toString();
    }

    public static void setTimerProperties(String timerId, Map<String, Object> property) {
    }

    public static void eventTimerPause(String timerId) {
    }

    public static void eventTimerResume(String timerId) {
    }

    public static void eventTimerEnd(String timerId) {
    }

    public static void skipMe(Object page, String pageName) {
    }
}
