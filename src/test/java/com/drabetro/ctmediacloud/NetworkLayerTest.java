/*
 * Runs the app's two request singletons against a local server started once for the whole class,
 * then checks what reaches the caller: parsed entities, failure messages, saved settings and the
 * broadcast sent when the token has expired. Before each test, setUp points the CMS client and the
 * REST client at that server's addresses, so the server must already be running. Each request gets
 * a Result as its callback, and await turns the asynchronous answer into a value the test can
 * assert on.
 */
package com.drabetro.ctmediacloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.StartEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.config.AppConfig;
import com.drabetro.ctmediacloud.config.CloudNetWorkConfig;
import com.drabetro.ctmediacloud.util.AccountUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/** The network layer against the server stand-in: both APIs, failures and the 401 path. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    /**
     * Shared by every test: it is started before the first test and stopped after the last, so any
     * state it keeps from one request is still there for the next.
     */
    private static StandInServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both clients are set up again before each test, before any request is made. Site id
        // "10001" is the key the start-data test reads the saved cache time under.
        CTMediaCloudRequest.getInstance().init(new CTMediaCloudConfig.Builder(app)
                .baseUrl(server.cmsBaseUrl()).siteId("10001").secretSign("sign")
                .cacheEnable(false).build());
        CloudBlobRequest.getInstance().init(new CloudNetWorkConfig.Builder(app)
                .baseUrl(server.baseUrl()).deviceId("device-1").build());
    }

    /** Collects one request's outcome: its result, or its failure message. */
    static class Result<T> extends CmsSubscriber<T> {
        /**
         * A null here means "no answer yet". A success that delivers a null response therefore
         * looks the same to await as no answer at all.
         */
        final AtomicReference<Object> outcome = new AtomicReference<>();

        Result(Application app) {
            super(app);
        }

        @Override
        public void onSuccess(T response) {
            outcome.set(response);
        }

        @Override
        public void onFailure(String msg) {
            // The message is wrapped in a Failure so a caller can tell it apart from a String
            // success, which the Result<String> tests receive.
            outcome.set(new Failure(msg));
        }

        Object await() throws InterruptedException {
            // Polls at most 1000 times, sleeping 10 ms each time, which is roughly 10 seconds.
            // Each round first runs whatever callbacks are queued on the main looper, and the loop
            // stops as soon as an outcome is set.
            for (int i = 0; i < 1000 && outcome.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // If nothing arrived before the limit, the test fails here rather than returning null.
            assertNotNull("no answer from the stand-in", outcome.get());
            return outcome.get();
        }
    }

    static class Failure {
        final String message;

        Failure(String message) {
            this.message = message;
        }
    }

    @Test
    public void startDataComesFromTheStandInAsTheAppsStartEntity() throws Exception {
        Result<StartEntity> result = new Result<>(app);
        CTMediaCloudRequest.getInstance().appStartData("", StartEntity.class, result);
        // If the request failed instead, this cast throws ClassCastException, because the outcome
        // is a Failure and not a StartEntity.
        StartEntity start = (StartEntity) result.await();
        List<String> names = start.getMenu().stream().map(MenuEntity::getName)
                .collect(java.util.stream.Collectors.toList());
        assertEquals(java.util.Arrays.asList("首页", "视频", "服务", "本地"), names);
        assertEquals(5, start.getStart().getConfig().getTemplate());
        // the stand-in's own address takes the place of {base} in what it serves
        assertEquals(server.baseUrl() + "/static/ad.png", start.getStart().getLaunch().getPoster().get(0).getImage());
        // a start answer that is not local data saves its cache time for the next request
        assertEquals("1700000000", AppConfig.getStartCachetime(app, "10001"));
    }

    @Test
    public void loginParsesTheAccountAndAWrongPasswordFails() throws Exception {
        Result<AccountEntity> right = new Result<>(app);
        CTMediaCloudRequest.getInstance().memberLogin("13800000001", "secret123", AccountEntity.class, right);
        AccountEntity account = (AccountEntity) right.await();
        assertEquals("1001", account.getMemberid());
        assertFalse(account.getToken().isEmpty());

        Result<AccountEntity> wrong = new Result<>(app);
        CTMediaCloudRequest.getInstance().memberLogin("13800000001", "nope", AccountEntity.class, wrong);
        assertEquals("帐号或密码错误", ((Failure) wrong.await()).message);
    }

    @Test
    public void anExpiredTokenClearsTheAccountAndCallsTheRemoteLoginReceiver() throws Exception {
        AccountEntity stale = new AccountEntity();
        stale.setMemberid("1001");
        stale.setToken("expired");
        // Saves an account whose token is "expired", so there is a stored token for the 401 path
        // to clear; the AccountUtil assertion below then expects an empty token.
        XmlUtils.getInstance(app).saveKey(AppConfig.ACCOUNT_INFO, JSON.toJSONString(stale));

        Result<JSONObject> result = new Result<>(app);
        CTMediaCloudRequest.getInstance().editAccount("1001", "nickname", "新名字", JSONObject.class, result);
        // Waits for a broadcast rather than calling await, because this path never sets an
        // outcome. It uses the same 10-second limit, and if nothing is broadcast, get(0) throws.
        for (int i = 0; i < 1000 && shadowOf(app).getBroadcastIntents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent intent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.drabetro.cloud.receiver.RemoteLoginBroadcastReceiver", intent.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", intent.getStringExtra("RemoteLoginBroadcastReceiver"));
        assertEquals("", AccountUtil.getToken(app));
        // 401 reports no failure to the caller
        assertEquals(null, result.outcome.get());
    }

    @Test
    public void aLikePostedThroughTheRestApiShowsInTheRelatedState() throws Exception {
        Result<String> like = new Result<>(app);
        // Likes media 42. The related query below only passes because the shared server remembers
        // this like between the two requests.
        CloudBlobRequest.getInstance().postJsonData("/peony/v1/star", "{\"media_id\":\"42\",\"type\":1}", String.class, like);
        assertEquals(0, JSON.parseObject((String) like.await()).getIntValue("code"));

        Result<String> related = new Result<>(app);
        CloudBlobRequest.getInstance().postJsonData("/peony/v3/contents/related",
                "{\"contents\":[{\"content_type\":1,\"uid\":\"42\"}]}", String.class, related);
        JSONObject state = JSON.parseObject((String) related.await()).getJSONObject("data")
                .getJSONArray("contents").getJSONObject(0);
        assertTrue(state.getBooleanValue("is_like"));
    }

    @Test
    public void anUnknownRestPathReachesTheFailurePath() throws Exception {
        Result<String> result = new Result<>(app);
        CloudBlobRequest.getInstance().postJsonData("/peony/v9/none", "{}", String.class, result);
        // The failure message is expected to be "not found: " followed by the requested path.
        assertEquals("not found: /peony/v9/none", ((Failure) result.await()).message);
    }
}
