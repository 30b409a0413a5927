/*
 * Edits the account's address. The text in a single input enables the submit button. Submitting
 * trims and checks the text, then sends an editAccount request for the "address" field. On success
 * the new value goes back to the caller as the "address" extra with RESULT_OK. An address equal to
 * the current one finishes the screen without any request or result.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.BaseMemberEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.wondertek.cj_yun.R;

import app.base.common.ui.ViewStyleUtils;

public class EditAddressActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher {

    private EditText addressInput;
    private Button submitButton;
    private AccountEntity account;
    /**
     * Created in initData, shown before the request, and dismissed in both callbacks.
     */
    private Dialog progressDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        account = (AccountEntity) getIntent().getSerializableExtra("accountEntity");
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.edit_address);
        addressInput = (EditText) findView(R.id.editaddress_address);
        addressInput.setOnFocusChangeListener(this);
        addressInput.addTextChangedListener(this);
        // The tag holds the id of the input's underline view, which updateFocusLine reads back on
        // focus changes.
        addressInput.setTag(R.id.editaccount_address_line);
        submitButton = (Button) findView(R.id.editaddress_edit);
        submitButton.setOnClickListener(this);
        // Called once at start so the button begins disabled while the input is empty.
        updateSubmitState();
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.editaddress_edit:
                submitAddress();
                break;
            default:
                break;
        }
    }

    private void submitAddress() {
        final String address = addressInput.getText().toString().trim();
        // The check runs on trimmed text, so whitespace-only input gets here even though it
        // enabled the button.
        if (StringUtils.isEmpty(address)) {
            showToast(R.string.input_address);
            return;
        }
        // No result is set on this path, so the caller receives the activity's default result.
        if (address.equals(account.getAddress())) {
            finishActi(this, 1);
            return;
        }
        progressDialog.show();
        CTMediaCloudRequest.getInstance().editAccount(account.getMemberid(), "address", address, BaseMemberEntity.class, new CmsSubscriber<BaseMemberEntity>(this) {
            @Override
            public void onSuccess(BaseMemberEntity data) {
                progressDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finishActi(EditAddressActivity.this, 1);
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
        // The tag is unboxed to int, so any view given this listener must carry an Integer tag.
        int highlightId = (int) v.getTag();
        View highlightView = findViewById(highlightId);
        ViewStyleUtils.setLineFocused(this, highlightView, hasFocus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_editaddress;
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
        // Uses the raw, untrimmed text, so spaces alone enable the button.
        ViewStyleUtils.setButtonEnabled(this, submitButton, !TextUtils.isEmpty(addressInput.getText()));
    }

    @Override
    public void afterTextChanged(Editable s) {
        //do nothing
    }
}
