/*
 * Connects a uni-app mini program's JavaScript calls to native Android features. The single
 * asyncFunc entry switches on options.key to open screens, share, pick or record media, read
 * location or read user info. It stores the caller's callback in a static field so that later
 * results, from onActivityResult or from an upload, can be sent back to it. Actions that start an
 * activity for a result finish in onActivityResult, which matches the request code and then
 * uploads the picked media or updates userId, token and the shared request token before answering
 * JavaScript. Most replies use a JSON envelope of code, data and message.
 */
package com.drabetro.client.event.uni;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.R;
import com.drabetro.client.data.model.PbVoiceEntity;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.event.invoker.InvokerConfig;
import com.drabetro.client.event.invoker.JsSdkOpenBuildAppEntity;
import com.drabetro.client.event.invoker.JsSdkOpenCategoryEntity;
import com.drabetro.client.event.invoker.JsSdkOpenMiniEntity;
import com.drabetro.client.event.invoker.JsSdkOpenUserAgreement;
import com.drabetro.client.event.invoker.JsSdkOpenUserPrivacy;
import com.drabetro.client.event.invoker.JsSdkShareEntity;
import com.drabetro.client.event.invoker.JsSdkTaskCenterEntity;
import com.drabetro.client.manager.UploadService;
import com.drabetro.client.ui.card.floatvideo.FloatingXfService;
import com.drabetro.client.ui.login.PhoneLoginActivity;
import com.drabetro.client.ui.unimp.UniGetUserInfoActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.client.utils.CustomToastUtils;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.drabetro.client.utils.PermissionDescDialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;

import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

public class UniSdkModule extends UniModule {

    /**
     * Holds the callback of the most recent asyncFunc call. It is static, so all module instances
     * share it and each new call replaces it, which means any later result goes to whichever call
     * came last.
     */
    public static UniJSCallback callback;
    /**
     * Set only from a login or user-info result. The login action treats any non-empty value other
     * than "anonymous" as already logged in.
     */
    private String userId;
    private String token;

    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult.
     * 1000 and 1001 also serve as the permission request codes for storage and microphone.
     */
    public static int REQUEST_SYSTEM_RESOURCE_CODE = 1000;
    public static int REQUEST_RECORD_AUDIO_CODE = 1001;
    public static int REQUEST_OPEN_LOGIN_CODE = 1002;
    public static int REQUEST_LOCATION_CODE = 1003;
    public static int REQUEST_GET_USERINFO_CODE = 1004;

    //向js传递数据
    public void callbackSuccess(JSONObject data, String message) {
        // Builds the success envelope with code 0. When no callback is stored, the result is
        // silently dropped.
        JSONObject json = new JSONObject();
        json.put("code", 0);
        json.put("data", data);
        json.put("message", message);

        if (callback != null) {
            callback.invoke(json);
        }
    }

    //向js传递失败
    public void callbackFail(String message) {
        // The failure envelope uses code -1 and always carries an empty data object, so JavaScript
        // can detect failure from code alone.
        JSONObject json = new JSONObject();
        json.put("code", -1);
        json.put("data", new JSONObject());
        json.put("message", message);

        if (callback != null) {
            callback.invoke(json);
        }
    }

    /**
     * Runs on the UI thread so it can start activities and show toasts.
     */
    @UniJSMethod(uiThread = true)
    public void asyncFunc(JSONObject options, UniJSCallback jscall) {
        // The callback is stored before any validation, so even a call that is then ignored
        // replaces it.
        callback = jscall;
        Context context = mUniSDKInstance.getContext();
        Log.d("unimp", "asyncFunc------------------options-----》" + options);
        // A null jscall, null options or a missing key returns with no reply. An unknown key also
        // falls through the switch with no reply.
        if (jscall == null || options == null) {
            return;
        }
        String key = options.getString("key");
        if (key == null) {
            return;
        }
        // params may be null. Actions that call params.toString() or params.getString need it
        // present in options.
        JSONObject params = options.getJSONObject("params");
        switch (key) {
            case "login":
                // If already logged in, the answer goes straight to jscall with code 0. Otherwise
                // the login screen starts, and the answer comes later from onActivityResult under
                // REQUEST_OPEN_LOGIN_CODE.
                if (!StringUtils.isEmpty(userId) && !"anonymous".equals(userId)) {
                    JSONObject json = new JSONObject();
                    json.put("code", 0);
                    json.put("data", new JSONObject());
                    json.put("message", "已经登录");
                    jscall.invoke(json);
                    return;
                }
                Intent intent = new Intent(context, PhoneLoginActivity.class);
                ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_OPEN_LOGIN_CODE);
                break;
            case "pushWXMiniApp":
                new JsSdkOpenMiniEntity().openMiniApp(context, params.toString());
                // Navigation actions reply with success right after launching. Success therefore
                // means the screen was requested, not that the user did anything in it.
                callbackSuccess(new JSONObject(), "");
                break;
            case "pushPrivacyNotice":
                new JsSdkOpenUserPrivacy().openUserPrivacy(context);
                callbackSuccess(new JSONObject(), "");
                break;
            case "pushContent":
                new UniSdkOpenDocDetail().invoke(context, options, jscall);
                callbackSuccess(new JSONObject(), "");
                break;
            case "pushMpHome":
                Intent intentHome = new Intent();
                ActivityUtils.startCommonActivity(context, intentHome, 9);
                callbackSuccess(new JSONObject(), "");
                break;
            case "pushMpUser":
                new UniSdkOpenBlogHomePage().invoke(context, options, jscall);
                callbackSuccess(new JSONObject(), "");
                break;
            case "pushUserAgreement":
                new JsSdkOpenUserAgreement().openUserAgreement(context);
                callbackSuccess(new JSONObject(), "");
                break;
            case "pushCategoryList":
                new JsSdkOpenCategoryEntity().openCategoryList(context, params.toString(), true);
                callbackSuccess(new JSONObject(), "");
                break;
            case "pushTaskCenter":
                new JsSdkTaskCenterEntity().openTaskCenter(context);
                callbackSuccess(new JSONObject(), "");
                break;
            case "pushBuildinApp":
                new JsSdkOpenBuildAppEntity().openBuildInApp(context, options.getJSONObject("params").toString());
                callbackSuccess(new JSONObject(), "");
                break;
            case "share":
                new JsSdkShareEntity().share(context, params.toString());
                callbackSuccess(new JSONObject(), "");
                break;
            case "getSystemResource":
                // When storage permission is missing, the check starts the permission request and
                // this branch sends no reply, so JavaScript must call again once permission is
                // granted.
                if (hasFilePermission(mUniSDKInstance.getContext())) {
                    try {
                        Intent intentFile = new Intent(Intent.ACTION_PICK, null);
                        intentFile.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
                        ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intentFile, REQUEST_SYSTEM_RESOURCE_CODE);
                        // This success is sent on launch. The upload result for the picked file
                        // arrives later through the same stored callback, so one call yields two
                        // replies.
                        callbackSuccess(new JSONObject(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackFail(e.getMessage());
                    }
                }
                break;
            case "openRecordAudio":
                if (hasRecordAudioPermission(mUniSDKInstance.getContext())) {
                    try {
                        // Same flow as the file picker, but it opens the system sound recorder and
                        // uploads the recording that comes back.
                        Intent intentVoice = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                        ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intentVoice, REQUEST_RECORD_AUDIO_CODE);
                        callbackSuccess(new JSONObject(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackFail(e.getMessage());
                    }
                } else {
                    // The toast appears after hasRecordAudioPermission has already started the
                    // permission request.
                    CustomToastUtils.show(context, context.getResources().getString(R.string.currently_not_authorized_please_authorize));
                }
                break;
            case "openVoiceReading":
                // Reading requires the draw-over-other-apps permission. Without it, the user is
                // sent to the overlay settings screen for this package with request code 1112,
                // which onActivityResult does not match. Neither path sends a reply.
                if (Settings.canDrawOverlays(context)) {
                    Intent intentVoiceReading = new Intent(context, FloatingXfService.class);
                    // The entity gets a random UUID as postId and empty metadata. The whole params
                    // JSON text becomes its content.
                    PbVoiceEntity pbVoiceEntity = new PbVoiceEntity();
                    pbVoiceEntity.mp = false;
                    pbVoiceEntity.postId = UUID.randomUUID().toString();;
                    pbVoiceEntity.contentType = "article";
                    pbVoiceEntity.brief = "";
                    pbVoiceEntity.summary = "";
                    pbVoiceEntity.readCount = 0;
                    pbVoiceEntity.publishAt = 0;
                    pbVoiceEntity.source = "";
                    pbVoiceEntity.title = "";
                    pbVoiceEntity.content = params.toString();
                    intentVoiceReading.putExtra("entity", pbVoiceEntity);
                    ((Activity) mUniSDKInstance.getContext()).startService(intentVoiceReading);
                } else {
                    CustomToastUtils.show(context, context.getResources().getString(R.string.currently_not_authorized_please_authorize));
                    ((Activity) mUniSDKInstance.getContext()).startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri
                            .parse("package:" + context.getPackageName())), 1112);
                }
                break;
            case "closeMiniProgram":
                // The cached mini program for app_id is closed and evicted only if it is running.
                // A cached one that has stopped stays in the cache. No reply is sent in either
                // case.
                String appId = params.getString("app_id");
                if (CloudBlobApplication.mUniMPCaches.containsKey(appId)) {
                    IUniMP mp = CloudBlobApplication.mUniMPCaches.get(appId);
                    if (mp != null && mp.isRuning()) {
                        mp.closeUniMP();
                        CloudBlobApplication.mUniMPCaches.remove(appId);
                    }
                }
                break;
            case "getLocationInfo":
                // The location helper receives jscall and answers by itself, but only when fine
                // location is granted. Otherwise only a toast is shown.
                if (hasLocationPermission(mUniSDKInstance.getContext())) {
                    new UniSdkGetLocationInfo().invoke(context, options, jscall);
                } else {
                    CustomToastUtils.show(context, context.getResources().getString(R.string.currently_not_authorized_please_authorize));
                }
                break;
            case "getUserInfo":
                Log.d("unimp", "asyncFunc: jsGET_USER_INFO-------------->");
                // The reply comes later from onActivityResult under REQUEST_GET_USERINFO_CODE.
                Intent userinfoIntent = new Intent(context, UniGetUserInfoActivity.class);
                ((Activity) mUniSDKInstance.getContext()).startActivityForResult(userinfoIntent, REQUEST_GET_USERINFO_CODE);
                break;
            case "updateUser":
                // These helpers receive jscall and answer by themselves, so callbackSuccess is not
                // called here.
                new UniSdkUpdateUserInfo().invoke(context, options, jscall);
                break;
            case "getSiteInfo":
                new UniSdkGetSiteInfo().invoke(context, options, jscall);
                break;
        }
    }

    /**
     * resultCode is ignored, so a cancelled screen is treated like one that returned no data.
     * Every reply here goes to the static callback, that is, to the latest asyncFunc caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SYSTEM_RESOURCE_CODE || requestCode == REQUEST_RECORD_AUDIO_CODE) {
            // An upload starts only when a URI came back. On cancel, nothing further is sent after
            // the earlier launch reply.
            Uri uri = data != null ? data.getData() : null;
            if (uri != null) {
                uploadFile(mUniSDKInstance.getContext(), callback, uri);
            }
        } else if (requestCode == REQUEST_OPEN_LOGIN_CODE) {
            // Parses the "userInfo" extra as JSON, and null text gives a null userInfo. Only a
            // non-empty, non-anonymous user replaces the stored credentials, so a failed login
            // keeps any earlier values.
            UserInfo userInfo = JSONObject.parseObject(data != null ? data.getStringExtra("userInfo") : null, UserInfo.class);
            if (userInfo != null && !StringUtils.isEmpty(userInfo.userId) && !"anonymous".equals(userInfo.userId)) {
                userId = userInfo.userId;
                token = userInfo.token;
            }
            // The token is pushed to CloudBlobRequest whenever one is stored, including one kept
            // from an earlier login.
            if (!StringUtils.isEmpty(token)) {
                CloudBlobRequest.getInstance().setToken(token);
            }
            JSONObject json = new JSONObject();
            // Both outcomes use code 0, and only the message tells them apart.
            if (!StringUtils.isEmpty(userId) && !"anonymous".equals(userId)) {
                json.put("code", 0);
                json.put("data", new JSONObject());
                json.put("message", "登录成功");
            } else {
                json.put("code", 0);
                json.put("data", new JSONObject());
                json.put("message", "登录失败");
            }
            callback.invoke(json);
        } else if (REQUEST_GET_USERINFO_CODE == requestCode) {
            String userInfoJson = data != null ? data.getStringExtra("userInfo") : null;
            UserInfo userInfo = JSONObject.parseObject(userInfoJson, UserInfo.class);
            // Unlike login, a missing or anonymous user clears userId and token and resets the
            // shared request token to null. A later login call therefore opens the login screen
            // again.
            if (userInfo != null && !StringUtils.isEmpty(userInfo.userId) && !"anonymous".equals(userInfo.userId)){
                userId = userInfo.userId;
                token = userInfo.token;
                CloudBlobRequest.getInstance().setToken(token);
            }else{
                userId = "";
                token = "";
                CloudBlobRequest.getInstance().setToken(null);
            }

        // The raw extra is parsed again as a generic JSONObject. A missing extra falls back to an
        // empty object and an empty UserInfo, so configUserInfoJson always receives non-null
        // inputs.
        JSONObject jsonObject = JSONObject.parseObject(userInfoJson);
        if(jsonObject==null){
            jsonObject = new JSONObject();
        }
        if (userInfo == null){
            userInfo = new UserInfo();
        }

        JSONObject json = new JSONObject();
        json.put("code", 0);
        json.put("data", InvokerConfig.configUserInfoJson(mUniSDKInstance.getContext(), jsonObject, userInfo, false));
        json.put("message", "success");
        callback.invoke(json);
        }
    }

    private void uploadFile(final Context context, final UniJSCallback callback, Uri uri) {
        // Returns with no reply if any argument is null.
        if (context == null || callback == null || uri == null) {
            return;
        }
        // The progress dialog is created before the upload. It is shown in beginUpload and
        // dismissed on finish or failure, and UploadService.resumeUpload drives these callbacks.
        Dialog progressDialog = DialogUtils.getInstance(context).createProgressDialog(context.getString(R.string.uploading));
        UploadService.getInstance(context).resumeUpload(uri, new UploadService.UploadCallback() {

            @Override
            public void onProgressUpdate(int percent) {
                Log.d("unimp:JsSdkUploadFile", "uploadImage: progress" + percent);
            }

            @Override
            public void uploadFinished(String url) {
                Log.d("unimp:JsSdkUploadFile", "uploadImage: url" + url);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                JSONObject json = new JSONObject();
                // On success, state true and the uploaded url are wrapped inside data, with code 0
                // and message "success".
                json.put("state", true);
                json.put("url", url);

                JSONObject jsonReturn = new JSONObject();
                jsonReturn.put("code", 0);
                jsonReturn.put("data", json);
                jsonReturn.put("message", "success");
                callback.invoke(jsonReturn);
            }

            @Override
            public void uploadFailed() {
                Log.d("unimp:JsSdkUploadFile", "uploadImage: uploadFailed");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Failure is reported through sendFailResult, using the same callback captured
                // when the upload began.
                sendFailResult(context, callback);
            }

            @Override
            public void beginUpload() {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }
        });
    }

    private void sendFailResult(Context context, UniJSCallback callback) {
        // This reply puts state and msg at the top level rather than inside the code/data/message
        // envelope, so JavaScript identifies it by state false.
        JSONObject json = new JSONObject();
        json.put("state", false);
        json.put("msg", context.getString(R.string.upload_fail));
        callback.invoke(json);
    }

    //申请存储权限
    private boolean hasFilePermission(Context context) {
        // Returns true only when WRITE_EXTERNAL_STORAGE is granted. Otherwise it shows an
        // explanation dialog, starts the system request with REQUEST_SYSTEM_RESOURCE_CODE and
        // returns false, so the caller stops; no code in this class resumes the action after a
        // grant.
        if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { // 有平台访问权限
            return true;
        } else {
            String permissionText = context.getString(R.string.txt_permission_storage);
            PermissionDescDialogUtils.getInstance().showPermissionDescDialog(context, permissionText);
            //没有访问权限过,去请求权限，请求码为REQUEST_SYSTEM_RESOURCE_CODE
            EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.read_write_permission), REQUEST_SYSTEM_RESOURCE_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return false;
        }
    }

    //申请录音权限
    private boolean hasRecordAudioPermission(Context context) {
        // Same pattern for RECORD_AUDIO, using REQUEST_RECORD_AUDIO_CODE and the microphone
        // explanation text.
        if (EasyPermissions.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) { // 有平台访问权限
            return true;
        } else {
            String permissionText = context.getString(R.string.txt_permission_microphone);
            PermissionDescDialogUtils.getInstance().showPermissionDescDialog(context, permissionText);
            //没有访问权限过,去请求权限，请求码为REQUEST_RECORD_AUDIO_CODE
            EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.record_audio_permission), REQUEST_RECORD_AUDIO_CODE, Manifest.permission.RECORD_AUDIO);
            return false;
        }
    }

    private boolean hasLocationPermission(Context context) {
        // Same pattern for ACCESS_FINE_LOCATION with REQUEST_LOCATION_CODE, a code that
        // onActivityResult does not match.
        if (EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) { // 有平台访问权限
            return true;
        } else {
            String permissionText = context.getString(R.string.txt_permission_location);
            PermissionDescDialogUtils.getInstance().showPermissionDescDialog(context, permissionText);
            //没有访问权限过,去请求权限，请求码为REQUEST_LOCATION_CODE
            EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.file_read_location_permission), REQUEST_LOCATION_CODE, Manifest.permission.ACCESS_FINE_LOCATION);
            return false;
        }
    }
}
