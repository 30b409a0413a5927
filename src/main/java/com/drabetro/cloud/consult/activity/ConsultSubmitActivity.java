/*
 * Confirmation screen for a consult question. initData takes the serialized
 * ConsultUploadFileEntity from the Intent, and initView shows its title and text. The title bar's
 * right button sends the question through sendPOA under the signed-in member id. On success it
 * posts the server's String answer on EventBus, opens the completion page with isPOA true and
 * finishes this screen. On failure it toasts the message and lets the button send again.
 */
package com.drabetro.cloud.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * Shows the filled question ("ConsultUploadFileEntity") and sends it to its account; once sent it
 * closes the form (a String event) and opens the completion page.
 */
public class ConsultSubmitActivity extends BaseActivity {

    private ConsultUploadFileEntity entity;
    /**
     * Guards against double sends: it is set before the request and cleared only on failure, so
     * taps while a request is pending are ignored.
     */
    private boolean submitting;

    @Override
    protected int getLayoutId() {
        return R.layout.consult_submit_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initView reads this entity without a null check, so the screen must be started with the
        // "ConsultUploadFileEntity" extra set.
        entity = (ConsultUploadFileEntity) getIntent().getSerializableExtra("ConsultUploadFileEntity");
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.put_question_label);
        titleView.setRightButton(R.string.commit, this);
        ((TextView) findView(R.id.submit_title)).setText(entity.getTitle());
        ((TextView) findView(R.id.submit_content)).setText(entity.getContent());
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right && !submitting) {
            submitting = true;
            // Fixed empty strings and zeros fill the sendPOA parameters this form has no values
            // for. The target account comes from the entity's groupId.
            CTMediaCloudRequest.getInstance().sendPOA(entity.getTitle(), entity.getContent(),
                    AccountUtils.getMemberId(this), 0, entity.getFiles(), "", "", "", 0, "", 0,
                    entity.getGroupId(), "", String.class, new CmsSubscriber<String>(this) {
                        @Override
                        public void onSuccess(String data) {
                            EventBus.getDefault().post(data);
                            Intent intent = new Intent(activity, ConsultCompleteActivity.class);
                            intent.putExtra("isPOA", true);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onFailure(String msg) {
                            submitting = false;
                            ToastUtils.show(activity, msg);
                        }
                    });
        }
    }
}
