package app.core.modules.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import app.core.base.helper.AppInitHelper;
import app.core.base.helper.MediaCloudManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.adapters.NewsItemAdapter;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.entities.StartEntity;
import com.drabetro.cloud.views.HomeMenuBar;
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
import java.util.function.Supplier;

import standin.StandInServer;

/** The news channel list in the template-5 home: paging to the last page, and the retry after a failure. */
@RunWith(RobolectricTestRunner.class)
public class ChannelContentFragmentTest {

    private StandInServer server;
    private HomeAppFiveActivity home;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        AppSettings.baseUrl = server.cmsBaseUrl();
        Application app = RuntimeEnvironment.getApplication();
        // the start data as the splash leaves it, and the app set up after consent
        String start = server.store.getJSONObject("start").toJSONString().replace("{base}", server.baseUrl());
        AppUtil.saveDataToLocate(app, AppConfig.START_ENTITY_DATA, JSON.parseObject(start, StartEntity.class));
        AppInitHelper.init(app);
    }

    @After
    public void tearDown() {
        AppSettings.baseUrl = server.cmsBaseUrl();
        server.stop();
    }

    static <T> T await(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Opens the home and the stream menu "本地" (the fourth). */
    private PullToRefreshRecyclerView openLocalChannel() throws InterruptedException {
        home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        HomeMenuBar bar = home.findViewById(R.id.home_menu_bar);
        bar.getChildAt(3).performClick();
        return await(() -> (PullToRefreshRecyclerView) home.findViewById(R.id.channel_refresh_view));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        JSONArray news = server.store.getJSONArray("news");
        for (int i = 0; i < 25; i++) {
            JSONObject item = new JSONObject();
            item.put("contentid", String.valueOf(500 + i));
            item.put("title", "本地新闻 " + i);
            item.put("appid", 1);
            item.put("menuid", 4);
            news.add(item);
        }
        PullToRefreshRecyclerView refresh = openLocalChannel();
        NewsItemAdapter adapter = (NewsItemAdapter) refresh.getRefreshableView().getAdapter();
        await(() -> adapter.getItems().size() == 20);

        refresh.getRefreshableView().smoothScrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getItems().size() == 26);
        // the last page asked for nothing more
        refresh.getRefreshableView().smoothScrollToPosition(adapter.getItemCount() - 1);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(26, adapter.getItems().size());
    }

    @Test
    public void aFailingListShowsTheRetryAndTheRetryLoadsIt() throws Exception {
        AppSettings.baseUrl = "http://127.0.0.1:9/m.api/v2/";
        MediaCloudManager.getInstance().init();
        PullToRefreshRecyclerView refresh = openLocalChannel();
        View retry = await(() -> {
            View message = home.findViewById(R.id.loading_view_message);
            return message != null && message.getVisibility() == View.VISIBLE ? message : null;
        });

        AppSettings.baseUrl = server.cmsBaseUrl();
        MediaCloudManager.getInstance().init();
        retry.performClick();
        NewsItemAdapter adapter = (NewsItemAdapter) refresh.getRefreshableView().getAdapter();
        await(() -> adapter.getItems().size() == 1);
        assertEquals("道里区新开两处冰雪乐园", adapter.getItems().get(0).getTitle());
        assertFalse(home.findViewById(R.id.channel_loading_view).getVisibility() == View.VISIBLE);
    }
}
