/*
 * Robolectric tests of the client's views and services against the test server. They cover the
 * start and float ads with their show and click counters, the floating video window service, the
 * reporter page's report card, the third-party sign-in view, and every key of the UniSdkModule
 * uni-app module. Before each test the client is pointed at the server and signed out, its network
 * is rebuilt, and a bare Activity is set up as host. seed reads stored models and adStat reads ad
 * counters from the server store. call and last drive the module and read its answers.
 */
package com.drabetro.client.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.R;
import com.drabetro.client.data.model.NewsItemEntity;
import com.drabetro.client.data.model.Poster;
import com.drabetro.client.data.model.PosterEntity;
import com.drabetro.client.data.model.StartAdEntity;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.event.FloatVideoStateEvent;
import com.drabetro.client.event.uni.UniSdkModule;
import com.drabetro.client.ui.card.floatvideo.FloatingWindowService;
import com.drabetro.client.ui.mine.PrivacyActivity;
import com.drabetro.client.ui.report.homepage.ReporterHomePageActivity;
import com.drabetro.client.ui.report.release.ReportReleaseActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.client.utils.ThirdLoginManager;
import com.drabetro.client.view.advertisement.FloatDialogView;
import com.drabetro.client.view.advertisement.FloatView;
import com.drabetro.client.view.advertisement.StartAdView;
import com.drabetro.client.view.login.ThirdLoginAndPrivacyView;
import com.drabetro.cloud.StandInAppTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import xyz.doikki.videoplayer.player.VideoView;

/** The client half's ad views, floating video service, uni-app module, report card and sign-in view against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClientViewsTest extends StandInAppTest {

    /**
     * Views are set as this activity's content, and activities they start are read from its
     * shadow.
     */
    private Activity host;

    @Before
    public void pointClientAtStandIn() {
        String base = server.baseUrl();
        SwitchServerUtils.saveServerInfo(app, base, base, base, base, base);
        AccountUtils.clearUserInfo(app);
        CloudBlobApplication.initNetwork(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T> T seed(String key, Class<T> type) {
        // The first JSON string stored under key has each "{base}" replaced with the server's base
        // URL, so its links point at the server, before it is parsed into type.
        return JSON.parseObject(server.store.getJSONArray(key).getString(0).replace("{base}", server.baseUrl()), type);
    }

    private int adStat(String id, String counter) {
        // Counters live in client_ad_stats under the ad id. An ad with no entry yet counts as 0,
        // so awaits can start before the first report.
        return server.store.getJSONObject("client_ad_stats").getJSONObject(id) == null ? 0
                : server.store.getJSONObject("client_ad_stats").getJSONObject(id).getIntValue(counter);
    }

    @Test
    public void theStartAdShowsTheStandInsAdAndATapOpensItOnce() throws Exception {
        StartAdView ad = new StartAdView(host, null);
        host.setContentView(ad);
        List<Object> events = new ArrayList<>();
        // events keeps the callbacks in order: load results as Booleans and taps as the ad's
        // postId.
        ad.setAdShowInterface(new StartAdView.AdShowInterface() {
            @Override
            public void adClick(StartAdEntity entity) {
                events.add(entity.postId);
            }

            @Override
            public void isAdLoaded(boolean isLoad) {
                events.add(isLoad);
            }
        });
        ad.bindData(seed("client_start_ads", StartAdEntity.class));
        // Both must hold: the view reported a successful load, and the server counted exactly one
        // show.
        await(() -> events.contains(true) && adStat("ad1", "shows") == 1);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ivPosterAutoRollImg).getVisibility());
        // llAdJump2 is clicked before the picture, yet the expected list holds only the picture's
        // tap. So the jump control must not call adClick, and the ad opens once.
        ad.findViewById(R.id.llAdJump2).performClick();
        ad.findViewById(R.id.ivPosterAutoRollImg).performClick();
        await(() -> adStat("ad1", "clicks") == 1);
        assertEquals(Arrays.asList(true, "a100"), events);
        // a group of ads reports its picture loaded as well
        events.clear();
        StartAdEntity picture = seed("client_start_ads", StartAdEntity.class);
        // One copy gets a showUrls list holding its single showUrl, and is grouped with a plain
        // copy. The group must still report its picture loaded.
        picture.showUrls = Collections.singletonList(picture.showUrl);
        ad.bindGroupData(Arrays.asList(picture, seed("client_start_ads", StartAdEntity.class)));
        await(() -> events.contains(true));
    }

    @Test
    public void theFloatAdOpensItsPage() throws Exception {
        Poster poster = seed("client_posters", Poster.class);
        PosterEntity entity = new PosterEntity();
        entity.slide = Collections.singletonList(poster);
        FloatView floatView = new FloatView(host);
        // The view starts hidden, so becoming visible shows that bindData has taken the poster.
        floatView.setVisibility(View.GONE);
        host.setContentView(floatView);
        floatView.bindData(entity);
        await(() -> floatView.getVisibility() == View.VISIBLE);
        floatView.findViewById(R.id.ivAdImg).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        // A tap opens LinkActivity with the poster's url. The server must then count one click for
        // float1.
        assertEquals("com.drabetro.cloud.activities.LinkActivity", page.getComponent().getClassName());
        assertEquals(poster.url, page.getStringExtra("url"));
        await(() -> adStat("float1", "clicks") == 1);

        FloatDialogView dialog = new FloatDialogView(host);
        host.setContentView(dialog);
        dialog.bindData(poster);
        assertEquals("广告", ((TextView) dialog.findViewById(R.id.tvAdLabel)).getText().toString());
        // Closing only hides the dialog view. The null check confirms that no activity was started
        // after the float view's page had been consumed.
        dialog.findViewById(R.id.ivAdClose).performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theFloatingVideoShowsItsVideoPausesAndCloses() throws Exception {
        // Overlay drawing is allowed so the service can add its window.
        ShadowSettings.setCanDrawOverlays(true);
        String url = server.baseUrl() + "/static/video-f1.mp4";
        // ShadowMediaPlayer plays only registered sources, so each URL gets media info with a
        // 10000 ms duration and no preparation delay. The "?2" URL counts as a separate source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url + "?2"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        NewsItemEntity item = new NewsItemEntity();
        item.postId = "v1";
        item.contentType = "video";
        Intent start = new Intent(app, FloatingWindowService.class).putExtra("url", url).putExtra("entity", item);
        // The service is created, then started with flags 0 and start id 1.
        ServiceController<FloatingWindowService> service = Robolectric.buildService(FloatingWindowService.class, start).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        // The last view added to the window manager is the service's window.
        View window = windows.getViews().get(windows.getViews().size() - 1);
        VideoView video = (VideoView) ((ViewGroup) window.findViewById(R.id.videoplayer_frame)).getChildAt(0);
        await(video::isPlaying);
        // Posting FloatVideoStateEvent pauses the player, and the play icon is no longer selected.
        EventBus.getDefault().post(new FloatVideoStateEvent());
        assertFalse(video.isPlaying());
        assertFalse(window.findViewById(R.id.iv_play).isSelected());
        // another video takes the window's place, and the first one's player is released
        service.withIntent(new Intent(start).putExtra("url", url + "?2")).startCommand(0, 2);
        assertEquals(VideoView.STATE_IDLE, video.getCurrentPlayState());
        window = windows.getViews().get(windows.getViews().size() - 1);
        window.findViewById(R.id.iv_video_close).performClick();
        // The close button makes the service stop itself. Destroying it must then remove the
        // window.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(windows.getViews().contains(window));
    }

    @Test
    public void theReportCardShowsTheStandInsReportAndItsLikeEditAndDeleteReachIt() throws Exception {
        UserInfo user = new UserInfo();
        user.userId = "1001";
        user.token = "client-token-1001";
        // Member 1001 is signed in the way signInClient does it elsewhere: the token registered
        // with the server, the user saved, the network rebuilt.
        server.tokens.put(user.token, "1001");
        AccountUtils.saveUserInfo(app, user);
        CloudBlobApplication.initNetwork(app);
        // uuid picks whose reports the page lists. The list must hold one card.
        Intent start = new Intent(app, ReporterHomePageActivity.class).putExtra("uuid", "1001");
        ReporterHomePageActivity page = Robolectric.buildActivity(ReporterHomePageActivity.class, start).setup().get();
        RecyclerView list = page.findViewById(R.id.rvReports);
        await(() -> list.getChildCount() == 1);
        View card = list.getChildAt(0);
        assertEquals("#城市治理  下雨后路口积水很深", ((TextView) card.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("@王记者：已联系相关部门", ((TextView) card.findViewById(R.id.tvComment)).getText().toString());
        assertEquals("已采纳·50积分", ((TextView) card.findViewById(R.id.tvApplied)).getText().toString());
        // Tapping the topic span starts a screen with the topic name taken from the content.
        card.findViewById(R.id.tvContentSpan).performClick();
        assertEquals("城市治理", shadowOf(app).getNextStartedActivity().getStringExtra("topicName"));

        // The assistance tap stores the star under "1001/r1", and the card's count becomes 3.
        card.findViewById(R.id.ivAssistance).performClick();
        await(() -> "3".equals(((TextView) list.getChildAt(0).findViewById(R.id.tvAssistance)).getText().toString()));
        assertTrue(server.store.getJSONObject("stars").getBooleanValue("1001/r1"));

        // Option one of the more menu opens the editor from the application context. The test
        // waits until that start is queued before taking it.
        card.findViewById(R.id.ivReportMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOptionOne).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent edit = shadowOf(app).getNextStartedActivity();
        // The editor is built from the started intent. Submitting a new title must change the
        // server's first report and finish the editor.
        ReportReleaseActivity editor = Robolectric.buildActivity(ReportReleaseActivity.class, edit).setup().get();
        ((TextView) editor.findViewById(R.id.etReportTitle)).setText("中央大街积水已退");
        editor.findViewById(R.id.tvReportSubmit).performClick();
        await(editor::isFinishing);
        assertEquals("中央大街积水已退", server.store.getJSONArray("client_reports").getJSONObject(0).getString("title"));
        // The card shows the new title and keeps its assistance count of 3, so editing must not
        // reset it.
        await(() -> "中央大街积水已退".equals(((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString()));
        assertEquals("3", ((TextView) list.getChildAt(0).findViewById(R.id.tvAssistance)).getText().toString());

        list.getChildAt(0).findViewById(R.id.ivReportMore).performClick();
        // Option three is the delete, and the right button of the next dialog confirms it. The
        // card disappears, and the server's client_reports holds one entry afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOptionThree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogRight).performClick();
        await(() -> list.getChildCount() == 0);
        assertEquals(1, server.store.getJSONArray("client_reports").size());
    }

    @Test
    public void theSignInViewShowsTheOfferedSignInsAndNeedsTheAgreementFirst() throws Exception {
        ThirdLoginAndPrivacyView view = new ThirdLoginAndPrivacyView(host);
        host.setContentView(view);
        // failures records each callback: "success" on a sign-in, or the failure message.
        List<String> failures = new ArrayList<>();
        view.setPageManagerInterface(new ThirdLoginManager.PageManagerInterface() {
            @Override
            public void loginSuccess() {
                failures.add("success");
            }

            @Override
            public void loginFail(String message) {
                failures.add(message);
            }
        });
        // The WeChat icon appears after the view is set up, while the Weibo one stays hidden.
        await(() -> view.findViewById(R.id.ivWeChat).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.ivWeiBo).getVisibility());
        // Before the agreement is ticked, a tap only shows the toast and reports nothing.
        view.findViewById(R.id.ivWeChat).performClick();
        assertEquals("请先阅读并勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // With imRadio ticked, the WeChat and authentication taps each report a failure. The two
        // messages are asserted in that order.
        view.findViewById(R.id.imRadio).performClick();
        view.findViewById(R.id.ivWeChat).performClick();
        view.findViewById(R.id.ivAuthentication).performClick();
        assertEquals(Arrays.asList("已取消登录", "未安装国家网络身份认证App"), failures);
        // The privacy link opens PrivacyActivity with a linkUrl built on the server's base URL.
        view.findViewById(R.id.tvPrivacy).performClick();
        Intent privacy = shadowOf(host).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/davmu/agreement/privacy_policy", privacy.getStringExtra("linkUrl"));
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
    }

    /**
     * Every answer of the module lands here in order. The counts asserted below index into this
     * list.
     */
    private final List<JSONObject> answers = new ArrayList<>();

    /** A mini program's call of the app's uni-app module by key, through the host stand-in; answers the next started screen. */
    private Intent call(String key, String params) {
        JSONObject options = new JSONObject();
        options.put("key", key);
        // The params strings use single quotes and bare keys, which fastjson's parseObject
        // accepts.
        options.put("params", JSONObject.parseObject(params));
        // The callback collects the answer. The method then returns the next activity the host
        // started, or null if none.
        UniSDKEngine.callModuleMethod(host, "UniSdkModule", "asyncFunc", options, (UniJSCallback) data -> answers.add((JSONObject) data));
        return shadowOf(host).getNextStartedActivity();
    }

    private JSONObject last() {
        return answers.get(answers.size() - 1);
    }

    @Test
    public void everyKeyOfTheUniModuleAnswersThroughTheHost() throws Exception {
        ((CloudBlobApplication) app).initThirdSDK();
        // Ten keys that open screens or share. Each must answer with code 0, which leaves ten
        // answers.
        String[][] openers = {{"pushWXMiniApp", "{user_name:'gh_1'}"}, {"pushPrivacyNotice", "{}"},
                {"pushContent", "{post_id:'a100',content_type:'atlas'}"}, {"pushMpHome", "{}"},
                {"pushMpUser", "{mp_user_id:'m1'}"}, {"pushUserAgreement", "{}"}, {"pushCategoryList", "{cid:'c1',title:'美食'}"},
                {"pushTaskCenter", "{}"}, {"pushBuildinApp", "{menu_id:1}"}, {"share", "{title:'冰城',share_url:'http://x'}"}};
        for (String[] key : openers) {
            call(key[0], key[1]);
            // The message names the key whose answer failed.
            assertEquals(key[0], 0, last().getIntValue("code"));
        }
        assertEquals(10, answers.size());

        // without the permission a resource, a recording or the location is not answered
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", call("getSystemResource", "{}").getAction());
        call("openRecordAudio", "{}");
        call("getLocationInfo", "{}");
        assertEquals(10, answers.size());
        // After the grant, getSystemResource starts ACTION_PICK and answers code 0, the eleventh
        // answer.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(Intent.ACTION_PICK, call("getSystemResource", "{}").getAction());
        assertEquals(0, last().getIntValue("code"));
        // the picked file is uploaded and its address answered
        UniSDKEngine.onActivityResult(host, UniSdkModule.REQUEST_SYSTEM_RESOURCE_CODE, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(File.createTempFile("picked", ".png"))));
        await(() -> answers.size() == 12);
        assertEquals(server.baseUrl() + "/static/client-upload-1.png", last().getJSONObject("data").getString("url"));
        // With the permission, the recording key answers at once (13). The location key answers
        // with a failure message (14).
        call("openRecordAudio", "{}");
        assertEquals(13, answers.size());
        call("getLocationInfo", "{}");
        assertEquals("定位失败", last().getString("message"));

        // the reader and closing a mini program that is not running answer nothing
        call("openVoiceReading", "{text:'读'}");
        call("closeMiniProgram", "{app_id:'__UNI__1'}");
        assertEquals(14, answers.size());

        // updateUser answers code -1 (15). getSiteInfo answers with the server's base URL as
        // apiDomain (16).
        call("updateUser", "{alias:'新名'}");
        assertEquals(-1, last().getIntValue("code"));
        call("getSiteInfo", "{}");
        assertEquals(server.baseUrl(), last().getJSONObject("data").getString("apiDomain"));

        // login and getUserInfo answer with the screens' results
        Intent login = call("login", "{}");
        assertTrue(login.getComponent().getClassName().endsWith("PhoneLoginActivity"));
        // The login screen's result with a userInfo extra gives the login-success answer (17). A
        // second login answers with the already-logged-in message (18).
        UniSDKEngine.onActivityResult(host, UniSdkModule.REQUEST_OPEN_LOGIN_CODE, Activity.RESULT_OK,
                new Intent().putExtra("userInfo", "{userId:'1001',token:'t1'}"));
        assertEquals("登录成功", last().getString("message"));
        call("login", "{}");
        assertEquals("已经登录", last().getString("message"));
        Intent userInfo = call("getUserInfo", "{}");
        // An empty result from UniGetUserInfoActivity answers isLogin false, the nineteenth
        // answer.
        UniSDKEngine.onActivityResult(host, UniSdkModule.REQUEST_GET_USERINFO_CODE, Activity.RESULT_OK, new Intent());
        assertTrue(userInfo.getComponent().getClassName().endsWith("UniGetUserInfoActivity"));
        assertEquals(false, last().getJSONObject("data").getBooleanValue("isLogin"));
        assertEquals(19, answers.size());
        // a device with no recorder answers the failure
        shadowOf(app).checkActivities(true);
        call("openRecordAudio", "{}");
        assertEquals(-1, last().getIntValue("code"));
    }
}
