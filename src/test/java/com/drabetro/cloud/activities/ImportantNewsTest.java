/*
 * Exercises the pushed-news unread flag kept in SharePreferenceHelper. Each test stores a start
 * date, builds HomeAppFiveActivity and reads the flag after the home's requests.
 * FiveImportNewsActivity lists the pushes, sets the flag back to read and opens a row's article.
 * The third test adds an invite app to the start-app list of the AppData singleton and sets
 * isfloat in the store. It removes the app and turns the float off in a finally block, since both
 * outlive the test.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.invite.InviteFloatManager;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The template-5 home's pushed news: unseen pushes mark the list unread; the list shows them, marks
 * it read and opens a row's article. The home also keeps the cancel notice and the invite setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportantNewsTest extends StandInAppTest {

    @Test
    public void pushesSinceTheLastLookMarkTheListUnreadAndTheListShowsThemNewestFirst() throws Exception {
        // last looked before both seed pushes were published
        SharePreferenceHelper.setPushListStartDate(app, 1765800000L);
        Robolectric.buildActivity(HomeAppFiveActivity.class).setup();
        // The flag turns false once the home has found pushes newer than the stored start date.
        await(() -> !SharePreferenceHelper.getPushListReaded(app));

        FiveImportNewsActivity news = Robolectric.buildActivity(FiveImportNewsActivity.class).setup().get();
        ListView list = news.findViewById(R.id.import_news_list);
        // Both pushes are listed, newest first, and opening the list alone sets the flag back to
        // read.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("哈尔滨地铁3号线全线贯通", list.getAdapter().getItem(0));
        assertTrue(SharePreferenceHelper.getPushListReaded(app));
        // a tapped row opens its article
        list.performItemClick(null, 0, 0);
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(DetailNewsItemFiveActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("202", ((NewItem) article.getSerializableExtra("newItem")).getContentid());
        // the server has the pushed article: its body shows
        WebView page = Robolectric.buildActivity(DetailNewsItemFiveActivity.class, article).setup().get().findViewById(R.id.newsdetail_webview);
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("地铁3号线实现环线运营"));
    }

    @Test
    public void noPushSinceTheLastLookKeepsTheListRead() throws Exception {
        // This start date is later than the one in the first test, so no push counts as new; with
        // nothing to await, the looper runs 100 times before the check that the flag stays read.
        SharePreferenceHelper.setPushListStartDate(app, 1765999999L);
        Robolectric.buildActivity(HomeAppFiveActivity.class).setup();
        runLooper(100);
        assertTrue(SharePreferenceHelper.getPushListReaded(app));
    }

    @Test
    public void theHomeKeepsTheServersCancelNoticeAndItsInviteSettingTurnsTheFloatOn() throws Exception {
        MenuEntity invite = new MenuEntity(0, "邀请", "app");
        invite.setAppid(AppConfig.APPID_INVITED);
        // The invite app is added to the list AppData returns, and is removed again in finally.
        List<MenuEntity> apps = AppData.getInstance().getStartAppsEntity(app);
        apps.add(invite);
        // The stored invited settings get isfloat 1, and the test then awaits isFloatEnabled.
        server.store.getJSONObject("invited").put("isfloat", 1);
        try {
            Robolectric.buildActivity(HomeAppFiveActivity.class).setup();
            await(InviteFloatManager::isFloatEnabled);
            await(() -> AppData.getInstance().getCancelNotice(app) != null);
            // The notice the home keeps carries the same destroy_notice text as the store.
            assertEquals(server.store.getJSONObject("destroy_notice").getString("destroy_notice"),
                    AppData.getInstance().getCancelNotice(app).getDestroy_notice());
        } finally {
            apps.remove(invite);
            InviteFloatManager.setFloatEnabled(false);
        }
    }
}
