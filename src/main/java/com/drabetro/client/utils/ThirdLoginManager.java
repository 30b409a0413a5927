/*
 * Runs a third-party sign-in. authorize makes this singleton the platform's listener and asks for
 * the platform user. On completion, the platform name and the user map are posted as JSON to the
 * third-login API; the member in the answer is saved, its token is set on the request client, and
 * the registered page is told of success. Platform errors, cancels, server failures and a missing
 * identity app all go through fail, which shows a toast and tells the page. A page registers with
 * setPageManagerInterface before authorizing and clears itself with destroy.
 */
package com.drabetro.client.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.config.APIConfig;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Signs in with a platform's account (WeChat, QQ, Weibo through ShareSDK): the platform's user is
 * sent to the server, which answers the member; the page hears how it ended.
 */
public class ThirdLoginManager implements PlatformActionListener {

    /**
     * Callbacks the sign-in page implements; only the last page set hears them.
     */
    public interface PageManagerInterface {
        void loginSuccess();

        void loginFail(String message);
    }

    /** The national network identity app, which the identity sign-in opens. */
    private static final String NNIA_PACKAGE = "cn.cyberIdentity.certification";

    /**
     * One instance for the whole process, created on the first getInstance call; later calls
     * ignore their context argument.
     */
    private static ThirdLoginManager INSTANCE;
    private final Context context;
    private PageManagerInterface pageManagerInterface;

    private ThirdLoginManager(Context context) {
        // The application context is kept so that the long-lived singleton does not hold on to the
        // activity that created it.
        this.context = context.getApplicationContext();
    }

    public static synchronized ThirdLoginManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ThirdLoginManager(context);
        }
        return INSTANCE;
    }

    public void setPageManagerInterface(PageManagerInterface pageManagerInterface) {
        this.pageManagerInterface = pageManagerInterface;
    }

    public void authorize(Platform platform) {
        // The listener is set again on every call, so this platform reports back to onComplete,
        // onError or onCancel here.
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    /** Opens the national network identity app, or says it is not installed. */
    public void doAuthResult() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(NNIA_PACKAGE);
        if (intent == null) {
            fail(context.getString(R.string.nnia_not_installed));
            return;
        }
        // NEW_TASK is required because the start comes from the application context rather than
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        JSONObject body = new JSONObject();
        // "type" is the platform name as ShareSDK reports it, and "info" is the raw user map it
        // returned.
        body.put("type", platform.getName());
        body.put("info", result);
        CloudBlobRequest.getInstance().postJsonData(APIConfig.API_SYSTEM_THIRD_LOGIN, body.toJSONString(), String.class, new CmsSubscriber<String>(context) {
            @Override
            public void onSuccess(String answer) {
                UserInfo user = JSON.parseObject(answer).getObject("data", UserInfo.class);
                AccountUtils.saveUserInfo(context, user);
                // The token is set on the shared request client so that later requests can carry
                // the new member's token.
                CloudBlobRequest.getInstance().setToken(user.token);
                // The page may have called destroy while the request ran; in that case only the
                // saved account and the token change.
                if (pageManagerInterface != null) {
                    pageManagerInterface.loginSuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                fail(msg);
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        // The throwable is dropped, and the user sees a fixed message.
        fail(context.getString(R.string.third_login_failed));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        fail(context.getString(R.string.third_login_cancelled));
    }

    private void fail(String message) {
        // The toast appears even when no page is registered.
        CustomToastUtils.show(context, message);
        if (pageManagerInterface != null) {
            pageManagerInterface.loginFail(message);
        }
    }

    /** The page is gone: it hears nothing more. */
    public void destroy() {
        pageManagerInterface = null;
    }
}
