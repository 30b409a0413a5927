/*
 * Robolectric tests that open the template-5 home, switch to its fourth menu and check the channel
 * list shown there. The first test pages the list to its end. The second recovers from a failed
 * first load through the retry message. openLocalChannel builds the home, clicks the menu and
 * waits for the list view. Each test seeds the server store or changes the base address before
 * opening it.
 */
package app.core.modules.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import app.core.base.helper.MediaCloudManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.adapters.NewsItemAdapter;
import com.drabetro.cloud.views.HomeMenuBar;
import com.wondertek.cj_yun.AppSettings;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news channel list in the template-5 home: paging to the last page, and the retry after a failure. */
@RunWith(RobolectricTestRunner.class)
public class ChannelContentFragmentTest extends StandInAppTest {

    private HomeAppFiveActivity home;

    /** Opens the home and the stream menu "本地" (the fourth). */
    private PullToRefreshRecyclerView openLocalChannel() throws InterruptedException {
        home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        HomeMenuBar bar = home.findViewById(R.id.home_menu_bar);
        // getChildAt(3) is the fourth child of the bar, counted from zero.
        bar.getChildAt(3).performClick();
        return awaitValue(() -> (PullToRefreshRecyclerView) home.findViewById(R.id.channel_refresh_view));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        JSONArray news = server.store.getJSONArray("news");
        // Twenty-five items join the one the store already holds, which makes 26. A first page of
        // 20 leaves 6 for the second page, hence the sizes 20 and then 26 below.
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
        awaitValue(() -> adapter.getItems().size() == 20);

        refresh.getRefreshableView().smoothScrollToPosition(adapter.getItemCount() - 1);
        awaitValue(() -> adapter.getItems().size() == 26);
        // the last page asked for nothing more
        refresh.getRefreshableView().smoothScrollToPosition(adapter.getItemCount() - 1);
        // runLooper gives any third request time to land. The size staying at 26 shows that no
        // further page was asked for.
        runLooper(50);
        assertEquals(26, adapter.getItems().size());
    }

    @Test
    public void aFailingListShowsTheRetryAndTheRetryLoadsIt() throws Exception {
        // The unreachable address makes the first load fail. Every baseUrl change is followed by
        // init before the screen requests anything.
        AppSettings.baseUrl = "http://127.0.0.1:9/m.api/v2/";
        MediaCloudManager.getInstance().init();
        PullToRefreshRecyclerView refresh = openLocalChannel();
        // awaitValue polls until the lambda gives a non-null value. The visible message view is
        // also the control that retries.
        View retry = awaitValue(() -> {
            View message = home.findViewById(R.id.loading_view_message);
            return message != null && message.getVisibility() == View.VISIBLE ? message : null;
        });

        AppSettings.baseUrl = server.cmsBaseUrl();
        MediaCloudManager.getInstance().init();
        retry.performClick();
        NewsItemAdapter adapter = (NewsItemAdapter) refresh.getRefreshableView().getAdapter();
        awaitValue(() -> adapter.getItems().size() == 1);
        assertEquals("道里区新开两处冰雪乐园", adapter.getItems().get(0).getTitle());
        // Once the retried load has succeeded, the loading overlay must no longer be visible.
        assertFalse(home.findViewById(R.id.channel_loading_view).getVisibility() == View.VISIBLE);
    }
}
