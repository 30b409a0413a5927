package com.drabetro.client;

import static com.drabetro.cloud.StandInAppTest.await;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.ui.main.MainActivity;
import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.common.FontUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The Application: the client API's network from the server setting, the consent-gated SDKs, the logs and the font scale. */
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

        // a screen coming to the front starts the usage timer, whose first tick reports at once;
        // each screen takes the chosen font scale
        FontUtils.setFontSize(app, 1.3f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> logged("client_usage_duration_log"));
        assertEquals(1.3f, main.getResources().getConfiguration().fontScale, 0.01f);
    }
}
