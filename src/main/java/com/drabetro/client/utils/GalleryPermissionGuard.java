/*
 * Watches one media-picker activity, found by class name, for the case where photo permission is
 * granted yet no image or video can be read, and then offers to open the app's system settings.
 * onActivityResumed and onActivityDestroyed are fed by activity lifecycle callbacks. Each resume
 * checks permission and media on a single background thread and then acts on the UI thread. The
 * ABNORMAL set remembers, per activity instance, that the guide dialog was shown, so that when a
 * later resume finds media again the picker's restartMediaData method is called through reflection
 * to reload its list.
 */
package com.drabetro.client.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.quick.qt.analytics.autotrack.ClickTracker;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalleryPermissionGuard {

    private static final String TAG = "GalleryPermissionGuard";

    /**
     * Only an activity whose runtime class name equals this exact string is handled.
     */
    private static final String PICKER_ACTIVITY = "com.dmcbig.mediapicker.PickerActivity";

    private static final int STATE_HEALTHY = 0;
    private static final int STATE_PERMISSION_DENIED = 1;
    private static final int STATE_ABNORMAL = 2;

    /**
     * One worker thread runs the media queries in the order the resumes arrive, which keeps
     * content queries off the UI thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Identity hash codes of picker instances whose last check was abnormal. It is backed by
     * ConcurrentHashMap, so it can be read and changed from any thread.
     */
    private static final Set<Integer> ABNORMAL =
            Collections.newSetFromMap(new ConcurrentHashMap<>());

    private GalleryPermissionGuard() {
    }

    public static void onActivityResumed(Activity activity) {
        // Only devices at API 33 or newer are checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        if (!PICKER_ACTIVITY.equals(activity.getClass().getName())) {
            return;
        }

        // Keyed by identity hash instead of holding the activity, so the set keeps no reference to
        // it; onActivityDestroyed removes the entry.
        int key = System.identityHashCode(activity);
        // Read before the background check starts, so the UI step compares the new result with the
        // state left by the previous resume.
        boolean wasAbnormal = ABNORMAL.contains(key);

        EXECUTOR.execute(() -> {
            int state = checkState(activity);

            Log.i(TAG, "picker resumed, state=" + state + ", wasAbnormal=" + wasAbnormal);

            activity.runOnUiThread(() -> {
                // The check can finish after the user has left the picker, and showing a dialog on
                // a finishing or destroyed activity would fail, so the result is dropped.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                if (state == STATE_ABNORMAL) {
                    ABNORMAL.add(key);
                    showGuideDialog(activity);
                } else if (state == STATE_HEALTHY && wasAbnormal) {
                    // Only a recovery from the abnormal state reloads the picker's data; a healthy
                    // resume after a healthy one does nothing.
                    ABNORMAL.remove(key);
                    restartMediaData(activity);
                } else if (state == STATE_PERMISSION_DENIED) {
                    ABNORMAL.remove(key);
                }
            });
        });
    }

    public static void onActivityDestroyed(Activity activity) {
        ABNORMAL.remove(System.identityHashCode(activity));
    }

    /**
     * A denied permission is returned first. With permission granted, a single image or video row
     * means healthy. A SecurityException counts as abnormal, but any other failure is logged and
     * treated as healthy, so it never raises the dialog.
     */
    private static int checkState(Activity activity) {
        try {
            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.READ_MEDIA_IMAGES
                    : Manifest.permission.READ_EXTERNAL_STORAGE;
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return STATE_PERMISSION_DENIED;
            }

            // 权限已授予却读不到任何图片和视频，视为异常
            boolean found = hasMedia(activity,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    || hasMedia(activity,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            return found ? STATE_HEALTHY : STATE_ABNORMAL;
        } catch (SecurityException e) {
            return STATE_ABNORMAL;
        } catch (Exception e) {
            Log.w(TAG, "check failed", e);
            return STATE_HEALTHY;
        }
    }

    private static boolean hasMedia(Activity activity, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(
                    uri, new String[]{MediaStore.MediaColumns._ID}, null, null, null);
            // moveToFirst is true only when at least one row exists, which is why only the _ID
            // column is requested.
            return cursor != null && cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void restartMediaData(Activity activity) {
        try {
            // getDeclaredMethod finds only methods declared on the activity's own class, not
            // inherited ones, and any failure is logged and ignored.
            Method method = activity.getClass().getDeclaredMethod("restartMediaData");
            method.setAccessible(true);
            method.invoke(activity);
            Log.i(TAG, "restartMediaData invoked");
        } catch (Throwable t) {
            Log.w(TAG, "restartMediaData failed", t);
        }
    }

    private static void showGuideDialog(Activity activity) {
        try {
            // The positive button opens this app's details page in system settings and then
            // reports the click to ClickTracker; if the dialog cannot be shown, the error is only
            // logged.
            new AlertDialog.Builder(activity)
                    .setTitle("权限申请")
                    .setMessage("未读取到相册照片，请前往系统设置开启「照片和视频」权限")
                    .setPositiveButton("去打开", (dialog, which) -> {
                        try {
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            Log.w(TAG, "open settings failed", e);
                        }
                        ClickTracker.trackDialog(dialog, which);
                    })
                    .setNegativeButton("取消", null)
                    .setCancelable(true)
                    .show();
        } catch (Exception e) {
            Log.w(TAG, "show dialog failed", e);
        }
    }
}
