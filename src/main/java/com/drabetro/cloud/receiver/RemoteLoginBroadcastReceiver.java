package com.drabetro.cloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.activities.DialogActivity;

/**
 * CmsSubscriber's notice that the server refused the member's token (signed in elsewhere or
 * expired; the account is already cleared): shows the server's text in DialogActivity, which
 * offers to quit or to sign in again.
 */
public class RemoteLoginBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent dialog = new Intent(context, DialogActivity.class);
        dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.putExtra("RemoteLogin", intent.getStringExtra("RemoteLoginBroadcastReceiver"));
        context.startActivity(dialog);
    }
}
