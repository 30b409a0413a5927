/*
 * Exercises the short-video flow: the list screen for list 30, the full-screen ViewPager2 pager
 * opened from one of its rows, liking, sharing, and paging to the list's next page. openPager
 * registers media info for the three video URLs, opens the list, taps a row and builds the pager
 * from the Intent that tap started. pages reaches the RecyclerView inside the ViewPager2 so tests
 * can find each page's views. The tests check outcomes in the server's JSON store, which they also
 * edit before opening screens to shape what the list returns.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.StandInAppTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A short video list and its full-screen pager, where a like counts once. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest extends StandInAppTest {

    /** Opens the list 30 as its caller does, waits for its rows, taps row position and opens the pager. */
    private TikTokShortVideoActivity openPager(int rows, int position) throws Exception {
        // the host's media player knows the stand-in's three videos
        for (String id : new String[]{"121", "122", "123"}) {
            // Robolectric's media player needs MediaInfo registered for a data source before it
            // can use it; each video here lasts 10000 ms with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/static/video-" + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        // The list id and title are the extras the list screen reads to load and label itself.
        Intent intent = new Intent(app, ShortVideoListActivity.class);
        intent.putExtra("list_id", "30");
        intent.putExtra("title", "短视频");
        ShortVideoListActivity list = Robolectric.buildActivity(ShortVideoListActivity.class, intent).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // (with a next page the grid also holds its load-more footer)
        await(() -> grid.getAdapter().getItemCount() >= rows && grid.getLayoutManager().findViewByPosition(position) != null);
        grid.getLayoutManager().findViewByPosition(position).performClick();
        // getNextStartedActivity removes the Intent from the app's queue, so each started screen
        // can be read only once.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TikTokShortVideoActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(TikTokShortVideoActivity.class, started).setup().get();
    }

    private static RecyclerView pages(TikTokShortVideoActivity pager) {
        // ViewPager2 keeps its pages in a RecyclerView that is its first child, so page views are
        // found through that child.
        return (RecyclerView) ((ViewPager2) pager.findViewById(R.id.vp2)).getChildAt(0);
    }

    @Test
    public void theListsVideosOpenInThePagerWhereALikeCountsOnce() throws Exception {
        signIn();
        // Tapping row 1 of three opens the pager on that video, the one whose store entry has
        // contentid 122.
        RecyclerView pages = pages(openPager(3, 1));
        await(() -> pages.findViewHolderForAdapterPosition(1) != null);
        View page = pages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("雪乡的清晨", ((TextView) page.findViewById(R.id.txt_content)).getText().toString());
        JSONObject video = null;
        // The loop keeps the last entry with contentid 122; if none matched, video stays null and
        // the await below fails with an exception.
        for (Object o : server.store.getJSONArray("news")) {
            if ("122".equals(((JSONObject) o).getString("contentid"))) {
                video = (JSONObject) o;
            }
        }
        // The lambda below needs an effectively final reference, which video is not because the
        // loop reassigns it.
        JSONObject liked = video;
        page.findViewById(R.id.ll_like).performClick();
        await(() -> liked.getIntValue("digg") == 1);
        page.findViewById(R.id.ll_like).performClick();
        // There is no change to wait for when a second like must do nothing, so a fixed pause
        // gives any request time to reach the server before checking the count is still 1.
        Thread.sleep(200);
        assertEquals(1, liked.getIntValue("digg"));
        // sharing hands the video's address to the share sheet
        page.findViewById(R.id.ll_share).performClick();
        // The share sheet is a chooser, so the Intent carrying the text sits inside its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/static/video-122.html"));
    }

    @Test
    public void atItsEndThePagerLoadsTheListsNextPage() throws Exception {
        // the list 30 (also its menu) gets 20 more videos: its first page holds 20 of 23
        JSONArray news = server.store.getJSONArray("news");
        // Every list-30 entry is given menuid 30, and the last one is kept as the template for the
        // copies.
        JSONObject video = null;
        for (Object o : news) {
            if ("30".equals(((JSONObject) o).getString("list"))) {
                ((JSONObject) o).put("menuid", "30");
                video = (JSONObject) o;
            }
        }
        for (int i = 0; i < 20; i++) {
            // Each clone gets a new contentid from 200 to 219, so the twenty copies are distinct
            // videos of list 30.
            JSONObject more = (JSONObject) video.clone();
            more.put("contentid", String.valueOf(200 + i));
            news.add(more);
        }
        // The list waits for at least 20 rows and the tap is on row 0, the first of the first
        // page.
        TikTokShortVideoActivity pager = openPager(20, 0);
        assertEquals(20, pages(pager).getAdapter().getItemCount());
        // Calling onLoadMore directly stands in for the pull-up gesture; a null layout is passed
        // because none is given.
        pager.onLoadMore(null);
        // 20 from the first page plus the remaining 3 make 23.
        await(() -> pages(pager).getAdapter().getItemCount() == 23);
        // past the last page, pulling up loads nothing again
        assertFalse(((SmartRefreshLayout) pager.findViewById(R.id.smart_refresh_layout)).autoLoadMore());
    }
}
