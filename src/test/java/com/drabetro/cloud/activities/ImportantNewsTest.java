package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import app.core.base.helper.AppInitHelper;

import com.alibaba.fastjson.JSON;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.StartEntity;
import com.wondertek.cj_yun.AppSettings;
import com.wondertek.cj_yun.R;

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

/** The template-5 home's pushed news: unseen pushes mark the list unread; the list shows them and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class ImportantNewsTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        AppSettings.baseUrl = server.cmsBaseUrl();
        app = RuntimeEnvironment.getApplication();
        String start = server.store.getJSONObject("start").toJSONString().replace("{base}", server.baseUrl());
        AppUtil.saveDataToLocate(app, AppConfig.START_ENTITY_DATA, JSON.parseObject(start, StartEntity.class));
        AppInitHelper.init(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void pushesSinceTheLastLookMarkTheListUnreadAndTheListShowsThemNewestFirst() throws Exception {
        // last looked before both seed pushes were published
        SharePreferenceHelper.setPushListStartDate(app, 1765800000L);
        Robolectric.buildActivity(HomeAppFiveActivity.class).setup();
        await(() -> !SharePreferenceHelper.getPushListReaded(app));

        FiveImportNewsActivity news = Robolectric.buildActivity(FiveImportNewsActivity.class).setup().get();
        ListView list = news.findViewById(R.id.import_news_list);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("哈尔滨地铁3号线全线贯通", list.getAdapter().getItem(0));
        assertTrue(SharePreferenceHelper.getPushListReaded(app));
    }

    @Test
    public void noPushSinceTheLastLookKeepsTheListRead() throws Exception {
        SharePreferenceHelper.setPushListStartDate(app, 1765999999L);
        Robolectric.buildActivity(HomeAppFiveActivity.class).setup();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(SharePreferenceHelper.getPushListReaded(app));
    }
}
