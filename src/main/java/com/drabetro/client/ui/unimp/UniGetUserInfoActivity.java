package com.drabetro.client.ui.unimp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.utils.AccountUtils;

/**
 * Answers a mini program's getUserInfo (UniSdkModule, REQUEST_GET_USERINFO_CODE) with no screen of
 * its own: the logged-in user as JSON in the "userInfo" extra, or no extra when nobody is logged
 * in, which UniSdkModule reads as logged out.
 */
public class UniGetUserInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (AccountUtils.isLogin(this)) {
            UserInfo userInfo = AccountUtils.getUserInfo(this);
            data.putExtra("userInfo", FastJsonTools.createJsonString(userInfo));
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
