package com.drabetro.client.event.invoker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.drabetro.client.ui.login.PhoneLoginActivity;
import com.drabetro.client.utils.AccountUtils;

/**
 * Opens the task center (points tasks, sign-in) for the signed-in user; without a login the login
 * screen opens instead.
 */
public class JsSdkTaskCenterEntity {

    /** The client half's task center screen. */
    private static final String TASK_CENTER_ACTIVITY = "com.drabetro.client.ui.mine.TaskCenterActivity";

    /** False when the user's account has no task center, or the screen is not there. */
    public boolean openTaskCenter(Context context) {
        Intent intent;
        if (!AccountUtils.isLogin(context)) {
            intent = new Intent(context, PhoneLoginActivity.class);
        } else if (AccountUtils.isTaskCenterAvailable(context)) {
            intent = new Intent().setClassName(context, TASK_CENTER_ACTIVITY);
        } else {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
