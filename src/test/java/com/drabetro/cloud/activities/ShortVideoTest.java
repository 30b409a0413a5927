package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.StandInAppTest;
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

    @Test
    public void theListsVideosOpenInThePagerWhereALikeCountsOnce() throws Exception {
        signIn();
        // the host's media player knows the stand-in's three videos
        for (String id : new String[]{"121", "122", "123"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/static/video-" + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        Intent intent = new Intent(app, ShortVideoListActivity.class);
        intent.putExtra("list_id", "sv1");
        intent.putExtra("title", "短视频");
        ShortVideoListActivity list = Robolectric.buildActivity(ShortVideoListActivity.class, intent).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter().getItemCount() == 3 && grid.getLayoutManager().findViewByPosition(1) != null);
        grid.getLayoutManager().findViewByPosition(1).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TikTokShortVideoActivity.class.getName(), started.getComponent().getClassName());

        TikTokShortVideoActivity pager = Robolectric.buildActivity(TikTokShortVideoActivity.class, started).setup().get();
        RecyclerView pages = (RecyclerView) ((ViewPager2) pager.findViewById(R.id.vp2)).getChildAt(0);
        await(() -> pages.findViewHolderForAdapterPosition(1) != null);
        View page = pages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("雪乡的清晨", ((TextView) page.findViewById(R.id.txt_content)).getText().toString());
        JSONObject video = null;
        for (Object o : server.store.getJSONArray("news")) {
            if ("122".equals(((JSONObject) o).getString("contentid"))) {
                video = (JSONObject) o;
            }
        }
        JSONObject liked = video;
        page.findViewById(R.id.ll_like).performClick();
        await(() -> liked.getIntValue("digg") == 1);
        page.findViewById(R.id.ll_like).performClick();
        Thread.sleep(200);
        assertEquals(1, liked.getIntValue("digg"));
    }
}
