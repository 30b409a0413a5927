/*
 * Reuses POAMyConsultActivity's list screen for the consult app. It supplies the title, the
 * request for the signed-in member's questions, and ConsultTwoDetailActivity as the page a tap
 * opens.
 */
package com.drabetro.cloud.consult.activity;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAMyConsultActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * My questions to the departments (the consult app); a tap opens the question's detail.
 */
public class MyConsultTwoActivity extends POAMyConsultActivity {

    @Override
    protected int getTitleRes() {
        return R.string.my_consult;
    }

    @Override
    protected void request(CmsSubscriber<ConsultListDataEntity> subscriber) {
        // The literals 20 and 1 are passed as they stand, so every call asks for the same fixed
        // page.
        CTMediaCloudRequest.getInstance().requestConsultMyQuestion(AccountUtils.getMemberId(this), 20, 1,
                ConsultListDataEntity.class, subscriber);
    }

    @Override
    protected Class<?> getDetailClass() {
        return ConsultTwoDetailActivity.class;
    }
}
