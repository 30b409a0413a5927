/*
 * Edits the account's nickname, starting from an AccountEntity passed in the intent. Submitting
 * trims the text, checks that it is not empty, fits 16 weighted units and differs from the current
 * nickname, then sends an editAccount request for "nickname". On success it returns the submitted
 * nickname as the "nickName" extra with RESULT_OK, with an extra toast when the reply flags
 * sensitive words. Leaving via the title back button or the back key asks for confirmation while
 * the input holds text.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.base.common.ui.ErrorHandler;
import app.base.common.ui.ViewStyleUtils;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.wondertek.cj_yun.R;

public class EditNickNameActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher {
    private EditText nicknameInput;
    private Button submitButton;
    private AccountEntity account;
    private Dialog progressDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        account = (AccountEntity) getIntent().getSerializableExtra("accountEntity");
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.edit_nickname);
        // The title's left button routes through onClick so it can ask before quitting.
        titleView.findViewById(R.id.title_left).setOnClickListener(this);
        nicknameInput = (EditText) findView(R.id.editnickname_nickname);
        nicknameInput.addTextChangedListener(this);
        nicknameInput.setOnFocusChangeListener(this);
        nicknameInput.setTag(R.id.editnickname_nickname_line);
        submitButton = (Button) findView(R.id.editnickname_edit);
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
            case R.id.editnickname_edit:
                submitNickname();
                break;
            case R.id.title_left:
                // Empty input closes at once; otherwise the confirmation dialog decides.
                if (TextUtils.isEmpty(nicknameInput.getText())) {
                    finishActi(this, 1);
                } else {
                    confirmQuit();
                }
                break;
        }
    }

    private void submitNickname() {
        final String nickname = nicknameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showToast(R.string.input_nickname);
            return;
        }
        if (!isNicknameLengthValid(nickname)) {
            showToast(R.string.nickname_gt_sixteen_char);
            return;
        }
        if (nickname.equals(account.getNickname())) {
            finishActi(this, 1);
            return;
        }
        progressDialog.show();
        // Failures arrive as a Throwable and are shown by ErrorHandler, unlike the string errors
        // of the other edit screens.
        CTMediaCloudRequest.getInstance().editAccount(account.getMemberid(), "nickname", nickname, ReplySensitive.class, new ErrorInfoSubscriber<ReplySensitive>(this) {
            @Override
            public void onFailure(Throwable e) {
                progressDialog.dismiss();
                ErrorHandler.showError(EditNickNameActivity.this.activity, e);
            }

            @Override
            public void onSuccess(ReplySensitive data) {
                progressDialog.dismiss();
                // A flagged reply still counts as success: the result is set and the screen
                // closes.
                if (data.getHasSensitive() == 1) {
                    showToast(R.string.commit_reply_success_but_sensitive_words);
                }
                Intent intent = new Intent();
                intent.putExtra("nickName", nickname);
                setResult(RESULT_OK, intent);
                finishActi(EditNickNameActivity.this, 1);
            }
        });
    }

    // characters in the wide range count twice; at most 16 units allowed
    private boolean isNicknameLengthValid(String nickname) {
        int length = 0;
        for (int i = 0; i < nickname.length(); i++) {
            // Each character is tested alone; one inside the range adds 2 units, any other adds 1.
            if (nickname.substring(i, i + 1).matches("[Α-￥]")) {
                length += 2;
            } else {
                length++;
            }
        }
        // Example: "abc" is 3 units and passes; 9 in-range characters make 18 and fail, while 8
        // make exactly 16 and pass.
        return length <= 16;
    }

    /**
     * Confirm closes the screen, and cancel only dismisses the dialog.
     */
    private void confirmQuit() {
        DialogUtils.getInstance(this).showFiveAlertDialog(R.string.confirm_quit, R.string.confirm,
                R.string.cancel, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onNegativeClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        finishActi(EditNickNameActivity.this, 1);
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitState();
    }

    private void updateSubmitState() {
        ViewStyleUtils.setButtonEnabled(this, submitButton, !TextUtils.isEmpty(nicknameInput.getText()));
    }

    @Override
    public void afterTextChanged(Editable s) {
        //do nothing
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With text present the key is consumed and only the dialog shows; with empty input
            // finishActi runs and the event still goes on to super.
            if (!TextUtils.isEmpty(nicknameInput.getText())) {
                confirmQuit();
                return true;
            } else {
                finishActi(this, 1);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_editnickname;
    }
}
