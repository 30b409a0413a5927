package com.drabetro.cloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.base.helper.AppInitHelper;

import com.alibaba.fastjson.JSON;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.adapters.NewsItemAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.StartEntity;
import com.wondertek.cj_yun.AppSettings;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import standin.StandInServer;

/** The app as the splash leaves it (start data stored, set up after consent), against the stand-in. */
public abstract class StandInAppTest {

    protected StandInServer server;
    protected Application app;

    @Before
    public void startApp() throws Exception {
        server = StandInServer.start();
        AppSettings.baseUrl = server.cmsBaseUrl();
        app = RuntimeEnvironment.getApplication();
        String start = server.store.getJSONObject("start").toJSONString().replace("{base}", server.baseUrl());
        AppUtil.saveDataToLocate(app, AppConfig.START_ENTITY_DATA, JSON.parseObject(start, StartEntity.class));
        AppInitHelper.init(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (and the real clock) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Runs the main looper (and the real clock) until the supplier gives a value that is neither
     * null nor false, and returns it.
     */
    public static <T> T awaitValue(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            // the looper's clock moves on with the real one, so delayed work (retries) comes due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper (and the real clock) for that many ticks of 10 ms, whatever happens. */
    public static void runLooper(int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The text of the activity's TextView of that id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs member 1001 in, with a token the stand-in knows. */
    protected void signIn() {
        AccountEntity account = new AccountEntity();
        account.setMemberid("1001");
        account.setToken("token-1001");
        server.tokens.put("token-1001", "1001");
        AccountUtils.setAccountEntity(app, account);
    }

    /** Opens the menu's page as the app does, taps the list row at position and answers what that started. */
    protected Intent tapRow(int menuid, int position) throws InterruptedException {
        ActivityUtils.startActivityForMenu(app, menuid);
        ServerActivity page = Robolectric.buildActivity(ServerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.channel_refresh_view)).getRefreshableView();
        // the list's first page has come (before it, the list holds only its footer)
        await(() -> !((NewsItemAdapter) list.getAdapter()).getItems().isEmpty());
        list.scrollToPosition(position);
        await(() -> list.getLayoutManager().findViewByPosition(position) != null);
        list.getLayoutManager().findViewByPosition(position).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screen's list once it holds that many rows, laid out so that its rows can be tapped. */
    protected RecyclerView laidOutList(Activity screen, int listId, int rows) throws InterruptedException {
        RecyclerView list = screen.findViewById(listId);
        await(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
