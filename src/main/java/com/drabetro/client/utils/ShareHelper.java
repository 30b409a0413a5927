/*
 * Fills share parameters for platforms from the ShareSDK framework and starts the share. Each
 * public share method first sets that platform's developer info through WXHelper, then builds a
 * Platform.ShareParams with a share type. It then passes into share(), which supplies title, text,
 * link and image unless the params already carry bitmap data. The variants that take ShareParams
 * also record a share statistic with the item's trackId and always use a bundled icon as the
 * image. handleMessage turns a result code in arg1 into a toast on the current activity, and
 * ShareHandler forwards messages to it through a weak reference.
 */
package com.drabetro.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.drabetro.client.R;
import com.drabetro.client.manager.ActivityStackManager;
import com.drabetro.client.matomo.StatisticalUtils;
import com.drabetro.client.ui.share.ShareDialogActivity;
import com.drabetro.client.ui.share.ShareParams;
import com.drabetro.client.utils.Helper.WXHelper;
import com.cmstopcloud.librarys.utils.ShareSDKUtils;
import com.mob.tools.utils.ResHelper;

import java.lang.ref.WeakReference;

public class ShareHelper {

    /**
     * Process-wide instance made by the first getInstance call; later calls return it and ignore
     * their context argument.
     */
    private static ShareHelper INSTANCE;
    /**
     * Context captured at creation and used, for every later share, to copy drawable resources and
     * to record statistics.
     */
    private Context context;
    /**
     * What-code handled by handleMessage, whose arg1 then holds 1 for completed, 2 for error or 3
     * for canceled.
     */
    private static final int MSG_ACTION_CALLBACK = 1;

    private ShareHelper(Context context) {
        this.context = context;
    }

    public static ShareHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ShareHelper(context);
        }
        return INSTANCE;
    }

    /**
     * @param platform
     * @param params
     * @param shareUrl
     * @param imgUrl
     * @param title
     * @param content
     */
    public void share(Platform platform, Platform.ShareParams params, String shareUrl, String imgUrl, String title, String content) {
        // A null platform ends the call without sharing. params is dereferenced next, so it must
        // not be null.
        if (null == platform) {
            return;
        }
        // Bitmap shares, which set image data, skip all of the filling below and are sent with
        // only their share type and bitmap.
        if (params.getImageData() == null) {
            params.setTitle(title);
            // Weibo gets the title as its text, and every other platform gets empty text.
            if (SinaWeibo.NAME.equals(platform.getName())) {//sina(Weibo)
                params.setText(title);
            } else {
                params.setText("");
            }
            params.setTitleUrl(shareUrl);
            if (!TextUtils.isEmpty(imgUrl)) {
                if (imgUrl.contains("http://") || imgUrl.contains("https://")) {
                    params.setImageUrl(imgUrl);
                } else {
                    params.setImagePath(imgUrl);
                }

            } else {
                // With no image given, the launcher icon is copied to app data and that local path
                // is shared instead.
                params.setImagePath(ShareSDKUtils.copyImage2Data(R.mipmap.ic_launcher, context));
            }
            params.setUrl(shareUrl);
        }
        platform.share(params);

    }

    /**
     * @param msg
     */
    private void handleMessage(Message msg) {
        // Toasts use whatever activity is on top of the stack when the message is handled, not the
        // one that started the share.
        Activity currentActivity = ActivityStackManager.getInstance().getCurrentActivity();
        int what = msg.what;
        switch (what) {
            case MSG_ACTION_CALLBACK: {
                switch (msg.arg1) {
                    case 1: {
                        // Strings are looked up by resource name at runtime; a result of 0 or less
                        // means not found, and then no toast is shown.
                        int stringRes = ResHelper.getStringRes(currentActivity, "share_completed");
                        if (stringRes > 0) {
                            CustomToastUtils.show(currentActivity, stringRes);
                        }
                    }
                    break;
                    case 2: {
                        // msg.obj must be the thrown error, because its simple class name picks
                        // the message. The three WeChat client names share one message, the QQ
                        // client name has its own, and any other class gets the generic failure
                        // text.
                        String simpleName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(simpleName)
                                || "WechatTimelineNotSupportedException".equals(simpleName)
                                || "WechatFavoriteNotSupportedException".equals(simpleName)) {
                            int stringRes = ResHelper.getStringRes(currentActivity, "wechat_client_inavailable");
                            if (stringRes > 0) {
                                CustomToastUtils.show(currentActivity, stringRes);
                            }
                        } else if ("QQClientNotExistException".equals(simpleName)) {
                            int stringRes = ResHelper.getStringRes(currentActivity, "qq_client_inavailable");
                            if (stringRes > 0) {
                                CustomToastUtils.show(currentActivity, stringRes);
                            }
                        } else {
                            int stringRes = ResHelper.getStringRes(currentActivity, "share_failed");
                            if (stringRes > 0) {
                                CustomToastUtils.show(currentActivity, stringRes);
                            }
                        }
                    }
                    break;
                    case 3: {
                        int stringRes = ResHelper.getStringRes(currentActivity, "share_canceled");
                        if (stringRes > 0) {
                            CustomToastUtils.show(currentActivity, stringRes);
                        }
                    }
                    break;
                }
            }
            break;
        }
    }


    /**
     * 微信分享
     *
     * @param platform 微信 或者 微信朋友圈 平台
     * @param params   包含了分享信息的具体内容
     */
    public void shareWechat(Platform platform, ShareParams params) {

        // Developer info for the target platform is set before the params are built, as every
        // share method here does.
        WXHelper.setWechatDevInfo();
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        // The share is counted before it is sent, so the statistic is recorded even if the share
        // later fails or is canceled.
        StatisticalUtils.getInstance().StatisticalTJ(context, StatisticalUtils.STATISTICAL_SHARE, params.trackId);

        // The image is always the bundled share icon copied to app data, whatever the shared item
        // itself shows.
        String imgPath = ShareSDKUtils.copyImage2Data(R.mipmap.share_hab_icon, context);

        // shareParams has no image data, so share() fills in the title, the Weibo-or-empty text,
        // the URLs and this image path.
        share(platform, shareParams, params.shareUrl, imgPath, params.title, params.desc);
    }

    /**
     * 微信分享
     *
     * @param platform    微信 或者 微信朋友圈 平台
     * @param shareUrl    如果分享的是一个网址 。网址的URL
     * @param imgUrl      分享的图片的路径可以是URL 路径 也可以是本地路径
     * @param title       分享标题
     * @param content     分享内容
     * @param contentType 分享类型 是 本地图片？ Bitmap？ 还是分享网址？
     */
    public void shareWechat(Platform platform, String shareUrl, String imgUrl, String title, String content, int contentType) {
        WXHelper.setWechatDevInfo();
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // Only the value 2 is passed through as a share type; any other contentType gives a
        // web-page share.
        if (2 == contentType) {
            shareParams.setShareType(contentType);
        } else {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        }
        share(platform, shareParams, shareUrl, imgUrl, title, content);
    }

    /**
     * QQ分享 分享本地图片
     *
     * @param platform      qq or qzone
     * @param localPathName 本地图片路径
     */
    public void shareLocalPicQQ(Platform platform, String localPathName) {
        // An empty path ends the call. The path is set here and set again by share(), since no
        // bitmap is present, and share() also sets the title, text and URLs to empty strings.
        if (!TextUtils.isEmpty(localPathName)) {
            WXHelper.setQQDevInfo();
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_IMAGE);
            shareParams.setImagePath(localPathName);
            String shareUrl = "";
            String title = "";
            String content = "";
            share(platform, shareParams, shareUrl, localPathName, title, content);
        }
    }

    /**
     * QQ分享 分享本地图片
     *
     * @param platform      qq or qzone
     * @param localPathName 本地图片路径
     */
    public void shareLocalPicQZone(Platform platform, String localPathName) {
        // Same flow as shareLocalPicQQ, except that QZone developer info is set.
        if (!TextUtils.isEmpty(localPathName)) {
            WXHelper.setQZoneDevInfo();
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_IMAGE);
            shareParams.setImagePath(localPathName);
            String shareUrl = "";
            String title = "";
            String content = "";
            share(platform, shareParams, shareUrl, localPathName, title, content);
        }
    }


    /**
     * 微博分享 分享本地图片
     *
     * @param platform 微博客户端平台
     * @param bitmap   本地图片
     */
    public void shareLocalPicWeiBo(Platform platform, Bitmap bitmap) {
        // A null bitmap ends the call. Because image data is set, share() sends the bitmap without
        // filling text or URLs.
        if (null != bitmap) {
            WXHelper.setSinaWeiboDevInfo();
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_IMAGE);
            shareParams.setImageData(bitmap);
            String shareUrl = "";
            String imgUrl = "";
            String title = "";
            String content = "";
            share(platform, shareParams, shareUrl, imgUrl, title, content);
        }
    }

    /**
     * 微信分享 分享本地图片
     *
     * @param platform 微信 或者 微信朋友圈 平台
     * @param bitmap   本地图片
     */
    public void shareLocalPicWeChat(Platform platform, Bitmap bitmap) {
        // Same flow as shareLocalPicWeiBo, with WeChat developer info.
        if (null != bitmap) {
            WXHelper.setWechatDevInfo();
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_IMAGE);
            shareParams.setImageData(bitmap);
            String shareUrl = "";
            String imgUrl = "";
            String title = "";
            String content = "";
            share(platform, shareParams, shareUrl, imgUrl, title, content);
        }
    }

    /**
     * 微信分享 分享本地图片
     *
     * @param platform 微信 或者 微信朋友圈 平台
     * @param bitmap   本地图片
     */
    public void shareLocalPicWeChatMoments(Platform platform, Bitmap bitmap) {
        // Same flow again, with WeChat Moments developer info.
        if (null != bitmap) {
            WXHelper.setWechatMomentsDevInfo();
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_IMAGE);
            shareParams.setImageData(bitmap);
            String shareUrl = "";
            String imgUrl = "";
            String title = "";
            String content = "";
            share(platform, shareParams, shareUrl, imgUrl, title, content);
        }
    }

    /**
     * 微信朋友圈分享
     *
     * @param platform 微信 或者 微信朋友圈 平台
     * @param params   包含了分享信息的具体内容
     */
    public void shareWechatMoments(Platform platform, ShareParams params) {
        // Same as the ShareParams variant of shareWechat, except that WeChat Moments developer
        // info is set.
        WXHelper.setWechatMomentsDevInfo();
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        StatisticalUtils.getInstance().StatisticalTJ(context, StatisticalUtils.STATISTICAL_SHARE, params.trackId);

        String imgPath = ShareSDKUtils.copyImage2Data(R.mipmap.share_hab_icon, context);

        share(platform, shareParams, params.shareUrl, imgPath, params.title, params.desc);
    }

    /**
     * 微信朋友圈分享
     *
     * @param platform    微信 or 微信朋友圈 平台
     * @param shareUrl    如果分享的是一个网址 。网址的URL
     * @param imgUrl      分享的图片的路径可以是URL 路径 也可以是本地路径
     * @param title       分享标题
     * @param content     分享内容
     * @param contentType 分享类型 是 本地图片？ Bitmap？ 还是分享网址？
     */
    public void shareWechatMoments(Platform platform, String shareUrl, String imgUrl, String title, String content, int contentType) {
        // Differs from the matching shareWechat overload only in the developer info set first.
        WXHelper.setWechatMomentsDevInfo();
        Platform.ShareParams shareParams = new Platform.ShareParams();
        if (2 == contentType) {
            shareParams.setShareType(contentType);
        } else {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        }
        share(platform, shareParams, shareUrl, imgUrl, title, content);
    }

    /**
     * qq分享
     *
     * @param platform    qq平台
     * @param shareUrl    如果分享的是一个网址 。网址的URL
     * @param imgUrl      分享的图片的路径可以是URL 路径 也可以是本地路径
     * @param title       分享标题
     * @param content     分享内容
     * @param contentType 分享类型 是 本地图片？ Bitmap？ 还是分享网址？
     */
    public void shareQQ(Platform platform, String shareUrl, String imgUrl, String title, String content, int contentType) {
        WXHelper.setQQDevInfo();
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // Unlike the WeChat variants, a contentType other than 2 leaves the share type at whatever
        // a new Platform.ShareParams starts with, instead of forcing a web page.
        if (2 == contentType) {
            shareParams.setShareType(contentType);
        }
        share(platform, shareParams, shareUrl, imgUrl, title, content);
    }

    /**
     * qqzone分享
     *
     * @param platform    qq平台
     * @param shareUrl    如果分享的是一个网址 。网址的URL
     * @param imgUrl      分享的图片的路径可以是URL 路径 也可以是本地路径
     * @param title       分享标题
     * @param content     分享内容
     * @param contentType 分享类型 是 本地图片？ Bitmap？ 还是分享网址？
     */
    public void shareQZone(Platform platform, String shareUrl, String imgUrl, String title, String content, int contentType) {
        WXHelper.setQZoneDevInfo();
        Platform.ShareParams shareParams = new Platform.ShareParams();
        if (2 == contentType) {
            shareParams.setShareType(contentType);
        }
        share(platform, shareParams, shareUrl, imgUrl, title, content);
    }

    /**
     * 微博分享页面
     *
     * @param platform 微博
     * @param params   包含了分享信息的具体内容
     */
    public void shareSinaWeibo(Platform platform, ShareParams params) {
        WXHelper.setSinaWeiboDevInfo();
        // No share type is set here, so the default of a new Platform.ShareParams applies.
        Platform.ShareParams shareParams = new Platform.ShareParams();

        StatisticalUtils.getInstance().StatisticalTJ(context, StatisticalUtils.STATISTICAL_SHARE, params.trackId);

        String imgPath = ShareSDKUtils.copyImage2Data(R.mipmap.share_hab_icon, context);

        share(platform, shareParams, params.shareUrl, imgPath, params.title, params.desc);
    }

    /**
     * 微博分享页面
     *
     * @param platform    微博
     * @param shareUrl    如果分享的是一个网址 。网址的URL
     * @param imgUrl      分享的图片的路径可以是URL 路径 也可以是本地路径
     * @param title       分享标题
     * @param content     分享内容
     * @param contentType 分享类型 是 本地图片？ Bitmap？ 还是分享网址？
     */
    public void shareSinaWeibo(Platform platform, String shareUrl, String imgUrl, String title, String content, int contentType) {
        WXHelper.setSinaWeiboDevInfo();
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // Same share-type rule as shareQQ: only 2 is applied, and anything else keeps the default.
        if (2 == contentType) {
            shareParams.setShareType(contentType);
        }
        share(platform, shareParams, shareUrl, imgUrl, title, content);
    }


    /**
     * Starts the dialog activity from the caller's context, not the stored one, and passes
     * shareParams as an intent extra under the key "shareParams".
     */
    public void showShareDialog(Context context, ShareParams shareParams) {
        Intent intent = new Intent(context, ShareDialogActivity.class);
        intent.putExtra("shareParams", shareParams);
        context.startActivity(intent);
    }


    /**
     * Handler that holds ShareHelper only weakly, so a queued message does not keep it alive. If
     * the helper has been collected the message is dropped; otherwise it goes to handleMessage.
     */
    private static class ShareHandler extends Handler {
        private WeakReference<ShareHelper> weakReference;

        public ShareHandler(ShareHelper share) {
            weakReference = new WeakReference<>(share);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShareHelper share = weakReference.get();
            if (share == null) {
                return;
            }
            share.handleMessage(msg);
        }
    }
}
