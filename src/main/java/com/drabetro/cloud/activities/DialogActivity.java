/*
 * Shows a modal two-button dialog whose text comes from the intent's "RemoteLogin" extra, and
 * finishes itself when the dialog is dismissed. The left button finishes every activity tracked by
 * AppManager. The right one starts a fresh task with the home activity and then the login
 * activity.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.EnsureCancelDialog;
import com.cmstopcloud.librarys.utils.AppManager;
import com.wondertek.cj_yun.R;

public class DialogActivity extends BaseActivity {

	private EnsureCancelDialog dialog;
	/**
	 * Never null after initData, so the dialog always gets some text.
	 */
	private String message = "";

	public void showDialog(final Context context, String content) {
		View view = View.inflate(context, R.layout.ensure_cancel_dialog, null);
		TextView txt_left = (TextView) view.findViewById(R.id.txt_left);
		TextView txt_right = (TextView) view.findViewById(R.id.txt_right);
		TextView txt_content = (TextView) view
				.findViewById(R.id.txt_content_ensure_cancel);
		txt_left.setText("退出");
		txt_right.setText("重新登录");
		txt_content.setText(content);
		txt_left.setOnClickListener(v -> {
          dialog.dismiss();
          AppManager.getAppManager().finishAllActivity();
        });
		txt_right.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(context, HomeAppFiveActivity.class);
            Intent loginIntent = new Intent(context, LoginCloudActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // NEW_TASK with CLEAR_TASK on the first intent clears the existing task, and the login
            // screen opens on top of the home screen.
            context.startActivities(new Intent[]{intent, loginIntent});
        });
		dialog = new EnsureCancelDialog(context, view);
		// Either button's dismiss also ends up finishing this activity.
		dialog.setOnDismissListener(dialogInterface -> finish());
		dialog.setCanceledOnTouchOutside(false);
		// Neither back nor an outside touch closes it, so the user must pick a button.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		message = getIntent().getStringExtra("RemoteLogin");
		if (message == null) {
			message = "";
		}
		showDialog(this, message);
	}

	@Override
	protected void initView() {

	}
	@Override
	public void onClick(View v) {

	}
	@Override
	protected void afterViewInit() {

	}
	@Override
	protected int getLayoutId() {
		return R.layout.aty_dialog;
	}
}
