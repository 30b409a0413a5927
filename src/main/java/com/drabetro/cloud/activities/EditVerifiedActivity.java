/*
 * Checks the name and ID number on the device, sends them with the member id, and on success
 * writes both onto the stored account before opening the photo upload step; a failure leaves the
 * account untouched and shows the server's message.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * Real-name verification, first step: the member's real name and ID number (15 or 18 characters)
 * go to the server (certappend), are stored on the account, and the ID card photos follow
 * (UploadIDCardPhotoActivity). Closes when the verification is done (afterVerified).
 */
public class EditVerifiedActivity extends VerifiedStepActivity {

    private EditText nameEdit;
    private EditText idNumberEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_edit_verified;
    }

    @Override
    protected void initView() {
        super.initView();
        nameEdit = findView(R.id.verified_real_name);
        idNumberEdit = findView(R.id.verified_id_number);
        findView(R.id.next_step).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the next-step button is handled; other clicks do nothing.
        if (v.getId() != R.id.next_step) {
            return;
        }
        final String name = nameEdit.getText().toString().trim();
        final String idNumber = idNumberEdit.getText().toString().trim();
        if (name.isEmpty()) {
            showToast(R.string.verified_input_name);
            return;
        }
        // Only the length is checked: after trimming, any 15 or 18 characters pass, and a
        // 16-character entry is refused here before any request is sent.
        if (idNumber.length() != 15 && idNumber.length() != 18) {
            showToast(R.string.verified_input_id_number);
            return;
        }
        // progressDialog comes from the base class and is dismissed in both callbacks.
        progressDialog.show();
        CTMediaCloudRequest.getInstance().addRealNameAndIdentityNum(AccountUtils.getMemberId(this), name, idNumber,
                new CmsSubscriber<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        progressDialog.dismiss();
                        // The account is read back, changed and stored again, so its other fields
                        // keep their current values.
                        AccountEntity account = AccountUtils.getAccountEntity(EditVerifiedActivity.this);
                        account.setTruename(name);
                        account.setId_card_number(idNumber);
                        AccountUtils.setAccountEntity(EditVerifiedActivity.this, account);
                        startActivity(new Intent(EditVerifiedActivity.this, UploadIDCardPhotoActivity.class));
                    }

                    @Override
                    public void onFailure(String msg) {
                        progressDialog.dismiss();
                        showToast(msg);
                    }
                });
    }
}
