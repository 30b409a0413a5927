/*
 * Final step of a password reset. It collects the new password twice and submits it with the
 * account, verification code and check type taken from the launching intent. This activity is the
 * text watcher and focus listener for both fields. Text changes keep the complete button disabled,
 * with a grey bordered background, while either field is empty. Focus changes tint the underline
 * of the focused field. On submit, both inputs are trimmed and validated, and the encoded password
 * is sent while a progress dialog shows. Success returns RESULT_OK and finishes; failure shows the
 * server message.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.base.common.crypto.PasswordEncoder;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.CheckCodeEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.wondertek.cj_yun.R;

/**
 * 设置新密码
 */
public class NewPasswordActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {

    private EditText passwordInput;

    private EditText confirmInput;

    private Button completeButton;

    /**
     * From the "account" extra and forwarded unchanged in the reset request; it is null if the
     * extra is absent.
     */
    private String account;

    /**
     * From the "code" extra, passed straight through to the request.
     */
    private String verifyCode;

    /**
     * From the "check" extra, passed straight through to the request.
     */
    private String checkType;

    /**
     * Created in initData; shown just before the request and dismissed in both the success and
     * failure callbacks.
     */
    private Dialog progressDialog;

    /**
     * Checks the raw, untrimmed text, so a field holding only spaces enables the button;
     * submitPassword rejects such input after trimming.
     */
    private void updateCompleteButton() {
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
        int textColor = getResources().getColor(R.color.color_aaaaaa);
        if (TextUtils.isEmpty(passwordInput.getText()) || TextUtils.isEmpty(confirmInput.getText())) {
            int startColor = getResources().getColor(R.color.color_f4f4f4);
            int endColor = getResources().getColor(R.color.color_f7f7f7);
            int strokeWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP);
            completeButton.setEnabled(false);
            completeButton.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(padding,
                    startColor, endColor, strokeWidth));
        } else {
            // textColor starts grey and switches to white only for the enabled state.
            textColor = Color.WHITE;
            completeButton.setEnabled(true);
            // The enabled background is a left-to-right gradient built from the theme's gradient
            // colour array.
            completeButton.setBackground(ShapeUtils.createRectangleGradientDrawable(padding, TemplateManager.getGradientThemeColor(this), GradientDrawable.Orientation.LEFT_RIGHT));
        }
        completeButton.setTextColor(textColor);
    }

    private void highlightFocusLine(View v, boolean hasFocus) {
        int color;
        if (hasFocus) {
            // The focused underline uses the second entry of the theme gradient array.
            color = TemplateManager.getGradientThemeColor(this)[1];
        } else {
            color = getResources().getColor(R.color.color_dedede);
        }
        // Both fields share this listener, so the view id decides which underline to recolour; any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.newpassword_password:
                findViewById(R.id.newpassword_password_line).setBackgroundColor(color);
                break;
            case R.id.newpassword_password_confirm:
                findViewById(R.id.newpassword_password_confirm_line).setBackgroundColor(color);
                break;
        }
    }

    private void submitPassword() {
        // Trimming means surrounding spaces never count, so "  abc " and "abc" are treated as
        // equal.
        String password = passwordInput.getText().toString().trim();
        String confirm = confirmInput.getText().toString().trim();
        // The checks run in order, so one toast names the first problem: empty password, then
        // empty confirmation, then mismatch.
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.input_password);
        } else if (TextUtils.isEmpty(confirm)) {
            showToast(R.string.please_confirm_new_password);
        } else if (!password.equals(confirm)) {
            showToast(R.string.two_password_not_same);
        } else {
            progressDialog.show();
            // Only the encoded password is sent, along with the account, the literal 2, verifyCode
            // and checkType from the intent.
            CTMediaCloudRequest.getInstance().checkNewPswCode(PasswordEncoder.encode(password), account, 2, verifyCode, checkType, CheckCodeEntity.class, new CmsSubscriber<CheckCodeEntity>(this) {

                @Override
                public void onSuccess(CheckCodeEntity entity) {
                    progressDialog.dismiss();
                    showToast(R.string.reset_password_successfully);
                    // RESULT_OK tells the launching activity that the reset succeeded before this
                    // screen closes.
                    setResult(Activity.RESULT_OK);
                    finishActi(NewPasswordActivity.this, 1);
                }

                @Override
                public void onFailure(String result) {
                    progressDialog.dismiss();
                    // The failure text from the subscriber is shown as is.
                    showToast(result);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_newpassword;
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.reset_password);
        passwordInput = (EditText) findView(R.id.newpassword_password);
        confirmInput = (EditText) findView(R.id.newpassword_password_confirm);
        completeButton = (Button) findView(R.id.newpassword_complete);
        completeButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(this);
        passwordInput.setOnFocusChangeListener(this);
        confirmInput.addTextChangedListener(this);
        confirmInput.setOnFocusChangeListener(this);
        // Run once here so the button starts in the disabled style before any typing.
        updateCompleteButton();
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        account = getIntent().getStringExtra("account");
        verifyCode = getIntent().getStringExtra("code");
        checkType = getIntent().getStringExtra("check");
        // Built once and reused, so repeated submits show and dismiss the same dialog.
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newpassword_complete:
                submitPassword();
                break;
        }
    }

    /**
     * Left empty because onTextChanged already refreshes the button on every edit.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        highlightFocusLine(v, hasFocus);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both inputs trigger the same recheck, since the button depends on both fields.
        updateCompleteButton();
    }

}
