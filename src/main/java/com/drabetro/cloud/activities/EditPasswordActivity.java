/*
 * Changes the account password. Both fields must hold text to enable submit, and each is trimmed
 * and checked again on submit. The old and new passwords are encoded with PasswordEncoder and sent
 * through checkChangePswCode together with the member id, the account's mobile number and the
 * "check" code from the intent. Success shows a toast and finishes without setting a result, and
 * failure shows the server's error.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.base.common.crypto.PasswordEncoder;
import app.base.common.ui.ViewStyleUtils;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.CheckCodeEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.wondertek.cj_yun.R;

public class EditPasswordActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private Button submitButton;
    private AccountEntity account;
    private Dialog progressDialog;
    /**
     * Taken from the "check" extra and passed on unchanged; it is null when the extra is absent.
     */
    private String checkCode;
    @Override
    protected void initData(Bundle savedInstanceState) {
        account = (AccountEntity) getIntent().getSerializableExtra("accountEntity");
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
        checkCode = getIntent().getStringExtra("check");
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.edit_password);
        newPasswordInput = (EditText) findView(R.id.editpassword_new);
        newPasswordInput.addTextChangedListener(this);
        newPasswordInput.setOnFocusChangeListener(this);
        newPasswordInput.setTag(R.id.editpassword_new_line);
        oldPasswordInput = (EditText) findView(R.id.editpassword_old);
        oldPasswordInput.setOnFocusChangeListener(this);
        oldPasswordInput.addTextChangedListener(this);
        oldPasswordInput.setTag(R.id.editpassword_old_line);
        submitButton = (Button) findView(R.id.editpassword_complete);
        submitButton.setOnClickListener(this);
        updateSubmitState();
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.editpassword_complete:
                submitPasswordChange();
                break;
            default:
                break;
        }
    }

    private void submitPasswordChange() {
        final String oldPsw = oldPasswordInput.getText().toString().trim();
        final String newPsw = newPasswordInput.getText().toString().trim();
        // The old password is checked first, so with both fields empty only its toast shows.
        if (TextUtils.isEmpty(oldPsw)) {
            showToast(R.string.input_oldpassword);
            return;
        }
        if (TextUtils.isEmpty(newPsw)) {
            showToast(R.string.input_newpassword);
            return;
        }
        progressDialog.show();
        // Type 2 is the only value this screen sends.
        changePassword(oldPsw, newPsw, 2);
    }
    private void changePassword(String oldpsw, String newpsw, int type) {
        // Neither password leaves the device unencoded; the empty string argument is always sent
        // as is.
        CTMediaCloudRequest.getInstance().checkChangePswCode(PasswordEncoder.encode(oldpsw), PasswordEncoder.encode(newpsw), account.getMemberid(), type, "", account.getMobile(), checkCode, CheckCodeEntity.class, new CmsSubscriber<CheckCodeEntity>(this) {
            @Override
            public void onSuccess(CheckCodeEntity data) {
                showToast("修改成功");
                // The dialog is dismissed before finishing so it does not outlive the activity.
                progressDialog.dismiss();
                finish();
            }

            @Override
            public void onFailure(String error) {
                progressDialog.dismiss();
                showToast(error);
            }
        });
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateFocusLine(v, hasFocus);
    }

    private void updateFocusLine(View v, boolean hasFocus) {
        int highlightId = (int) v.getTag();
        View highlightView = findViewById(highlightId);
        ViewStyleUtils.setLineFocused(this, highlightView, hasFocus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_editpassword;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitState();
    }

    private void updateSubmitState() {
        // Both raw fields must be non-empty; whitespace counts here, though submit trims it away.
        ViewStyleUtils.setButtonEnabled(this, submitButton, !TextUtils.isEmpty(oldPasswordInput.getText()) && !TextUtils.isEmpty(newPasswordInput.getText()));
    }

    @Override
    public void afterTextChanged(Editable s) {
        //do nothing
    }
}
