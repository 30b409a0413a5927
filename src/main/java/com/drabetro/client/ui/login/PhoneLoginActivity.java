/*
 * Logs a user in with a mobile number and an SMS code. sendCode checks the number, posts it to the
 * SMS endpoint and keeps the get-code label disabled; when the answer's "code" is 0 it starts a
 * 60-second countdown that re-enables the label. login checks both fields, posts them, and hands a
 * code-0 answer that holds a usable user to onLoggedIn. Both answers are JSON with "code" and
 * "message", and a missing message falls back to a generic toast. onDestroy cancels the timer and
 * both subscriptions.
 */
package com.drabetro.client.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.client.R;
import com.drabetro.client.config.APIConfig;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * Phone number + SMS code login. On success the user is saved with AccountUtils, a LoginEvent is
 * posted, and the result carries the user as JSON in the "userInfo" extra (RESULT_OK). Leaving
 * without logging in gives RESULT_CANCELED and no extra.
 */
public class PhoneLoginActivity extends AppCompatActivity {

    // No login path is named in APIConfig; this sits beside API_LOGIN_OUT (/account/logout) and
    // API_SYSTEM_THIRD_LOGIN (/account/third/login).
    static final String API_PHONE_LOGIN = "/peony/v1/account/login";
    /**
     * The cooldown before another code can be requested: 60 000 ms, counted down in 1000 ms ticks.
     */
    private static final long CODE_INTERVAL_MS = 60 * 1000L;

    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private Button btnLogin;
    /**
     * The timer and both subscriptions are kept so that onDestroy can cancel them; each stays null
     * until its action first runs.
     */
    private CountDownTimer countDownTimer;
    private Subscription codeSubscription;
    private Subscription loginSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvGetCode = findViewById(R.id.tvGetCode);
        btnLogin = findViewById(R.id.btnLogin);
        // The result is set before any request starts, so only onLoggedIn can replace it.
        setResult(RESULT_CANCELED);
        tvGetCode.setOnClickListener(v -> sendCode());
        btnLogin.setOnClickListener(v -> login());
    }

    // 11 digits starting with 1, the mainland mobile format
    static boolean isPhoneNumber(String phone) {
        // matches() has to match the whole string, so the text must be "1" followed by exactly ten
        // digits; a "+" prefix, spaces or a 10-digit number fail. Null gives false instead of
        // throwing. Callers trim the input first.
        return phone != null && phone.matches("1\\d{10}");
    }

    private void sendCode() {
        String phone = etPhone.getText().toString().trim();
        if (!isPhoneNumber(phone)) {
            CustomToastUtils.show(this, R.string.phone_login_phone_invalid);
            return;
        }
        // The label stays disabled while the request runs so that repeated taps cannot send more
        // requests. Only a failed answer or the end of the countdown enables it again.
        tvGetCode.setEnabled(false);
        JSONObject body = new JSONObject();
        body.put("mobile", phone);
        codeSubscription = CloudBlobRequest.getInstance().postJsonData(APIConfig.API_SEND_SMS_CODE, body.toJSONString(), String.class, new CmsSubscriber<String>(this) {
            @Override
            public void onSuccess(String response) {
                JSONObject answer = JSON.parseObject(response);
                // fastjson's getIntValue gives 0 when "code" is absent, so an answer without that
                // key counts as success here and in login.
                if (answer != null && answer.getIntValue("code") == 0) {
                    CustomToastUtils.show(PhoneLoginActivity.this, R.string.phone_login_code_sent);
                    startCountDown();
                } else {
                    tvGetCode.setEnabled(true);
                    showFailure(answer == null ? null : answer.getString("message"));
                }
            }

            @Override
            public void onFailure(String msg) {
                tvGetCode.setEnabled(true);
                showFailure(msg);
            }
        });
    }

    private void startCountDown() {
        // onTick shows whole seconds left, truncated by integer division; for example, 59 400 ms
        // left shows 59.
        countDownTimer = new CountDownTimer(CODE_INTERVAL_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(getString(R.string.phone_login_resend, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                tvGetCode.setText(R.string.phone_login_get_code);
                tvGetCode.setEnabled(true);
            }
        }.start();
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (!isPhoneNumber(phone)) {
            CustomToastUtils.show(this, R.string.phone_login_phone_invalid);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            CustomToastUtils.show(this, R.string.phone_login_code_empty);
            return;
        }
        // Every path in the callbacks below enables the button again, except a successful login,
        // which finishes the screen.
        btnLogin.setEnabled(false);
        JSONObject body = new JSONObject();
        body.put("mobile", phone);
        body.put("vcode", code);
        loginSubscription = CloudBlobRequest.getInstance().postJsonData(API_PHONE_LOGIN, body.toJSONString(), String.class, new CmsSubscriber<String>(this) {
            @Override
            public void onSuccess(String response) {
                btnLogin.setEnabled(true);
                JSONObject answer = JSON.parseObject(response);
                if (answer == null || answer.getIntValue("code") != 0) {
                    showFailure(answer == null ? null : answer.getString("message"));
                    return;
                }
                // The server sends the user with snake_case keys, as UserInfo.userFromJSON reads them.
                UserInfo userInfo = UserInfo.userFromJSON(answer.getJSONObject("data"));
                // A user without an id or token, or carrying the anonymous id, is rejected with
                // the generic failure toast.
                if (userInfo == null || TextUtils.isEmpty(userInfo.userId) || TextUtils.isEmpty(userInfo.token)
                        || AccountUtils.ANONYMOUS.equals(userInfo.userId)) {
                    showFailure(null);
                    return;
                }
                onLoggedIn(userInfo);
            }

            @Override
            public void onFailure(String msg) {
                btnLogin.setEnabled(true);
                showFailure(msg);
            }
        });
    }

    private void onLoggedIn(UserInfo userInfo) {
        AccountUtils.saveUserInfo(this, userInfo);
        // The new token goes to the shared CloudBlobRequest instance, the same one used for the
        // requests on this screen.
        CloudBlobRequest.getInstance().setToken(userInfo.token);
        CustomToastUtils.show(this, R.string.phone_login_success);
        // The user is saved and the token is set before LoginEvent is posted and before the result
        // is set.
        EventBus.getDefault().post(new LoginEvent(true));
        Intent data = new Intent();
        // The user is stored in the extra as a JSON string made by FastJsonTools, not as a
        // Serializable object.
        data.putExtra("userInfo", FastJsonTools.createJsonString(userInfo));
        setResult(RESULT_OK, data);
        finish();
    }

    private void showFailure(String msg) {
        // A null or empty message falls back to the phone_login_failed string.
        if (TextUtils.isEmpty(msg)) {
            CustomToastUtils.show(this, R.string.phone_login_failed);
        } else {
            CustomToastUtils.show(this, msg);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is null when no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Answers arriving after the screen is gone are dropped.
        if (codeSubscription != null) {
            codeSubscription.unsubscribe();
        }
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
