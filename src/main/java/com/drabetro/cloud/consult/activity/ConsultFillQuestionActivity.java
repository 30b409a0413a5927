/*
 * Single-screen version of the fill-question step for one known account. The account id from the
 * intent is set as the group id of the fragment's upload entity before the fragment is placed in
 * the container. The title's right button stays greyed out until the fragment reports valid input,
 * and then it starts the upload. When the upload completes, ConsultSubmitActivity opens with the
 * entity, and this screen stays open until a String event reaches afterSubmit.
 */
package com.drabetro.cloud.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.cloud.module.consult.listener.OnUploadListener;
import app.cloud.module.consult.listener.OnValidityChangeListener;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;
import com.drabetro.cloud.consult.fragment.ConsultFillQuestionFragment;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

public class ConsultFillQuestionActivity extends BaseFragmentActivity implements OnValidityChangeListener, OnUploadListener {
    private TitleView titleView;
    private TextView rightButton;
    private ConsultFillQuestionFragment fillQuestionFragment;
    private String accountId;

    @Override
    protected int getLayoutId() {
        return R.layout.consult_fill_question_activity;
    }

    @Override
    protected void initData(Bundle bundle) {
        // afterSubmit is looked up by name and called when a String event is posted
        EventBus.getDefault().register(this, "afterSubmit", String.class);
        Intent intent = getIntent();
        // Null if the extra is absent; it is passed on unchanged as the group id.
        accountId = intent.getStringExtra("accountId");
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.put_question_label);
        rightButton = (TextView) findView(R.id.title_right);
        titleView.setRightButton(R.string.nextstep, this);
        setRightEnabled(false);
        // Created here so afterViewInit can fill its upload entity before the transaction adds it.
        fillQuestionFragment = new ConsultFillQuestionFragment();
        fillQuestionFragment.setListener(this);
    }

    @Override
    protected void afterViewInit() {
        ConsultUploadFileEntity consultUploadFileEntity = fillQuestionFragment.getUploadFileEntity();
        if (consultUploadFileEntity == null) {
            consultUploadFileEntity = new ConsultUploadFileEntity();
        }
        consultUploadFileEntity.setGroupId(accountId);
        fillQuestionFragment.setUploadFileEntity(consultUploadFileEntity);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fillQuestionFragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right) {
            // The fill flag is checked again, so the upload only starts for a filled question.
            if (fillQuestionFragment.isFilled) {
                fillQuestionFragment.upload(ConsultFillQuestionActivity.this);
            }
        }
    }

    @Override
    public void onValidityChanged(boolean isLegal) {
        setRightEnabled(isLegal);
    }

    private void setRightEnabled(boolean isEnable) {
        if (isEnable) {
            rightButton.setEnabled(true);
            rightButton.setTextColor(ActivityUtils.getThemeColor(this));
        } else {
            rightButton.setEnabled(false);
            rightButton.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        }
    }

    @Override
    public void onUploadComplete(ConsultUploadFileEntity consultUploadFileEntity) {
        // This screen is not finished here; afterSubmit closes it once the submit screen posts its
        // event.
        openSubmitPage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fillQuestionFragment != null) {
            if (requestCode == 100) {
                fillQuestionFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void openSubmitPage() {
        Intent intent = new Intent(ConsultFillQuestionActivity.this, ConsultSubmitActivity.class);
        intent.putExtra("ConsultUploadFileEntity", fillQuestionFragment.getUploadFileEntity());
        startActivity(intent);
        AnimationUtil.setActivityAnimation(this, 0);
    }

    /**
     * Any posted String finishes this screen, and its value is ignored.
     */
    public void afterSubmit(String data) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

}
