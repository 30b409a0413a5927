package com.drabetro.client.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import com.drabetro.client.data.model.NewsItemEntity;
import com.drabetro.client.event.FloatVideoStateEvent;
import com.drabetro.client.ui.card.floatvideo.FloatingWindowService;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import xyz.doikki.videoplayer.player.VideoView;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.R;
import com.drabetro.client.data.model.Poster;
import com.drabetro.client.data.model.PosterEntity;
import com.drabetro.client.data.model.StartAdEntity;
import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.client.view.advertisement.FloatDialogView;
import com.drabetro.client.view.advertisement.FloatView;
import com.drabetro.client.view.advertisement.StartAdView;
import com.drabetro.cloud.StandInAppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The client half's ad views and services against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClientViewsTest extends StandInAppTest {

    private Activity host;

    @Before
    public void pointClientAtStandIn() {
        String base = server.baseUrl();
        SwitchServerUtils.saveServerInfo(app, base, base, base, base, base);
        CloudBlobApplication.initNetwork(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T> T seed(String key, Class<T> type) {
        return JSON.parseObject(server.store.getJSONArray(key).getString(0).replace("{base}", server.baseUrl()), type);
    }

    private int adStat(String id, String counter) {
        return server.store.getJSONObject("client_ad_stats").getJSONObject(id) == null ? 0
                : server.store.getJSONObject("client_ad_stats").getJSONObject(id).getIntValue(counter);
    }

    @Test
    public void theStartAdShowsTheStandInsAdAndATapOpensItOnce() throws Exception {
        StartAdView ad = new StartAdView(host, null);
        host.setContentView(ad);
        List<Object> events = new ArrayList<>();
        ad.setAdShowInterface(new StartAdView.AdShowInterface() {
            @Override
            public void adClick(StartAdEntity entity) {
                events.add(entity.postId);
            }

            @Override
            public void isAdLoaded(boolean isLoad) {
                events.add(isLoad);
            }
        });
        ad.bindData(seed("client_start_ads", StartAdEntity.class));
        await(() -> events.contains(true) && adStat("ad1", "shows") == 1);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ivPosterAutoRollImg).getVisibility());
        ad.findViewById(R.id.llAdJump2).performClick();
        ad.findViewById(R.id.ivPosterAutoRollImg).performClick();
        await(() -> adStat("ad1", "clicks") == 1);
        assertEquals(Arrays.asList(true, "a100"), events);
    }

    @Test
    public void theFloatAdOpensItsPage() throws Exception {
        Poster poster = seed("client_posters", Poster.class);
        PosterEntity entity = new PosterEntity();
        entity.slide = Collections.singletonList(poster);
        FloatView floatView = new FloatView(host);
        floatView.setVisibility(View.GONE);
        host.setContentView(floatView);
        floatView.bindData(entity);
        await(() -> floatView.getVisibility() == View.VISIBLE);
        floatView.findViewById(R.id.ivAdImg).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals("com.drabetro.cloud.activities.LinkActivity", page.getComponent().getClassName());
        assertEquals(poster.url, page.getStringExtra("url"));
        await(() -> adStat("float1", "clicks") == 1);

        FloatDialogView dialog = new FloatDialogView(host);
        host.setContentView(dialog);
        dialog.bindData(poster);
        assertEquals("广告", ((TextView) dialog.findViewById(R.id.tvAdLabel)).getText().toString());
        dialog.findViewById(R.id.ivAdClose).performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theFloatingVideoShowsItsVideoPausesAndCloses() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        String url = server.baseUrl() + "/static/video-f1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        NewsItemEntity item = new NewsItemEntity();
        item.postId = "v1";
        item.contentType = "video";
        Intent start = new Intent(app, FloatingWindowService.class).putExtra("url", url).putExtra("entity", item);
        ServiceController<FloatingWindowService> service = Robolectric.buildService(FloatingWindowService.class, start).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        View window = windows.getViews().get(windows.getViews().size() - 1);
        VideoView video = (VideoView) ((ViewGroup) window.findViewById(R.id.videoplayer_frame)).getChildAt(0);
        await(video::isPlaying);
        EventBus.getDefault().post(new FloatVideoStateEvent());
        assertFalse(video.isPlaying());
        assertFalse(window.findViewById(R.id.iv_play).isSelected());
        window.findViewById(R.id.iv_video_close).performClick();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(windows.getViews().contains(window));
    }
}
