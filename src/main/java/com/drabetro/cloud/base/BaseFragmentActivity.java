/*
 * Gives every screen built on it a fixed startup sequence. onCreate hides the title, registers the
 * activity with AppManager, inflates getLayoutId() and binds ButterKnife views. Then, if checkPerm
 * allows, it runs startNormalWork, which applies the saved language and calls initData, initView
 * and afterViewInit in that order. The window can be rendered in grayscale when the start
 * configuration asks for it. Like the fragment base, it turns a rightward fling into finishing the
 * activity and runs runtime permission checks behind an explanatory dialog, passing denied results
 * to a PermissionCallback. The back key goes to the video player first, and helpers cover
 * launching and finishing activities, toasts and hiding the keyboard.
 */
package com.drabetro.cloud.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.drabetro.cloud.entities.StartEntity;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppManager;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.example.qrcode.R;
import com.example.qrcode.view.PermissionDialog;
import com.flyco.roundview.RoundTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.IjkVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {
    /**
     * Silence-style value in the start configuration that switches on grayscale mode.
     */
    private static final int OPEN = 1;
    /**
     * Stored values of the "language" preference; any other value, including the default -1,
     * leaves the locale unchanged.
     */
    private static final int CHINESE = 0;
    private static final int KOREAN = 1;
    protected static final String LOCATION_PERM = Manifest.permission.ACCESS_FINE_LOCATION;
    protected static final String CAMERA_PERM = Manifest.permission.CAMERA;
    protected static final String STORAGE_PERM = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    protected static final String RECORD_PERM = Manifest.permission.RECORD_AUDIO;
    protected static final String DEVICE_PERM = Manifest.permission.READ_PHONE_STATE;
    /**
     * Request code for prompts issued by this activity; the fragment base uses 200.
     */
    protected final int ASK_FOR_PERMISSION = 100;
    /**
     * Kept so startNormalWork, which a subclass may run later than onCreate, can still pass the
     * original state to initData.
     */
    protected Bundle savedInstanceState;
    protected Activity activity;
    protected ImageLoader imageLoader;
    protected GestureDetector gestureDetector;
    protected RoundTextView text;
    protected PermissionDialog topInDialog;

    private PermissionCallback permissionCallback;

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast; a wrong T throws ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    protected void finishActi(Activity oldAct, int animState) {
        // An animState of -1 finishes without a transition animation.
        AppManager.getAppManager().finishActivity(oldAct);
        if (animState != -1)
            AnimationUtil.setActivityAnimation(this, animState);
    }

    protected void finishAllActi() {
        AppManager.getAppManager().finishAllActivity();
    }

    protected void startActi(Class<?> cls) {
        this.startActi(null, cls);
    }

    protected void cancelApiRequest(OpenCmsClient client) {
        if (client != null) {
            client.cancelRequests();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        // Must come before setContentView, because Android only accepts window features before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Runs before the layout is set so subclass window flags apply from the start; empty by
        // default.
        setWindowFlag();
        setContentView(getLayoutId());
        // Binding needs the content view inflated first.
        ButterKnife.bind(this);
        imageLoader = ImageLoader.getInstance();
        gestureDetector = new GestureDetector(this, this);
        // Set before any permission work, because initTopInDialog reads colors through activity.
        activity = this;
        // A subclass returning false from checkPerm skips startNormalWork here, so initData,
        // initView and afterViewInit do not run from onCreate.
        if (checkPerm()) {
            startNormalWork();
        }
        if (blackMode()) {
            setBlackMode();
        }
    }


    protected void switchLang() {
        // Reads the saved choice with -1 as the default; 1 selects Korean and 0 selects Chinese.
        int curLag = XmlUtils.getInstance(this).getKeyIntValue("language", -1);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (curLag == KOREAN) {
            config.locale = Locale.KOREA;
        }
        if (curLag == CHINESE) {
            config.locale = Locale.CHINESE;
        }
        // Applied even when no branch matched, in which case it just reapplies the current
        // configuration.
        resources.updateConfiguration(config, dm);
    }

    private boolean blackMode() {
        StartEntity startEntity = AppData.getInstance().getStartEntity(this);
        // A missing start entity keeps normal colors; otherwise only silence style 1 (OPEN) turns
        // grayscale on.
        return startEntity != null && startEntity.getStart().getSilenceStyle() == OPEN;
    }

    // Renders the whole window in grayscale
    private void setBlackMode() {
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 maps every color to its gray luminance; the paint applies this to the
        // hardware layer of the whole decor view.
        colorMatrix.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }


    protected boolean checkPerm() {
        return true;
    }

    protected void startActi(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // Receivers read it with getBundleExtra("bundle"); a null bundle adds no extra.
        if (null != bundle)
            intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    protected void startNormalWork() {
        // The language is set first so strings loaded in initData and initView use the chosen
        // locale.
        switchLang();
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    protected void setWindowFlag() {
    }

    // Volume and menu keys are not dispatched further
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action=event.getKeyCode();
        if (action == KeyEvent.KEYCODE_VOLUME_DOWN ||action == KeyEvent.KEYCODE_VOLUME_UP) {
            return false;
        }
        if(action==KeyEvent.KEYCODE_MENU){
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The player gets the back key first; only when it declines is the activity finished
            // with animation 1, after which the event still reaches super.onKeyDown.
            if (IjkVideoPlayerManager.getInstance().onBackKeyPressed()) {
                return true;
            }
            finishActi(this, 1);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result becomes the touch result for any view that registers this activity
        // as its listener.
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
        // A horizontal swipe to the right closes the activity
        if (e1 != null && e2 != null) {
            // Same rule as the fragment base: horizontal velocity must dominate and the swipe must
            // travel over 200 pixels to the right, e.g. x 50 to x 300 closes.
            if (Math.abs(velocityX) > Math.abs(velocityY) && (e2.getX() - e1.getX()) > 200 && Math.abs(velocityX) > 0) {
                finish();
                AnimationUtil.setActivityAnimation(this, 1);
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super keeps the dialog from outliving its window.
        dialogHide();
        super.onDestroy();
        // Pairs with addActivity in onCreate, handing this activity back to AppManager's
        // finishActivity.
        AppManager.getAppManager().finishActivity(this);
    }

    protected boolean checkPerms(String[] perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Creates the dialog before the switch writes its text.
        initTopInDialog();
        List<String> unHandledPerms = new ArrayList<String>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                unHandledPerms.add(perm);
                // With several missing permissions, the text ends as that of the last listed one
                // that has a case; READ_PHONE_STATE (DEVICE_PERM) has no case, so it is requested
                // without changing the text.
                switch (perm) {
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        text.setText(getResources().getString(R.string.permission_location));
                        dialogShow();
                        break;
                    case Manifest.permission.CAMERA:
                        text.setText(getResources().getString(com.wondertek.cj_yun.R.string.permission_camera));
                        dialogShow();
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        text.setText(getResources().getString(com.wondertek.cj_yun.R.string.permission_storage));
                        dialogShow();
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        text.setText(getResources().getString(R.string.permission_audio));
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

            // Asks for every permission in perms, not only the missing ones; false means the
            // caller should continue from onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, perms, ASK_FOR_PERMISSION);
            return false;
        }

        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ASK_FOR_PERMISSION) {
            dialogHide();
            List<String> deniedPerm = new ArrayList<String>();
            // Denied permissions are collected in prompt order; the callback also runs with an
            // empty list when all were granted.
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

    /**
     * Created at most once; text stays null until this runs.
     */
    protected void initTopInDialog() {
        if (topInDialog == null) {
            View view = View.inflate(this,
                    com.wondertek.cj_yun.R.layout.permission_description_layout, null);
            text = (RoundTextView) view.findViewById(com.wondertek.cj_yun.R.id.txt_des);
            topInDialog = new PermissionDialog(this, view);
            topInDialog.setCanceledOnTouchOutside(false);
            text.getDelegate().setBackgroundColor(ContextCompat.getColor(activity, com.wondertek.cj_yun.R.color.color_6d6d6d));
            text.setTextColor(ContextCompat.getColor(activity, com.wondertek.cj_yun.R.color.color_ffffff));
        }
    }

    protected void showToast(String text) {
        ToastUtils.show(this,text);
    }

    protected void showToast(int text) {
        ToastUtils.show(this,getString(text));
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        // Building the dialog here means checks issued later find it ready.
        initTopInDialog();
        this.permissionCallback = permissionCallback;
    }

    protected void closeKeyboard(){
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when no view has focus; the resulting NullPointerException
            // is swallowed, so the call then does nothing.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {

        }
    }

    public interface PermissionCallback {
        /**
         * Receives the permissions denied in one request, possibly none.
         */
        void noPermission(List<String> permissions);
    }
}
