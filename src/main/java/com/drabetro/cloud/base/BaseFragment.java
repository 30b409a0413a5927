/*
 * Gives content fragments shared plumbing: the host activity captured in onAttach, a gesture
 * detector that turns a rightward fling into closing that activity, and runtime permission checks
 * that show an explanatory dialog while the system prompt is up. checkPerms builds the dialog on
 * first use, sets its text from the missing permissions and requests them under code 200.
 * onRequestPermissionsResult then hides the dialog and hands the denied subset to the registered
 * PermissionCallback. The remaining public methods are empty hooks and small helpers for toasts,
 * view lookup and cancelling network requests.
 */
package com.drabetro.cloud.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.core.modules.fragments.LinkContentFragment;

import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.listener.FragmentListener;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.example.qrcode.R;
import com.example.qrcode.view.PermissionDialog;
import com.flyco.roundview.RoundTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends LazyFragment implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {

    /**
     * Request code for prompts issued by this fragment; the activity base uses 100, so
     * onRequestPermissionsResult here reacts only to requests made by checkPerms in this class.
     */
    protected final int ASK_FOR_PERMISSION_FRAGMENT = 200;
    public boolean secondNavIsTop = false;
    protected ImageLoader imageLoader;
    protected GestureDetector gestureDetector;
    protected LinkContentFragment.ViewChangeListener changeViewByLink;
    protected Activity currentActivity;
    protected FragmentListener lister;
    public int topTitleHeight = -1;
    protected boolean isNeedBack = false;
    protected RoundTextView text;
    protected PermissionDialog topInDialog;
    private PermissionCallback permissionCallback;

    public boolean isNeedBack() {
        return isNeedBack;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the whole attachment; onCreate builds the gesture detector from it, which works
        // because onAttach runs before onCreate.
        currentActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(currentActivity, this);
        imageLoader = ImageLoader.getInstance();
        // Runs after the detector and image loader exist, so initData can use both.
        initData(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View view, int id) {
        // Unchecked cast: T is inferred from the assignment, so a mismatched view type fails with
        // ClassCastException at the caller; an absent id gives null.
        return (T) view.findViewById(id);
    }

    protected void cancelApiRequest(OpenCmsClient client) {
        if (client != null) {
            client.cancelRequests();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Views must register this fragment as their touch listener for onFling below to see
        // swipes; the detector's result becomes the touch result.
        return gestureDetector.onTouchEvent(event);
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // No swipe-to-close on the home screen.
        if (ActivityUtils.isHomeActivity(currentActivity))
            return false;
        // A horizontal swipe to the right closes the hosting activity
        if (e1 != null && e2 != null) {
            // Horizontal velocity must dominate and the finger must travel more than 200 pixels to
            // the right; e.g. start x 100, end x 350, velocities 1500 and 400 closes, while end x
            // 250 (only 150) does not.
            if (Math.abs(velocityX) > Math.abs(velocityY) && (e2.getX() - e1.getX()) > 200 && Math.abs(velocityX) > 0) {
                currentActivity.finish();
                AnimationUtil.setActivityAnimation(currentActivity, 1);
            }
        }
        // Always false, so the fling is never reported as consumed.
        return false;
    }

    protected boolean checkPerms(String[] perms) {
        // Before Android M, permissions are granted at install time, so there is nothing to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Ensures text and topInDialog exist before the switch writes to text.
        initTopInDialog();
        List<String> unHandledPerms = new ArrayList<String>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(currentActivity, perm) != PackageManager.PERMISSION_GRANTED) {
                unHandledPerms.add(perm);
                // Each missing permission overwrites the dialog text, so with several missing, the
                // last matching one in perms is what the user sees; permissions without a case are
                // requested without changing the text.
                switch (perm) {
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        text.setText(getResources().getString(com.wondertek.cj_yun.R.string.permission_storage));
                        dialogShow();
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        text.setText(getResources().getString(R.string.permission_audio));
                        dialogShow();
                        break;
                    case Manifest.permission.CAMERA:
                        text.setText(getResources().getString(com.wondertek.cj_yun.R.string.permission_camera));
                        dialogShow();
                        break;
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        text.setText(getResources().getString(R.string.permission_location));
                        dialogShow();
                        break;
                    case Manifest.permission.CALL_PHONE:
                        text.setText(getResources().getString(R.string.permission_call_phone));
                        dialogShow();
                        break;
                }
            }

        }
        if (unHandledPerms.size() > 0) {

            // Requests the full perms array, including already granted ones; false tells the
            // caller to wait for onRequestPermissionsResult.
            requestPermissions(perms, ASK_FOR_PERMISSION_FRAGMENT);
            return false;
        }

        return true;
    }

    protected void dialogShow() {
        if (topInDialog != null) {
            if (!topInDialog.isShowing())
                topInDialog.show();
        }
    }

    protected void dialogHide() {
        if (topInDialog != null) {
            if (topInDialog.isShowing()) {
                topInDialog.dismiss();
            }
        }
    }

    protected void initTopInDialog() {
        if (topInDialog == null) {
            View view = View.inflate(currentActivity,
                    com.wondertek.cj_yun.R.layout.permission_description_layout, null);
            text = (RoundTextView) view.findViewById(com.wondertek.cj_yun.R.id.txt_des);
            topInDialog = new PermissionDialog(currentActivity, view);
            topInDialog.setCanceledOnTouchOutside(false);
            text.getDelegate().setBackgroundColor(ContextCompat.getColor(currentActivity, com.wondertek.cj_yun.R.color.color_6d6d6d));
            text.setTextColor(ContextCompat.getColor(currentActivity, com.wondertek.cj_yun.R.color.color_ffffff));
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses a still-showing explanation dialog before the fragment goes away.
        dialogHide();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ASK_FOR_PERMISSION_FRAGMENT) {
            dialogHide();
            List<String> deniedPerm = new ArrayList<String>();
            // Collects denied permissions in prompt order; the callback still runs with an empty
            // list when everything was granted, so implementations must check its size.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPerm.add(permissions[i]);
                }
            }
            if (permissionCallback != null) {
                permissionCallback.noPermission(deniedPerm);
            }

        }
    }

    /**
     * Empty by default, like the other no-op hooks below; does nothing unless a subclass overrides
     * it.
     */
    public void onTabResumeFragment() {

    }

    public void onTabPauseFragment() {

    }

    public void onFragmentResume() {

    }

    public void onFragmentPause() {

    }

    protected void showToast(int text) {
        // isAdded keeps a toast from being shown after the fragment has left its activity.
        if (isAdded())
            ToastUtils.show(currentActivity, currentActivity.getString(text));
    }

    public void setChangeViewByLink(LinkContentFragment.ViewChangeListener changeViewByLink) {
        this.changeViewByLink = changeViewByLink;
    }

    public void reloadData() {

    }

    public void reloadWebView() {

    }

    public void bindData(MenuEntity menu) {

    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        // Builds the dialog eagerly so it exists before any permission check.
        initTopInDialog();
        this.permissionCallback = permissionCallback;
    }

    protected void showToast(String text) {
        if (isAdded())
            ToastUtils.show(currentActivity, text);
    }

    public void goBack() {

    }

    public interface PermissionCallback {
        /**
         * Receives the permissions denied in one request, possibly none.
         */
        void noPermission(List<String> permissions);
    }
}
