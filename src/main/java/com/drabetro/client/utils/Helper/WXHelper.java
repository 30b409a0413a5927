/*
 * Registers the app with the WeChat open SDK and gives ShareSDK the settings for each sharing
 * platform. regToWX registers once right away and keeps a broadcast receiver that registers again
 * whenever WeChat sends its refresh action. It then calls the five setters. Each setter builds a
 * key map and hands it to ShareSDK.setPlatformDevInfo under that platform's NAME constant. The
 * setters are public, so each one can also be called on its own.
 */
package com.drabetro.client.utils.Helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXHelper {

    public static void regToWX(Context context) {
        final String wxAppId = "YOUR_WX_APP_ID";
        // The third argument, true, tells the factory to check the signature of the WeChat app.
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId, true);
        api.registerApp(wxAppId);
        // The receiver is registered on the context passed in and reuses the api object and app ID
        // captured above each time the refresh action arrives.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(wxAppId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        // Each call configures one platform, in the same order as the Id and SortId values 1 to 5.
        WXHelper.setWechatDevInfo();
        WXHelper.setWechatMomentsDevInfo();
        WXHelper.setQQDevInfo();
        WXHelper.setQZoneDevInfo();
        WXHelper.setSinaWeiboDevInfo();
    }

    public static void setWechatDevInfo() {
        HashMap<String, Object> weChatMap = new HashMap<String, Object>();
        // Id and SortId give each of the five platforms its own number from 1 to 5. The WeChat,
        // Moments, QQ and QZone maps all set BypassApproval to false and Enable to true.
        weChatMap.put("Id", "1");
        weChatMap.put("SortId", "1");
        weChatMap.put("AppId", "YOUR_WX_APP_ID");
        weChatMap.put("AppSecret", "YOUR_WX_APP_SECRET");
        weChatMap.put("BypassApproval", false);
        weChatMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(Wechat.NAME, weChatMap);
    }

    public static void setWechatMomentsDevInfo() {
        HashMap<String, Object> weChatMap = new HashMap<String, Object>();
        weChatMap.put("Id", "2");
        weChatMap.put("SortId", "2");
        weChatMap.put("AppId", "YOUR_WX_APP_ID");
        weChatMap.put("AppSecret", "YOUR_WX_APP_SECRET");
        weChatMap.put("BypassApproval", false);
        weChatMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, weChatMap);
    }

    /**
     * QQ and QZone use AppId and AppKey instead of AppSecret, and the two maps share the same
     * values.
     */
    public static void setQQDevInfo() {
        HashMap<String, Object> qqMap = new HashMap<String, Object>();
        qqMap.put("Id", "3");
        qqMap.put("SortId", "3");
        qqMap.put("AppId", "YOUR_QQ_APP_ID");
        qqMap.put("AppKey", "YOUR_QQ_APP_KEY");
        qqMap.put("BypassApproval", false);
        qqMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(QQ.NAME, qqMap);
    }

    public static void setQZoneDevInfo() {
        HashMap<String, Object> qzoneMap = new HashMap<String, Object>();
        qzoneMap.put("Id", "4");
        qzoneMap.put("SortId", "4");
        qzoneMap.put("AppId", "YOUR_QQ_APP_ID");
        qzoneMap.put("AppKey", "YOUR_QQ_APP_KEY");
        qzoneMap.put("BypassApproval", false);
        qzoneMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(QZone.NAME, qzoneMap);
    }

    /**
     * The Weibo map has no BypassApproval or AppId key. Instead it adds callback and redirect URL
     * keys and sets shareByAppClient to true.
     */
    public static void setSinaWeiboDevInfo() {
        HashMap<String, Object> sinaMap = new HashMap<String, Object>();
        sinaMap.put("Id", "5");
        sinaMap.put("SortId", "5");
        sinaMap.put("AppKey", "YOUR_WEIBO_APP_KEY");
        sinaMap.put("AppSecret", "YOUR_WEIBO_APP_SECRET");
        sinaMap.put("CallbackUrl", "http://www.sharesdk.cn");
        sinaMap.put("RedirectUrl", "http://www.sharesdk.cn");
        sinaMap.put("shareByAppClient", true);
        sinaMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, sinaMap);
    }
}
