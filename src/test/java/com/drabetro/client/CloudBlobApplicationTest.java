package com.drabetro.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.ui.main.MainActivity;
import com.drabetro.client.utils.SwitchServerUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The Application: the client API's network from the server setting, the consent-gated SDKs and the logs. */
@RunWith(RobolectricTestRunner.class)
public class CloudBlobApplicationTest {

    private StandInServer server;
    private CloudBlobApplication app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = (CloudBlobApplication) RuntimeEnvironment.getApplication();
        String base = server.baseUrl();
        SwitchServerUtils.saveServerInfo(app, base, base, base, base, base);
        CloudBlobApplication.initNetwork(app);
    }

    @After
    public void tearDown() {
        app.stopTrackerUsingTimer();
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private boolean logged(String name) {
        for (Object o : server.logs) {
            if (name.equals(((JSONObject) o).getString("log"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void afterConsentTheSdksStartAndTheActiveLogAndUsageTimeReachTheClientApi() throws Exception {
        app.initThirdSDK();
        await(() -> logged("client_active_log"));
        JSONObject active = (JSONObject) server.logs.get(0);
        assertEquals("Android", active.getString("os"));

        // a screen coming to the front starts the usage timer, whose first tick reports at once
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> logged("client_usage_duration_log"));
    }
}
