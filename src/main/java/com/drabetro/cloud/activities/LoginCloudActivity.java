/*
 * Signs a member in and reports it to the rest of the app. A link switches one form between
 * password mode and SMS mode. In SMS mode a send button asks the server for a code and then locks
 * itself behind a countdown. Submitting checks the fields, shows a progress dialog and sends
 * either the password login or the code check. Both requests are answered through LoginSubscriber,
 * which passes only an answer that carries a member id on to onLoggedIn. onDestroy tears down the
 * pending requests, the timer and the dialog.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.DialogUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * 登录
 * <p>
 * Signs in with account and password, or with mobile and SMS code. The account the server answers
 * is stored, a LoginAccountEntity carrying the "loginType" extra (LOGIN when absent) is posted so
 * the screen that asked can carry on, and the screen finishes with RESULT_OK.
 */
public class LoginCloudActivity extends BaseFragmentActivity {

    /**
     * Length of the lockout after a code is sent; startCountdown multiplies it by 1000L, so 60
     * becomes 60000 ms.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    private LoginType loginType;
    /**
     * False at start, so the form opens in password mode; only the switch link flips it, and
     * showMode must run after every flip.
     */
    private boolean smsMode;

    private EditText accountEdit;
    private EditText passwordEdit;
    private EditText codeEdit;
    private View codeLayout;
    private TextView getCodeView;
    private TextView switchView;
    private Dialog progressDialog;
    private CountDownTimer countDownTimer;
    /**
     * The last login request and the last code request are kept, so a new request can first hand
     * the old one to cancelApiRequest, and onDestroy can do the same for both.
     */
    private OpenCmsClient loginClient;
    private OpenCmsClient smsClient;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_login_cloud;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A caller that sends no "loginType" gets LOGIN, and that is the value the posted
        // LoginAccountEntity carries.
        loginType = (LoginType) getIntent().getSerializableExtra("loginType");
        if (loginType == null) {
            loginType = LoginType.LOGIN;
        }
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.login_cloud_title);
        accountEdit = (EditText) findView(R.id.login_cloud_account);
        passwordEdit = (EditText) findView(R.id.login_cloud_password);
        codeEdit = (EditText) findView(R.id.login_cloud_code);
        codeLayout = findView(R.id.login_cloud_code_layout);
        getCodeView = (TextView) findView(R.id.login_cloud_get_code);
        switchView = (TextView) findView(R.id.login_cloud_switch);
        Button loginButton = (Button) findView(R.id.login_cloud_submit);
        loginButton.setBackgroundColor(ActivityUtils.getThemeColor(this));
        getCodeView.setOnClickListener(this);
        switchView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Runs once while smsMode is still false, so the form first matches password mode.
        showMode();
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_cloud_get_code:
                requestSmsCode();
                break;
            case R.id.login_cloud_switch:
                smsMode = !smsMode;
                showMode();
                break;
            case R.id.login_cloud_submit:
                login();
                break;
        }
    }

    /**
     * Password mode shows the password field, SMS mode the code field and its send button; the
     * account field is kept and takes the mobile in SMS mode.
     */
    private void showMode() {
        passwordEdit.setVisibility(smsMode ? View.GONE : View.VISIBLE);
        codeLayout.setVisibility(smsMode ? View.VISIBLE : View.GONE);
        accountEdit.setHint(smsMode ? R.string.login_cloud_mobile_hint : R.string.login_cloud_account_hint);
        switchView.setText(smsMode ? R.string.login_cloud_by_password : R.string.login_cloud_by_sms);
    }

    private void requestSmsCode() {
        // The account field doubles as the mobile field, so the code request uses whatever is
        // typed there, trimmed.
        String mobile = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.login_cloud_mobile_hint);
            return;
        }
        // Disabled before the request goes out so further taps cannot send again; a failure
        // enables it again here, and after a success the countdown's onFinish does.
        getCodeView.setEnabled(false);
        cancelApiRequest(smsClient);
        // Only the answer's state matters; its data is not read.
        smsClient = CTMediaCloudRequest.getInstance().memberResendSms(mobile, null, Object.class, new CmsSubscriber<Object>(this) {
            @Override
            public void onSuccess(Object response) {
                showToast(R.string.login_cloud_code_sent);
                startCountdown();
            }

            @Override
            public void onFailure(String msg) {
                getCodeView.setEnabled(true);
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * The send button stays disabled and shows the seconds left until it may send again.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            // A running countdown is stopped first so two timers never write the button text at
            // once.
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,400 ms left gives (59,400 + 999) / 1000 = 60, and
                // 1 ms left still shows 1 rather than 0.
                getCodeView.setText(getString(R.string.login_cloud_resend, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                getCodeView.setText(R.string.login_cloud_get_code);
                getCodeView.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    private void login() {
        String account = accountEdit.getText().toString().trim();
        // The empty-field hint names the mobile or the account, depending on the mode.
        if (TextUtils.isEmpty(account)) {
            showToast(smsMode ? R.string.login_cloud_mobile_hint : R.string.login_cloud_account_hint);
            return;
        }
        closeKeyboard();
        cancelApiRequest(loginClient);
        if (smsMode) {
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast(R.string.login_cloud_code_hint);
                return;
            }
            progressDialog.show();
            // validsms checks the code sent to the mobile and answers that mobile's account.
            loginClient = CTMediaCloudRequest.getInstance().memberValidSms(account, code, AccountEntity.class, new LoginSubscriber());
        } else {
            // Unlike the account and the code, the password is not trimmed, so leading or trailing
            // spaces are sent as typed.
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showToast(R.string.login_cloud_password_hint);
                return;
            }
            progressDialog.show();
            loginClient = CTMediaCloudRequest.getInstance().memberLogin(account, password, AccountEntity.class, new LoginSubscriber());
        }
    }

    private void onLoggedIn(AccountEntity entity) {
        // The account is stored before the event is posted, so anything that reacts to the event
        // can already read it through AccountUtils.
        AccountUtils.setAccountEntity(this, entity);
        showToast(R.string.login_cloud_success);
        EventBus.getDefault().post(new LoginAccountEntity(loginType, true));
        // RESULT_OK is set only here, after a login that carries a member id; any other way out
        // leaves the caller's default result.
        setResult(Activity.RESULT_OK);
        finishActi(this, 1);
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps onTick and onFinish from touching the views of a destroyed
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        cancelApiRequest(smsClient);
        cancelApiRequest(loginClient);
        // A dialog still showing when the screen goes would leak its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Both ways of signing in answer the member's account; one without a member id is no login.
     */
    private class LoginSubscriber extends CmsSubscriber<AccountEntity> {

        LoginSubscriber() {
            super(LoginCloudActivity.this);
        }

        @Override
        public void onSuccess(AccountEntity entity) {
            // The dialog is closed first on both paths, whatever the answer is.
            progressDialog.dismiss();
            // A success with no entity or with an empty member id is shown as a failed login, and
            // nothing is stored or posted.
            if (entity == null || TextUtils.isEmpty(entity.getMemberid())) {
                showToast(R.string.login_cloud_failed);
                return;
            }
            onLoggedIn(entity);
        }

        @Override
        public void onFailure(String msg) {
            progressDialog.dismiss();
            // Shows the server's message when there is one, else the generic failure text.
            showToast(TextUtils.isEmpty(msg) ? getString(R.string.login_cloud_failed) : msg);
        }
    }
}
