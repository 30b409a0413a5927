/*
 * The whole flow runs through onClick. Both buttons first require a trimmed number of exactly 11
 * characters; one then requests a code, and the other submits it with the member id from the
 * intent's account. On success, the saved account, not the intent's copy, gets the new number and
 * is written back before the screen closes. The get-code button stays disabled after a code is
 * sent and is enabled again only when the request fails.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.DialogUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * Binds a mobile number to the member ("accountEntity"): an SMS code is sent to the number
 * (captcha:2) and checked with it (bindmobile); the number is stored on the account and the screen
 * answers RESULT_OK.
 */
public class BoundMobileActivity extends BaseActivity {

    private EditText mobileEdit;
    private EditText codeEdit;
    private TextView getCodeView;
    /**
     * Read from the intent; only its member id is used, in the bind call.
     */
    private AccountEntity account;
    /**
     * Created once in initData and shown only while the bind request runs.
     */
    private Dialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_bound_mobile;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        account = (AccountEntity) getIntent().getSerializableExtra("accountEntity");
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.bound_mobile);
        mobileEdit = findView(R.id.bound_mobile_number);
        codeEdit = findView(R.id.bound_mobile_code);
        getCodeView = findView(R.id.bound_mobile_get_code);
        // The activity handles both clicks itself and tells them apart by view id in onClick.
        getCodeView.setOnClickListener(this);
        findView(R.id.bound_mobile_submit).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        final String mobile = mobileEdit.getText().toString().trim();
        // Length is the only check: any 11 characters pass, for example "13800000000", while a
        // 10-digit number shows the hint and sends nothing.
        if (mobile.length() != 11) {
            showToast(R.string.login_cloud_mobile_hint);
            return;
        }
        if (v.getId() == R.id.bound_mobile_get_code) {
            // Disabled at once, so repeated taps do not request more codes while this request
            // runs.
            getCodeView.setEnabled(false);
            CTMediaCloudRequest.getInstance().requestMemberCaptcha(mobile, null, Object.class, new CmsSubscriber<Object>(this) {
                @Override
                public void onSuccess(Object response) {
                    showToast(R.string.login_cloud_code_sent);
                }

                @Override
                public void onFailure(String msg) {
                    getCodeView.setEnabled(true);
                    showToast(msg);
                }
            });
        } else if (v.getId() == R.id.bound_mobile_submit) {
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast(R.string.please_input_verify_code);
                return;
            }
            progressDialog.show();
            // The number sent is whatever is in the field at submit time, which can differ from
            // the number the code was sent to.
            CTMediaCloudRequest.getInstance().bindMobile(account.getMemberid(), mobile, code, Object.class, new CmsSubscriber<Object>(this) {
                @Override
                public void onSuccess(Object response) {
                    progressDialog.dismiss();
                    // The saved account is read fresh rather than using the intent's copy, so its
                    // other saved fields are kept when it is written back.
                    AccountEntity stored = AccountUtils.getAccountEntity(BoundMobileActivity.this);
                    stored.setMobile(mobile);
                    AccountUtils.setAccountEntity(BoundMobileActivity.this, stored);
                    setResult(RESULT_OK);
                    // setResult runs first, so RESULT_OK is in place when the screen closes.
                    finishActi(BoundMobileActivity.this, 1);
                }

                @Override
                public void onFailure(String msg) {
                    // The dialog is closed on both paths, so a failed bind leaves the form usable
                    // for another try.
                    progressDialog.dismiss();
                    showToast(msg);
                }
            });
        }
    }
}
