/*
 * Builds the live and video screens and checks their players, tabs and likes through Robolectric's
 * media, network and speech shadows. media sets up a Wi-Fi connection and registers media info for
 * a static URL so that a MediaPlayer can play it. playerState reads the private mediaPlayer field
 * of IjkVideoView by reflection to get its shadow state. openLive starts live 131 the way a list
 * tap does, and the tests build DetailLiveActivity from that intent and await titles, tab lists or
 * player states. The last test follows an article's read button through VoiceReadService to
 * TextToSpeech.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.service.VoiceReadService;
import com.drabetro.cloud.views.LivePlayerView;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The live screen (stream, chat, like), the screens that play a video's address, and an article read aloud. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends StandInAppTest {

    private String media(String name) {
        // on Wi-Fi the player plays without asking
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        String url = server.baseUrl() + "/static/" + name;
        // A shadow MediaPlayer plays only data sources with registered info; this one lasts 10000
        // ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        return url;
    }

    /** Opens live 131 as a list tap does and gives the screen's intent. */
    private Intent openLive() {
        // appid 11 with contentid 131 and siteid 10001 is sent by startNewsDetailActivity to
        // DetailLiveActivity, as the first test asserts.
        NewItem item = new NewItem();
        item.setAppid(11);
        item.setContentid("131");
        item.setSiteid("10001");
        ActivityUtils.startNewsDetailActivity(app, null, null, item, false);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The state of the host's MediaPlayer under the player view. */
    private static ShadowMediaPlayer.State playerState(LivePlayerView view) throws Exception {
        // The field is declared on IjkVideoView, so it is looked up there and made accessible; a
        // player that is still null gives a null state.
        Field field = IjkVideoView.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(view);
        return player == null ? null : shadowOf(player).getState();
    }

    @Test
    public void aLivePlaysItsStreamShowsItsChatAndCountsALikeOnce() throws Exception {
        signIn();
        media("live-131-1.m3u8");
        Intent started = openLive();
        assertEquals(DetailLiveActivity.class.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<DetailLiveActivity> controller =
                Robolectric.buildActivity(DetailLiveActivity.class, started).setup();
        DetailLiveActivity live = controller.get();
        TextView title = live.findViewById(R.id.live_tiny_title);
        await(() -> "冰雪节开幕式直播".equals(title.getText().toString()));
        // Tab index 1 holds the chat list, whose two messages come from the stored live.
        ListView chat = tabList(live, 1);
        await(() -> chat.getAdapter() != null && chat.getAdapter().getCount() == 2);
        assertEquals("雪乡游客：冰灯真漂亮", chat.getAdapter().getItem(0));

        LivePlayerView player = live.findViewById(R.id.live_player);
        // Once the player has started, pausing the activity must pause it too.
        await(() -> ShadowMediaPlayer.State.STARTED == stateOf(player));
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, playerState(player));

        JSONObject stored = server.store.getJSONObject("lives").getJSONObject("131");
        live.findViewById(R.id.comment_count_layout).performClick();
        // The first click raises the stored digg to 6; a second click on the same screen still
        // leaves the label at 6.
        await(() -> stored.getIntValue("digg") == 6);
        live.findViewById(R.id.comment_count_layout).performClick();
        await(() -> "6".equals(((TextView) live.findViewById(R.id.comment_count_text)).getText().toString()));
        // opened again, the screen does not know the like: the server counts it once for the member
        DetailLiveActivity again = Robolectric.buildActivity(DetailLiveActivity.class, started).setup().get();
        await(() -> "冰雪节开幕式直播".equals(((TextView) again.findViewById(R.id.live_tiny_title)).getText().toString()));
        again.findViewById(R.id.comment_count_layout).performClick();
        // With nothing to await after the click on the new screen, a short sleep lets any request
        // reach the store before the check that digg stayed 6.
        Thread.sleep(200);
        assertEquals(6, stored.getIntValue("digg"));
    }

    @Test
    public void aLiveWithoutRelatedContentSwitchesBetweenTheTabsItShows() throws Exception {
        media("live-131-1.m3u8");
        // the related tab is listed first, but the live has no related content: it is not shown
        JSONObject stored = server.store.getJSONObject("lives").getJSONObject("131");
        // With hasrelated false and tags of types 3, 2 and 1, the pager shows two tabs, and the
        // first one shown is 播报, type 2.
        stored.put("hasrelated", false);
        stored.put("tag", com.alibaba.fastjson.JSON.parseArray(
                "[{\"type\": 3, \"title\": \"相关\"}, {\"type\": 2, \"title\": \"播报\"}, {\"type\": 1, \"title\": \"互动\"}]"));
        DetailLiveActivity live = Robolectric.buildActivity(DetailLiveActivity.class, openLive()).setup().get();
        ViewPager tabs = live.findViewById(R.id.live_tab_pager);
        await(() -> tabs.getAdapter() != null);
        assertEquals(2, tabs.getAdapter().getCount());
        // Switching to tab 1 and back must leave the current item at 0.
        tabs.setCurrentItem(1);
        tabs.setCurrentItem(0);
        assertEquals("播报", tabs.getAdapter().getPageTitle(0).toString());
        assertEquals(0, tabs.getCurrentItem());
    }

    /** The list of the live screen's tab at that index. */
    public static ListView tabList(DetailLiveActivity live, int index) {
        ViewPager tabs = live.findViewById(R.id.live_tab_pager);
        // Takes the fragment at that index from the pager's FragmentPagerAdapter; its view must
        // already exist, since getView is null before the fragment creates one.
        return ((FragmentPagerAdapter) tabs.getAdapter()).getItem(index).getView().findViewById(R.id.live_list);
    }

    /**
     * Turns playerState's checked Exception into an AssertionError, so that await conditions can
     * call it directly.
     */
    private static ShadowMediaPlayer.State stateOf(LivePlayerView player) {
        try {
            return playerState(player);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aChannelAndAPastProgrammeOpenTheirContent() throws Exception {
        media("live-403.m3u8");
        // Category tv lists one channel, and tapping it opens the live screen of that channel with
        // its name as title.
        Intent intent = new Intent(app, WuHuChannelListActivity.class).putExtra("category", "tv");
        GridView channels = Robolectric.buildActivity(WuHuChannelListActivity.class, intent).setup().get().findViewById(R.id.gridview);
        await(() -> channels.getAdapter().getCount() == 1);
        channels.performItemClick(null, 0, 0);
        DetailLiveActivity live = Robolectric.buildActivity(DetailLiveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> "哈尔滨新闻综合频道".equals(text(live, R.id.live_tiny_title)));

        intent = new Intent(app, PastProgrammesActivity.class).putExtra("streamid", "1");
        GridView programmes = Robolectric.buildActivity(PastProgrammesActivity.class, intent).setup().get().findViewById(R.id.gridview);
        await(() -> programmes.getAdapter().getCount() == 2);
        // Programme 0 opens as a news detail whose HTML holds that programme's text.
        programmes.performItemClick(null, 0, 0);
        WebView page = Robolectric.buildActivity(DetailNewsItemFiveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .findViewById(R.id.newsdetail_webview);
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("12月15日的冰城新闻节目"));
    }

    @Test
    public void theVideoScreensPlayTheirAddress() throws Exception {
        String url = media("video-121.mp4");
        // Both screens get the same url and isFromGroupNews extras and must start playing without
        // going full screen.
        for (Class<? extends LiveVideoPalyActivity> screen : new Class[]{LiveVideoPalyActivity.class, CircleVideoPlayActivity.class}) {
            Intent intent = new Intent(app, screen).putExtra("url", url).putExtra("isFromGroupNews", true);
            LivePlayerView player = Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.live_player);
            await(() -> ShadowMediaPlayer.State.STARTED == stateOf(player));
            assertFalse(player.isFullScreen());
        }
    }

    @Test
    public void anArticleIsReadAloudFromItsPage() throws Exception {
        DetailNewsItemFiveActivity article = Robolectric.buildActivity(DetailNewsItemFiveActivity.class, tapRow(1, 1)).setup().get();
        WebView page = article.findViewById(R.id.newsdetail_webview);
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // the page's read button asks the page for its text, which it hands back
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cloudjs://readContentController?params={\"op\":1}");
        // The read action asks the page for its text by loading a javascript URL that calls
        // MediaClient.getContent; the test then calls getContent itself with HTML, as the page
        // would.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("MediaClient.getContent"));
        article.getContent("<p>松花江&nbsp;冰面。采冰节开幕</p>");
        org.robolectric.android.controller.ServiceController<VoiceReadService> reader =
                Robolectric.buildService(VoiceReadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test reports a successful init to the listener itself, then runs the looper so that
        // the service speaks.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        runLooper(5);
        // The HTML comes out as two spoken parts: "<p>松花江&nbsp;冰面。采冰节开幕</p>" gives "松花江冰面。" and
        // "采冰节开幕", split after the full stop, with tags and the non-breaking space gone.
        assertEquals(Arrays.asList("松花江冰面。", "采冰节开幕"), shadowOf(speech).getSpokenTextList());
        // the host's engine is done at once: the page's reading mark goes off
        assertEquals("javascript:stopReading()", shadowOf(page).getLastLoadedUrl());
        // Destroying the service ends it once the checks are done.
        reader.destroy();
    }
}
