/*
 * Reuses POAMyConsultActivity's screen and loading flow, overriding only the title and the
 * request. The list then holds the questions put to the account in the "accountId" extra.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * All questions asked of one account ("accountId").
 */
public class POAAccountConsultListActivity extends POAMyConsultActivity {

    @Override
    protected int getTitleRes() {
        return R.string.poa_history_question;
    }

    @Override
    protected void request(CmsSubscriber<ConsultListDataEntity> subscriber) {
        // This asks for page 1 with 20 items. Nothing on this screen requests a later page.
        CTMediaCloudRequest.getInstance().requestPOAConsultList(getIntent().getStringExtra("accountId"), 1, 20,
                ConsultListDataEntity.class, subscriber);
    }
}
