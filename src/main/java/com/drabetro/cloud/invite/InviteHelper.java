package com.drabetro.cloud.invite;

import android.app.Activity;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.entities.InviteSettingEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;

/**
 * The invite activity on the home screen: made when the home starts, it brings the invite float
 * up to date with the server's current invite setting.
 */
public class InviteHelper {

    private final Activity activity;

    public InviteHelper(Activity activity) {
        this.activity = activity;
        refreshFloat();
    }

    /**
     * With the invite app switched off the float stays off; otherwise the server's setting
     * decides (isfloat 1). A failed request keeps what the start data set.
     */
    private void refreshFloat() {
        if (!ActivityUtils.addBackgroundSwitch(activity, AppConfig.APPID_INVITED)) {
            InviteFloatManager.setFloatEnabled(false);
            return;
        }
        CTMediaCloudRequest.getInstance().requestInviteSetting(InviteSettingEntity.class,
                new CmsBackgroundSubscriber<InviteSettingEntity>(activity) {
                    @Override
                    public void onSuccess(InviteSettingEntity setting) {
                        if (setting != null) {
                            InviteFloatManager.setFloatEnabled(setting.getIsfloat() == 1);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }
}
