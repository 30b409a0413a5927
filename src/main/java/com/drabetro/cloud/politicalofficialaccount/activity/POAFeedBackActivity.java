/*
 * Lets the user write feedback about one account and submit it. The account comes from the detail
 * page's "POADetailEntity" extra. A text watcher keeps a character counter out of 240 and enables
 * the submit button only when the trimmed text is not empty. Submitting sends the account id,
 * member id and trimmed text behind a progress dialog, and closes the page on success.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

public class POAFeedBackActivity extends BaseActivity implements TextWatcher {
    private TitleView titleView;
    private POADetailEntity accountDetail;
    private EditText contentEdit;
    private TextView rightSubmitView;
    private TextView textNumView;
    private Dialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.poa_feedback_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        accountDetail = (POADetailEntity) getIntent().getSerializableExtra("POADetailEntity");
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.feedback);
        // This field is the title view's right button, set up on the next line. onTextChanged
        // enables and recolours it.
        rightSubmitView = findView(R.id.title_right);
        titleView.setRightButton(R.string.commit, this);
        contentEdit = findView(R.id.et_content);
        contentEdit.addTextChangedListener(this);
        textNumView = findView(R.id.text_num);
        textNumView.setText("0/240");
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                submitFeedback();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter uses the trimmed length, so "  hi " shows "2/240". Nothing here stops input
        // past 240.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            textNumView.setText("0/240");
            rightSubmitView.setEnabled(false);
            rightSubmitView.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        } else {
            textNumView.setText(content.length() + "/240");
            rightSubmitView.setEnabled(true);
            rightSubmitView.setTextColor(ActivityUtils.getThemeColor(this));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void submitFeedback() {
        progressDialog.show();
        String feedContent = contentEdit.getText().toString().trim();
        // The account id is sent as a string. The account must have been passed in, because
        // accountDetail is read without a check.
        CTMediaCloudRequest.getInstance().submitPOASuggestion("" + accountDetail.getAccountId(),
                AccountUtils.getMemberId(this), feedContent, new CmsBackgroundSubscriber(this) {
                    @Override
                    public void onFailure(String status) {
                        // On failure the server's status text is shown and the page stays open
                        // with the text, so the user can submit again.
                        progressDialog.dismiss();
                        ToastUtils.show(activity, status);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        progressDialog.dismiss();
                        ToastUtils.show(activity, getString(R.string.broke_comment_commit));
                        finishActi(activity, 1);
                    }
                });
    }
}
