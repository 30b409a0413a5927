package com.drabetro.client.manager;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.client.ui.login.PhoneLoginActivity;

/** Opens the client's login (no carrier one-click login here: the phone and SMS code screen). */
public class OneClickLoginHelper {

    public static void login(Activity activity) {
        activity.startActivity(new Intent(activity, PhoneLoginActivity.class));
    }
}
