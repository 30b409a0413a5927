/*
 * Drives the app's start from the launcher under Robolectric against one StandInServer that every
 * test in the class shares. Each test launches SplashActivity and answers the privacy dialog. It
 * then waits through the ad and, on a first run, the guide. Finally it checks which home activity
 * the splash starts and what that home shows. The server starts once before the class, and its CMS
 * address goes into the static AppSettings.baseUrl. Tests that change the server's stored start
 * data or that static put them back in a finally block, because later tests see the same store and
 * settings.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.StandInAppTest.awaitValue;
import static com.drabetro.cloud.StandInAppTest.runLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import app.core.base.helper.NewsDataHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.common.SharedPreferencesHelper;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.StartEntity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.adapters.NewsItemAdapter;
import com.drabetro.cloud.views.HomeMenuBar;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.wondertek.cj_yun.AppSettings;
import com.wondertek.cj_yun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The app's start from the launcher: privacy consent, start data, ad, then the home of the template. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Shared by all tests: started once in startServer and stopped once in stopServer. Any change
     * a test makes to its store lasts into the next test unless that test undoes it.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        AppSettings.baseUrl = server.cmsBaseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** After the ad: the first run's guide pages, then the enter button. */
    private static Intent throughGuide(SplashActivity splash) throws InterruptedException {
        // Callers must have accepted the privacy dialog first, or the guide never becomes visible
        // and the wait does not end.
        ViewPager guide = splash.findViewById(R.id.vp_startslide);
        awaitValue(() -> guide.getVisibility() == View.VISIBLE);
        // getCount() - 1 is the index of the last guide page, where the enter button applies, so
        // the guide's earlier pages are skipped.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        splash.findViewById(R.id.btn_enterapp).performClick();
        // Robolectric only records the intent the click starts. The caller gets it back and builds
        // the home from it, or checks its class.
        return awaitValue(() -> shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Builds the splash with a MAIN/LAUNCHER intent and runs setup, which takes it through create,
     * start and resume. By the time this returns, the privacy dialog is already the latest dialog.
     */
    private static ActivityController<SplashActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    @Test
    public void acceptingThePrivacyTermsLeadsToTheHomeOfTheTemplateWithTheStandInsMenus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = server.baseUrl();
        SwitchServerUtils.saveServerInfo(app, base, base, base, base, base);
        CloudBlobApplication.initNetwork(app);
        SplashActivity splash = launch().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Fails at once if the splash showed no dialog, rather than with a null pointer on the
        // click below.
        assertNotNull(privacy);
        privacy.findViewById(R.id.privacy_agree).performClick();
        // the consent starts the third-party SDKs at once: the active log reaches the client API
        awaitValue(() -> server.logs.stream().anyMatch(log -> "client_active_log".equals(((JSONObject) log).getString("log"))));

        // the start data's ad counts down, then the first run shows the guide pages
        Intent home = throughGuide(splash);
        // Template 5 is the value the other tests restore in their finally blocks, and with it the
        // splash chooses HomeAppFiveActivity.
        assertEquals(HomeAppFiveActivity.class.getName(), home.getComponent().getClassName());

        // The started intent is only recorded, so the home is built from it here and taken through
        // setup.
        HomeAppFiveActivity five = Robolectric.buildActivity(HomeAppFiveActivity.class, home).setup().get();
        HomeMenuBar bar = five.findViewById(R.id.home_menu_bar);
        List<String> names = new ArrayList<>();
        // Collects the name of each menu cell in the bar's child order. The expected list below
        // therefore fixes both the four names and their order.
        for (int i = 0; i < bar.getChildCount(); i++) {
            names.add(((TextView) bar.getChildAt(i).findViewById(R.id.menu_item_name)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("首页", "视频", "服务", "本地"), names);
        // the third menu is selected first and names the page: a link menu, its web page
        assertEquals("服务", ((TextView) five.findViewById(R.id.header_title)).getText().toString());
        // The link menu's WebView is not there straight after setup, so it is awaited rather than
        // looked up once.
        WebView page = awaitValue(() -> (WebView) five.findViewById(R.id.link_web_view));
        assertEquals(server.baseUrl() + "/static/service.html", shadowOf(page).getLastLoadedUrl());

        // the first menu is a news stream: its list shows the stand-in's items of that menu
        bar.getChildAt(0).performClick();
        // The news stream's refresh view appears only after the click has switched pages, so it
        // too is awaited.
        PullToRefreshRecyclerView refresh = awaitValue(() -> (PullToRefreshRecyclerView) five.findViewById(R.id.channel_refresh_view));
        RecyclerView list = refresh.getRefreshableView();
        NewsItemAdapter adapter = (NewsItemAdapter) list.getAdapter();
        awaitValue(() -> adapter.getItems().size() == 4);
        assertEquals("松花江冰面采冰节开幕", adapter.getItems().get(0).getTitle());
        // the menu's slide item is the banner above the list
        FiveSlideNewsView banner = (FiveSlideNewsView) ((ViewGroup) list.getLayoutManager().findViewByPosition(0)).getChildAt(0);
        assertEquals("冰城新闻客户端上线", banner.getSlideEntity().getLists().get(0).getTitle());
    }

    @Test
    public void withTheConsentStoredTheSplashLeavesTheSdksToTheApplicationsStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = server.baseUrl();
        SwitchServerUtils.saveServerInfo(app, base, base, base, base, base);
        CloudBlobApplication.initNetwork(app);
        SharedPreferencesHelper.getInstance(app).saveKey("user_agreement", true);
        // The shared server keeps logs from earlier tests, so the active logs already received are
        // counted first and only the change is checked.
        long activeLogs = server.logs.stream().filter(log -> "client_active_log".equals(((JSONObject) log).getString("log"))).count();
        // a later start: the Application started the SDKs (and sent the active log); the splash does not again
        launch();
        // Lets the splash run its queued main-thread work, so an active log it sent would have
        // arrived before the count is compared.
        runLooper(100);
        assertEquals(activeLogs, server.logs.stream().filter(log -> "client_active_log".equals(((JSONObject) log).getString("log"))).count());
    }

    @Test
    public void template3OpensTheGridHomeWithItsBannerMenusKitsWeatherEntryAndHeaderButtons() throws Exception {
        JSONObject config = server.store.getJSONObject("start").getJSONObject("start").getJSONObject("config");
        // Template 3 selects the grid home. The finally block puts 5 back for the tests that
        // follow.
        config.put("template", 3);
        try {
            SplashActivity splash = launch().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree).performClick();
            Intent home = throughGuide(splash);
            assertEquals(HomeAppGridActivity.class.getName(), home.getComponent().getClassName());
            HomeAppGridActivity grid = Robolectric.buildActivity(HomeAppGridActivity.class, home).setup().get();
            GridView menus = grid.findViewById(R.id.gridview_home);
            // the four start menus, the three kits, and the weather entry last
            assertEquals(8, menus.getAdapter().getCount());
            assertEquals("天气", ((MenuEntity) menus.getAdapter().getItem(7)).getName());
            // a kit opens its menu's page
            menus.performItemClick(null, 4, 4);
            Intent kit = shadowOf(grid).getNextStartedActivity();
            assertEquals(ServerActivity.class.getName(), kit.getComponent().getClassName());
            assertEquals("图集", ((MenuEntity) kit.getSerializableExtra("MenuEntity")).getName());
            // the banner shows the first menu's slide items, and a tap opens the item's article
            ViewPager banner = grid.findViewById(R.id.slide_news_pager);
            // The banner's slide items arrive after the home has loaded, so the test waits until
            // the adapter holds all three.
            awaitValue(() -> banner.getAdapter().getCount() == 3);
            banner.getChildAt(0).performClick();
            assertEquals(DetailNewsItemActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
            // the header's buttons open the important news and the settings
            grid.findViewById(R.id.header_left).performClick();
            assertEquals(ImportantNewsActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
            grid.findViewById(R.id.header_right).performClick();
            assertEquals(SettingActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
            // back once asks again, back twice within a second leaves
            grid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals("再按一次退出冰城+", ShadowToast.getTextOfLatestToast());
            assertTrue(!grid.isFinishing());
            grid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(grid.isFinishing());
        } finally {
            // Restores the template even when an assertion above has failed, so later tests still
            // get the five home.
            config.put("template", 5);
        }
    }

    @Test
    public void templates2And4AndAnyOtherOpenTheTabTheCardAndTheSlidingHomeWithTheMenus() throws Exception {
        JSONObject config = server.store.getJSONObject("start").getJSONObject("start").getJSONObject("config");
        // Each row pairs a template value with the home class it must open. Template 7 is one of
        // the "any other" values and must open the sliding home.
        Object[][] homes = {{2, HomeAppTabActivity.class}, {4, HomeAppCardActivity.class}, {7, HomeAppSlidingActivity.class}};
        try {
            for (Object[] home : homes) {
                config.put("template", home[0]);
                SplashActivity splash = launch().get();
                Intent started;
                // Only the first pass sees the privacy dialog and the guide. The later passes rely
                // on the consent and the guide's end staying stored between launches within this
                // test.
                if (home == homes[0]) {
                    ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree).performClick();
                    started = throughGuide(splash);
                } else {
                    // consent given and guide seen: after the ad, the home
                    started = awaitValue(() -> shadowOf(splash).getNextStartedActivity());
                }
                assertEquals(((Class<?>) home[1]).getName(), started.getComponent().getClassName());
                // All three homes are used through HomeBaseActivity. The Class read from the array
                // is cast to an Activity class for buildActivity.
                HomeBaseActivity screen = (HomeBaseActivity) Robolectric.buildActivity((Class<? extends Activity>) home[1], started).setup().get();
                HomeMenuBar bar = screen.findViewById(R.id.home_menu_bar);
                assertEquals(4, bar.getChildCount());
                // the header's news button opens the important news
                screen.findViewById(R.id.iv_comment).performClick();
                assertEquals(FiveImportNewsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
                // the first menu's page is shown; the video app menu shows its list, without share
                assertEquals("首页", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
                // Child 1 is the video menu. Its list and items come after the click, so the wait
                // checks for a null view and an empty list before it compares the first title.
                bar.getChildAt(1).performClick();
                assertEquals("视频", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
                awaitValue(() -> {
                    PullToRefreshRecyclerView refresh = screen.findViewById(R.id.channel_refresh_view);
                    List<?> items = refresh == null ? null : ((NewsItemAdapter) refresh.getRefreshableView().getAdapter()).getItems();
                    return items != null && !items.isEmpty() && "采冰节现场视频".equals(((NewItem) items.get(0)).getTitle());
                });
                // its rows date the items
                TextView date = awaitValue(() -> (TextView) screen.findViewById(R.id.channel_refresh_view).findViewById(R.id.news_item_date));
                // The date must be two digits, a dash and two digits, for example 01-15.
                assertTrue(date.getText().toString().matches("\\d\\d-\\d\\d"));
                assertEquals(View.GONE, screen.findViewById(R.id.iv_share).getVisibility());
                // the link menu's share button shares its page
                bar.getChildAt(2).performClick();
                awaitValue(() -> screen.findViewById(R.id.link_web_view));
                screen.findViewById(R.id.iv_share).performClick();
                Intent share = shadowOf(screen).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, share.getAction());
                // The chooser wraps the actual share intent in EXTRA_INTENT. That intent's text
                // must end with the link menu's page path.
                assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/static/service.html"));
            }
        } finally {
            // Puts template 5 back whichever pass failed.
            config.put("template", 5);
        }
    }

    @Test
    public void theAdsArticleAnswersTheSplashWhichGoesOnToTheGuideAndTheHome() throws Exception {
        SplashActivity splash = launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree).performClick();
        View ad = splash.findViewById(R.id.splashimage);
        // The ad image becomes visible only after the start data has arrived, so the click waits
        // for it.
        awaitValue(() -> ad.getVisibility() == View.VISIBLE);
        ad.performClick();
        // The result-tracking record keeps the request code alongside the intent, which the check
        // below needs.
        ShadowActivity.IntentForResult article = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(DetailNewsItemFiveActivity.class.getName(), article.intent.getComponent().getClassName());
        // the splash also hands the ad to the older templates' article screen, which takes it; no
        // such screen opens here, so the hand-off is cleared for the tests after this one
        NewsDataHolder.getInstance().setNewsItemEntity(null);
        // started for its result (a request code below 0 gets none): back from the article, the
        // splash goes on to the first run's guide, then the home
        assertTrue(article.requestCode >= 0);
        // Sends a cancelled result back to the splash, as if the user came back from the article.
        // The splash must then continue to the guide and the home.
        shadowOf(splash).receiveResult(article.intent, Activity.RESULT_CANCELED, null);
        assertEquals(HomeAppFiveActivity.class.getName(), throughGuide(splash).getComponent().getClassName());
    }

    @Test
    public void aStartWithTwoMenusOpensTheFiveHomeOnTheFirst() throws Exception {
        // The stored start's menu array: the entries from index 2 onwards are taken out, leaving
        // two menus, and added back in the finally block.
        JSONArray menus = server.store.getJSONObject("start").getJSONArray("menu");
        List<Object> rest = new ArrayList<>(menus.subList(2, menus.size()));
        menus.removeAll(rest);
        try {
            SplashActivity splash = launch().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree).performClick();
            HomeAppFiveActivity five = Robolectric.buildActivity(HomeAppFiveActivity.class, throughGuide(splash)).setup().get();
            // With only two menus the five home selects and names the first menu. A four-menu
            // start selects the third.
            assertEquals("首页", ((TextView) five.findViewById(R.id.header_title)).getText().toString());
        } finally {
            menus.addAll(rest);
        }
    }

    @Test
    public void theAdsSkipButtonEndsTheCountdownAtOnce() throws Exception {
        SplashActivity splash = launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree).performClick();
        // The round progress bar is the ad's skip control. It shows once the countdown has begun.
        View skip = splash.findViewById(R.id.roundProgressBar);
        awaitValue(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        // The skip takes effect through main-looper work, so the looper is idled before the
        // guide's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.vp_startslide).getVisibility());
    }

    @Test
    public void withoutTheServerTheStoredStartDataIsUsedAndTheAdWhoseImagesFailIsDroppedForOneHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a later start, offline: neither the server nor the stored ad's images answer
        String body = server.store.getJSONObject("start").toJSONString().replace("{base}", "http://127.0.0.1:9");
        AppUtil.saveDataToLocate(app, AppConfig.START_ENTITY_DATA, JSON.parseObject(body, StartEntity.class));
        AppUtil.saveDataToLocate(app, AppConfig.Update_Sub, JSON.parseObject(
                server.store.getJSONObject("indicator").toJSONString(), IndicatorEntity.class));
        // Marks the guide as already passed, so this later start goes straight from the splash to
        // the home.
        XmlUtils.getInstance(app).saveKey("first_in_app", "Enter");
        AppSettings.baseUrl = "http://127.0.0.1:9/m.api/v2/";
        try {
            SplashActivity splash = launch().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree).performClick();
            Intent home = awaitValue(() -> shadowOf(splash).getNextStartedActivity());
            assertEquals(HomeAppFiveActivity.class.getName(), home.getComponent().getClassName());
            // the second image's failure opens no second home
            runLooper(100);
            // The first image failure leads to the home. A second started home here would mean the
            // second failure also led on.
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
        } finally {
            AppSettings.baseUrl = server.cmsBaseUrl();
        }
    }

    @Test
    public void withoutTheServerAndNoStoredCopyItRetriesThenReportsTheNetworkError() throws Exception {
        // The base URL is unreachable and no start data has been stored, so the splash has nothing
        // to start from.
        AppSettings.baseUrl = "http://127.0.0.1:9/m.api/v2/";
        try {
            SplashActivity splash = launch().get();
            Dialog privacy = ShadowDialog.getLatestDialog();
            privacy.findViewById(R.id.privacy_agree).performClick();
            // The privacy dialog stays the latest dialog until another one appears. The identity
            // check keeps it from being mistaken for the error dialog.
            Dialog error = awaitValue(() -> ShadowDialog.getLatestDialog() != privacy ? ShadowDialog.getLatestDialog() : null);
            assertTrue(error.isShowing());
            assertEquals(splash.getString(R.string.network_error),
                    ((TextView) error.findViewById(android.R.id.message)).getText().toString());
            // After the error the splash starts no home.
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
        } finally {
            AppSettings.baseUrl = server.cmsBaseUrl();
        }
    }

    @Test
    public void refusingThePrivacyTermsClosesTheApp() {
        SplashActivity splash = launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_refuse).performClick();
        // The refusal's effect runs on the main looper, so the looper is idled before isFinishing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
