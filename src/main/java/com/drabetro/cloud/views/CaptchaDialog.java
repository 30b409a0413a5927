/*
 * Shows a picture captcha for a mobile number and hands the typed answer back through a
 * CaptchaCallback. show(CaptchaCallback) must be used to open it: it stores the callback, starts
 * fetching the picture with needCaptcha and then shows the dialog. Every button calls the callback
 * without a null check. Refresh, or a tap on the picture, clears the field and fetches a new
 * picture.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * The picture code asked before an SMS code is sent to the mobile: the server's picture
 * (needcaptcha, a new one on each load), a field for its text, refresh, cancel, close and confirm.
 * Confirm hands the text to the callback; the dialog closes on close, cancel and confirm.
 */
public class CaptchaDialog extends Dialog implements View.OnClickListener {

    private final String mobile;
    private ImageView captchaImage;
    private EditText captchaEdit;
    private CaptchaCallback callback;

    public interface CaptchaCallback {
        void onClose();

        void onRefresh();

        void onCancel();

        void onConfirm(String captcha);
    }

    public CaptchaDialog(Activity activity, int theme, String mobile) {
        super(activity, theme);
        this.mobile = mobile;
        setContentView(R.layout.dialog_captcha);
        captchaImage = (ImageView) findViewById(R.id.captcha_image);
        captchaEdit = (EditText) findViewById(R.id.captcha_edit);
        captchaImage.setOnClickListener(this);
        findViewById(R.id.captcha_refresh).setOnClickListener(this);
        findViewById(R.id.captcha_close).setOnClickListener(this);
        findViewById(R.id.captcha_cancel).setOnClickListener(this);
        findViewById(R.id.captcha_confirm).setOnClickListener(this);
        // The back key and outside taps do not close it. It closes only through close, cancel or a
        // non-empty confirm, each of which reports to the callback.
        setCancelable(false);
    }

    public void show(CaptchaCallback callback) {
        this.callback = callback;
        loadCaptcha();
        show();
    }

    private void loadCaptcha() {
        CTMediaCloudRequest.getInstance().needCaptcha(mobile, JSONObject.class, new CmsSubscriber<JSONObject>(getContext()) {
            @Override
            public void onSuccess(JSONObject data) {
                // A null reply, or one without an image field, leaves the current picture in
                // place. So does a failed request, whose handler is empty.
                if (data == null || data.getString("image") == null) {
                    return;
                }
                // The image field is Base64 text of an encoded picture. If BitmapFactory cannot
                // decode the bytes it returns null, and the old picture stays.
                byte[] bytes = Base64.decode(data.getString("image"), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    captchaImage.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.captcha_image:
            case R.id.captcha_refresh:
                captchaEdit.setText("");
                loadCaptcha();
                callback.onRefresh();
                break;
            case R.id.captcha_close:
                dismiss();
                callback.onClose();
                break;
            case R.id.captcha_cancel:
                dismiss();
                callback.onCancel();
                break;
            case R.id.captcha_confirm:
                String captcha = captchaEdit.getText().toString().trim();
                // Whitespace-only text counts as empty: the dialog stays open and the callback is
                // not called.
                if (captcha.isEmpty()) {
                    return;
                }
                // The dialog is dismissed before the callback runs, as for close and cancel.
                dismiss();
                callback.onConfirm(captcha);
                break;
            default:
                break;
        }
    }
}
