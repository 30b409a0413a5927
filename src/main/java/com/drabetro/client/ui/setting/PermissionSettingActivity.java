/*
 * Shows whether the app holds storage, microphone, camera, location and overlay permissions, and
 * offers a way to withdraw privacy consent. Each time the screen resumes, initSetting reads the
 * current grant states into five boolean fields and updates the matching status labels. The row
 * click listeners set up in afterInitView read those cached fields: a granted permission calls
 * ActivityUtils.startApplicationMannager at once, while a denied one first opens the explanation
 * dialog from showHint. The withdraw row clears the stored agreement flag and then ends the whole
 * app.
 */
package com.drabetro.client.ui.setting;

import android.Manifest;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.drabetro.client.R;
import com.drabetro.client.base.BaseActivity;
import com.drabetro.client.databinding.ActivityPermissionSettingBinding;
import com.drabetro.client.manager.ActivityStackManager;
import com.drabetro.client.ui.dialog.CommonDialog;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.common.SharedPreferencesHelper;
import com.quick.qt.analytics.autotrack.ClickTracker;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionSettingActivity extends BaseActivity<ActivityPermissionSettingBinding> {
    /**
     * These codes only tell showHint which explanation text to put in its dialog; they are never
     * passed to a permission request.
     */
    private final static int PERMISSION_WRITE_EXTERNAL_STORAGE = 1;
    private final static int PERMISSION_RECORD_AUDIO = 2;
    private final static int PERMISSION_CAMERA = 3;
    private final static int PERMISSION_FLOAT_WINDOW = 4;
    private final static int PERMISSION_LOCATION = 5;
    /**
     * Cached grant states, rewritten by initSetting on every resume and read by the row click
     * listeners to pick a branch.
     */
    private boolean hasStoragePermission;
    private boolean hasMicrophonePermission;
    private boolean hasCameraPermission;
    private boolean hasFloatWindowPermission;
    private boolean hasLocationPermission;

    @Override
    protected void afterInitView() {
        this.viewBinding.titleView.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.fiveLevelsBackground));
        this.viewBinding.titleView.setTitle(R.string.permission_setting);
        // All five permission rows follow the same rule: when granted, call
        // startApplicationMannager directly; when denied, show the explanation dialog, whose
        // confirm button makes that same call.
        this.viewBinding.llSettingStoragePermission.setOnClickListener(v -> {
            if (hasStoragePermission) {
                ActivityUtils.startApplicationMannager(activity);
            } else {
                showHint(PERMISSION_WRITE_EXTERNAL_STORAGE);
            }
            // Tracking runs after either branch, so every tap is recorded whatever the grant
            // state.
            ClickTracker.trackViewOnClick(v);
        });
        this.viewBinding.llSettingCameraPermission.setOnClickListener(v -> {
            if (hasCameraPermission) {
                ActivityUtils.startApplicationMannager(activity);
            } else {
                showHint(PERMISSION_CAMERA);
            }
            ClickTracker.trackViewOnClick(v);
        });
        this.viewBinding.llSettingMicrophonePermission.setOnClickListener(v -> {
            if (hasMicrophonePermission) {
                ActivityUtils.startApplicationMannager(activity);
            } else {
                showHint(PERMISSION_RECORD_AUDIO);
            }
            ClickTracker.trackViewOnClick(v);
        });
        this.viewBinding.llSettingFloatWindowPermission.setOnClickListener(v -> {
            if (hasFloatWindowPermission) {
                ActivityUtils.startApplicationMannager(activity);
            } else {
                showHint(PERMISSION_FLOAT_WINDOW);
            }
            ClickTracker.trackViewOnClick(v);
        });
        this.viewBinding.llSettingLocationPermission.setOnClickListener(v -> {
            if (hasLocationPermission) {
                ActivityUtils.startApplicationMannager(activity);
            } else {
                showHint(PERMISSION_LOCATION);
            }
            ClickTracker.trackViewOnClick(v);
        });
        this.viewBinding.llSettingWithdrawPrivacy.setOnClickListener(v -> {
            CommonDialog commonDialog = new CommonDialog(activity)
                    .setTitle(getString(R.string.withdraw_privacy))
                    .setTitleTextSize(16)
                    .setLeftText(getString(R.string.cancel))
                    .setRightText(getString(R.string.confirm2))
                    .setCommonDialogClickListener(() -> {
                        // The agreement flag is saved before any teardown starts, so the next
                        // launch reads false.
                        SharedPreferencesHelper.getInstance(activity).saveKey("user_agreement", false);
                        activity.finish();
                        // The tracked activity stack is closed first, and then the process itself
                        // is ended, so no screen of the app is left running.
                        ActivityStackManager.getInstance().finishAllActivity();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    });
            commonDialog.setHint(getString(R.string.withdraw_privacy_dialog_title));
            commonDialog.show();
            ClickTracker.trackViewOnClick(v);
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Grant states are read here rather than in initData, so the labels and cached flags are
        // refreshed whenever the screen comes back to the front, for example after a change in
        // system settings.
        initSetting();
    }

    private void initSetting() {
        // The four runtime permissions are checked through EasyPermissions; location is judged by
        // the fine permission alone.
        hasStoragePermission = EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hasMicrophonePermission = EasyPermissions.hasPermissions(activity, Manifest.permission.RECORD_AUDIO);
        hasCameraPermission = EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA);
        hasLocationPermission = EasyPermissions.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        // Drawing over other apps is checked with Settings.canDrawOverlays instead of a runtime
        // permission check.
        hasFloatWindowPermission = Settings.canDrawOverlays(this);
        // Each label shows the opened text when its permission is granted and the to-set text
        // otherwise.
        if (hasCameraPermission) {
            this.viewBinding.tvCameraOperator.setText(R.string.opened);
        } else {
            this.viewBinding.tvCameraOperator.setText(R.string.to_set);
        }
        if (hasMicrophonePermission) {
            this.viewBinding.tvMicrophoneOperator.setText(R.string.opened);
        } else {
            this.viewBinding.tvMicrophoneOperator.setText(R.string.to_set);
        }
        if (hasStoragePermission) {
            this.viewBinding.tvStorageOperator.setText(R.string.opened);
        } else {
            this.viewBinding.tvStorageOperator.setText(R.string.to_set);
        }
        if (hasFloatWindowPermission) {
            this.viewBinding.tvFloatWindowOperator.setText(R.string.opened);
        } else {
            this.viewBinding.tvFloatWindowOperator.setText(R.string.to_set);
        }
        if (hasLocationPermission) {
            this.viewBinding.tvLocationOperator.setText(R.string.opened);
        } else {
            this.viewBinding.tvLocationOperator.setText(R.string.to_set);
        }
    }

    /**
     * Builds the explanation dialog shared by all permission rows; only the hint text depends on
     * type, while agreeing always calls startApplicationMannager.
     */
    private void showHint(int type) {
        String hint = "";
        CommonDialog commonDialog = new CommonDialog(activity)
                .setTitle(getString(R.string.permission_instructions))
                .setTitleTextSize(16)
                .setLeftText(getString(R.string.refuse))
                .setRightText(getString(R.string.agree))
                .setCommonDialogClickListener(() -> {
                    ActivityUtils.startApplicationMannager(activity);
                });

        // For example, a tap on the denied camera row passes 3, so the hint becomes the camera
        // description.
        if (type == PERMISSION_CAMERA) {
            hint = getString(R.string.camera_permission_desc);
        } else if (type == PERMISSION_WRITE_EXTERNAL_STORAGE) {
            hint = getString(R.string.storage_space_permission_desc);
        } else if (type == PERMISSION_RECORD_AUDIO) {
            hint = getString(R.string.microphone_permission_desc);
        } else if (type == PERMISSION_FLOAT_WINDOW) {
            hint = getString(R.string.float_window_permission_desc);
        } else if (type == PERMISSION_LOCATION) {
            hint = getString(R.string.location_permission_desc);
        }
        commonDialog.setHint(hint);
        commonDialog.show();
    }
}
