/*
 * Collects a question in an EditText and posts it when the title bar's right button is tapped.
 * initData reads the account id from the intent, then initView sets up the title bar with this
 * activity as the right button's listener. onClick trims the text, stops with a toast if nothing
 * is left, and otherwise sends it through postPOAFaq. On success it sets RESULT_OK and closes the
 * screen; on failure it shows the message.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.wondertek.cj_yun.R;

/**
 * Asks the "accountid" extra's account a question in its Q&A; an empty question is not sent. Answers
 * RESULT_OK once it is posted.
 */
public class POAQaEditActivity extends BaseActivity {

    private EditText questionEdit;
    private int accountId;

    @Override
    protected int getLayoutId() {
        return R.layout.poa_qa_edit_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the extra is missing this defaults to 0, and that value is posted as is.
        accountId = getIntent().getIntExtra("accountid", 0);
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.poa_qa_ask);
        titleView.setRightButton(R.string.commit, this);
        questionEdit = findView(R.id.et_content);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        // Only the right title button submits; a click with any other id is ignored.
        if (v.getId() != R.id.title_right) {
            return;
        }
        // Trimming first means a question of only spaces counts as empty: "   " becomes "" and
        // shows the toast.
        String question = questionEdit.getText().toString().trim();
        if (question.isEmpty()) {
            ToastUtils.show(this, getString(R.string.poa_qa_empty));
            return;
        }
        CTMediaCloudRequest.getInstance().postPOAFaq(AccountUtils.getMemberId(this), accountId, question, null,
                String.class, new CmsBackgroundSubscriber<String>(this) {
                    @Override
                    public void onSuccess(String faqId) {
                        // setResult comes before finishActi so the result is in place when the
                        // screen closes. The returned faqId is not used.
                        setResult(RESULT_OK);
                        finishActi(activity, 1);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure the screen stays open and the typed text is kept, so the
                        // member can send again.
                        ToastUtils.show(activity, msg);
                    }
                });
    }
}
