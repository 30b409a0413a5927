/*
 * Keeps POAMyConsultActivity's screen but narrows it to the current member's questions to the
 * account in the "accountId" extra.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * My questions to one account ("accountId").
 */
public class POAAccountMyConsultActivity extends POAMyConsultActivity {

    @Override
    protected int getTitleRes() {
        return R.string.poa_my_history_question;
    }

    @Override
    protected void request(CmsSubscriber<ConsultListDataEntity> subscriber) {
        // The account id and the member id are sent together. The false argument and page 1 of 20
        // match the base class's own request.
        CTMediaCloudRequest.getInstance().requestMyConsultPOAList(getIntent().getStringExtra("accountId"),
                AccountUtils.getMemberId(this), false, 1, 20, ConsultListDataEntity.class, subscriber);
    }
}
