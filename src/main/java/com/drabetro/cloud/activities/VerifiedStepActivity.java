/*
 * Base for the verification steps. initData creates a progress dialog that subclasses can show
 * during their request, and subscribes the screen on the default EventBus so that an AccountEntity
 * event reaches afterVerified and closes it. initView sets the title bar's text, and onDestroy
 * drops the subscription after the base teardown.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.os.Bundle;

import com.cmstopcloud.librarys.utils.DialogUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.views.TitleView;

import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * A step of the real-name verification (EditVerifiedActivity, UploadHandheldIDCardActivity): titled
 * "Verified", with a progress dialog for its request; closes when the verification is done
 * (afterVerified).
 */
public abstract class VerifiedStepActivity extends BaseActivity {

    protected Dialog progressDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
        // The handler is looked up by this method name, so renaming afterVerified stops the event
        // from closing the screen.
        EventBus.getDefault().register(this, "afterVerified", AccountEntity.class);
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.Verified);
    }

    @Override
    protected void afterViewInit() {
    }

    public void afterVerified(AccountEntity account) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
