package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.views.HomeMenuBar;
import com.wondertek.cj_yun.AppSettings;
import com.wondertek.cj_yun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import standin.StandInServer;

/** The app's start from the launcher: privacy consent, start data, ad, then the home of the template. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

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

    static <T> T await(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static ActivityController<SplashActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    @Test
    public void acceptingThePrivacyTermsLeadsToTheHomeOfTheTemplateWithTheStandInsMenus() throws Exception {
        SplashActivity splash = launch().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        privacy.findViewById(R.id.privacy_agree).performClick();

        // the start data's ad counts down, then the first run shows the guide pages
        ViewPager guide = splash.findViewById(R.id.vp_startslide);
        await(() -> guide.getVisibility() == View.VISIBLE);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        splash.findViewById(R.id.btn_enterapp).performClick();

        Intent home = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(HomeAppFiveActivity.class.getName(), home.getComponent().getClassName());

        HomeAppFiveActivity five = Robolectric.buildActivity(HomeAppFiveActivity.class, home).setup().get();
        HomeMenuBar bar = five.findViewById(R.id.home_menu_bar);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            names.add(((TextView) bar.getChildAt(i).findViewById(R.id.menu_item_name)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("首页", "视频", "服务", "我的"), names);
        // the third menu is selected first and names the page
        assertEquals("服务", ((TextView) five.findViewById(R.id.header_title)).getText().toString());
    }

    @Test
    public void refusingThePrivacyTermsClosesTheApp() {
        SplashActivity splash = launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_refuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
