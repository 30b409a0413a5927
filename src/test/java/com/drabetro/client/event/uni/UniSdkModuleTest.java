package com.drabetro.client.event.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.cloud.StandInAppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.UniSDKEngine;

/** A mini program's calls of the app's uni-app module, by key, through the uni-app host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UniSdkModuleTest extends StandInAppTest {

    private Activity page;
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void openPage() {
        String base = server.baseUrl();
        SwitchServerUtils.saveServerInfo(app, base, base, base, base, base);
        AccountUtils.clearUserInfo(app);
        CloudBlobApplication.initNetwork(app);
        ((CloudBlobApplication) app).initThirdSDK();
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Calls the key and answers the page's next started screen (null when none). */
    private Intent call(String key, String params) {
        JSONObject options = new JSONObject();
        options.put("key", key);
        options.put("params", JSONObject.parseObject(params));
        UniSDKEngine.callModuleMethod(page, "UniSdkModule", "asyncFunc", options, (io.dcloud.feature.uniapp.bridge.UniJSCallback) data -> answers.add((JSONObject) data));
        return shadowOf(page).getNextStartedActivity();
    }

    private JSONObject last() {
        return answers.get(answers.size() - 1);
    }

    @Test
    public void everyKeyAnswersThroughTheHost() {
        String[][] openers = {{"pushWXMiniApp", "{user_name:'gh_1'}"}, {"pushPrivacyNotice", "{}"},
                {"pushContent", "{post_id:'a100',content_type:'atlas'}"}, {"pushMpHome", "{}"},
                {"pushMpUser", "{mp_user_id:'m1'}"}, {"pushUserAgreement", "{}"}, {"pushCategoryList", "{cid:'c1',title:'美食'}"},
                {"pushTaskCenter", "{}"}, {"pushBuildinApp", "{menu_id:1}"}, {"share", "{title:'冰城',share_url:'http://x'}"}};
        for (String[] key : openers) {
            call(key[0], key[1]);
            assertEquals(key[0], 0, last().getIntValue("code"));
        }
        assertEquals(10, answers.size());

        // without the permission a resource, a recording or the location is not answered
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", call("getSystemResource", "{}").getAction());
        call("openRecordAudio", "{}");
        call("getLocationInfo", "{}");
        assertEquals(10, answers.size());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(Intent.ACTION_PICK, call("getSystemResource", "{}").getAction());
        assertEquals(0, last().getIntValue("code"));
        call("openRecordAudio", "{}");
        assertEquals(12, answers.size());
        call("getLocationInfo", "{}");
        assertEquals("定位失败", last().getString("message"));

        // the reader and closing a mini program that is not running answer nothing
        call("openVoiceReading", "{text:'读'}");
        call("closeMiniProgram", "{app_id:'__UNI__1'}");
        assertEquals(13, answers.size());

        call("updateUser", "{alias:'新名'}");
        assertEquals(-1, last().getIntValue("code"));
        call("getSiteInfo", "{}");
        assertEquals(server.baseUrl(), last().getJSONObject("data").getString("apiDomain"));

        // login and getUserInfo answer with the screens' results
        Intent login = call("login", "{}");
        assertTrue(login.getComponent().getClassName().endsWith("PhoneLoginActivity"));
        UniSDKEngine.onActivityResult(page, UniSdkModule.REQUEST_OPEN_LOGIN_CODE, Activity.RESULT_OK,
                new Intent().putExtra("userInfo", "{userId:'1001',token:'t1'}"));
        assertEquals("登录成功", last().getString("message"));
        call("login", "{}");
        assertEquals("已经登录", last().getString("message"));
        Intent userInfo = call("getUserInfo", "{}");
        UniSDKEngine.onActivityResult(page, UniSdkModule.REQUEST_GET_USERINFO_CODE, Activity.RESULT_OK, new Intent());
        assertTrue(userInfo.getComponent().getClassName().endsWith("UniGetUserInfoActivity"));
        assertEquals(false, last().getJSONObject("data").getBooleanValue("isLogin"));
        assertEquals(18, answers.size());
    }
}
