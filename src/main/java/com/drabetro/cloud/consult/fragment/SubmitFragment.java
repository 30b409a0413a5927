/*
 * Last step of the consult flow. It holds the chosen account and the filled question, both set by
 * the host through setters, and shows them when the tab resumes. canSubmit is recomputed only in
 * onTabResumeFragment, so the host must call it after setting both values before submit will send.
 * submit posts the question with sendPOA. On success it posts the server's String on EventBus,
 * opens the completion page and closes the wizard. On failure it toasts the message and allows a
 * retry.
 */
package com.drabetro.cloud.consult.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.activity.ConsultCompleteActivity;
import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * The consult wizard's last step: the chosen account and the question, sent on submit; once sent it
 * opens the completion page and closes the wizard.
 */
public class SubmitFragment extends BaseFragment {

    public boolean canSubmit;
    private POADetailEntity selectedGroup;
    private ConsultUploadFileEntity uploadFileEntity;
    private boolean submitting;
    private Object listener;

    @Override
    protected int getLayoutId() {
        return R.layout.consult_submit_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void afterViewInit() {
        // Runs the same fill step once after the views are built, which covers values that were
        // set before the view existed.
        onTabResumeFragment();
    }

    @Override
    public void onClick(View v) {
    }

    /** The wizard's activity, closed once the question is sent. */
    public void setListener(Object listener) {
        this.listener = listener;
    }

    public void setSelectedGroup(POADetailEntity selectedGroup) {
        this.selectedGroup = selectedGroup;
    }

    public void setUploadFileEntity(ConsultUploadFileEntity uploadFileEntity) {
        this.uploadFileEntity = uploadFileEntity;
    }

    @Override
    public void onTabResumeFragment() {
        canSubmit = selectedGroup != null && uploadFileEntity != null;
        // The views are filled only once the fragment's view exists; before that, only canSubmit
        // is updated.
        if (canSubmit && currentView != null && findView(R.id.submit_title) != null) {
            ((TextView) findView(R.id.submit_group)).setText(selectedGroup.getAccountName());
            ((TextView) findView(R.id.submit_title)).setText(uploadFileEntity.getTitle());
            ((TextView) findView(R.id.submit_content)).setText(uploadFileEntity.getContent());
        }
    }

    public void submit() {
        if (!canSubmit || submitting) {
            return;
        }
        submitting = true;
        // The account sent is uploadFileEntity's groupId, not selectedGroup, so the chosen account
        // reaches the server only if the host copied its id into the entity.
        CTMediaCloudRequest.getInstance().sendPOA(uploadFileEntity.getTitle(), uploadFileEntity.getContent(),
                AccountUtils.getMemberId(currentActivity), 0, uploadFileEntity.getFiles(), "", "", "", 0, "", 0,
                uploadFileEntity.getGroupId(), "", String.class, new CmsSubscriber<String>(currentActivity) {
                    @Override
                    public void onSuccess(String data) {
                        EventBus.getDefault().post(data);
                        // After opening the completion page, it finishes the listener if that is
                        // an Activity, otherwise the hosting activity.
                        startActivity(new Intent(currentActivity, ConsultCompleteActivity.class).putExtra("isPOA", true));
                        (listener instanceof Activity ? (Activity) listener : currentActivity).finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Cleared only on failure; after success the screen is closing, so the
                        // flag stays set.
                        submitting = false;
                        ToastUtils.show(currentActivity, msg);
                    }
                });
    }
}
