/*
 * Drives the live-shopping room screens against the server's live endpoints. Before each test the
 * live base URL is copied from the server store into AppSettings and MediaCloudManager is
 * initialised; after each test any chat service a test started is destroyed. open routes a NewItem
 * with appid 1060 through ActivityUtils.startNewsDetailActivity, builds the activity that starts,
 * then creates and starts the LiveWebSocketService it requested and waits for its title and an
 * open socket client. page and rows read views of the pager's fragments so tests can wait on list
 * sizes. Other tests cover the vertical room, the host's posts fragment in a bare
 * FragmentActivity, and a reply from DetailLiveActivity.
 */
package com.drabetro.cloud.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.base.helper.MediaCloudManager;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.LiveTest;
import com.drabetro.cloud.activities.LiveVideoPalyActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.live.adapter.BarrageAdapter;
import com.drabetro.cloud.live.adapter.LiveRoomAdapter;
import com.drabetro.cloud.live.chat.LiveWebSocketService;
import com.drabetro.cloud.live.entity.BarrageEntity;
import com.drabetro.cloud.live.entity.LiveRoomEntity;
import com.drabetro.cloud.live.fragment.LiveRoomFragment;
import com.drabetro.cloud.service.AudioPlayerService;
import com.wondertek.cj_yun.AppSettings;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The live-shopping rooms (appid 1060 and the vertical one): goods, chat, comments coming back over the
 * web socket, likes, the host's posts; and a reply from the old live screen, which posts to the same server.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveShoppingTest extends StandInAppTest {

    /**
     * Set by open; tests that never call open do not use it.
     */
    private LiveShoppingActivity live;
    /**
     * Null unless open ran, which is why the teardown checks it before destroying.
     */
    private ServiceController<LiveWebSocketService> chat;

    @Before
    public void pointAtTheLiveServer() {
        // liveBaseUrl is a static field, so it is set again before every test from the server
        // store.
        AppSettings.liveBaseUrl = server.store.getString("live_base_url");
        MediaCloudManager.getInstance().init();
    }

    @After
    public void closeTheChat() {
        if (chat != null) {
            // Destroying ends the service's lifecycle so it does not outlive the test that started
            // it.
            chat.destroy();
        }
    }

    /** Opens live 501 from its list item as the app does, and runs the chat service it starts. */
    private void open() throws Exception {
        // appid 1060 is what routes the item to LiveShoppingActivity, as asserted below.
        NewItem item = new NewItem();
        item.setAppid(1060);
        item.setContentid("501");
        item.setSiteid("10001");
        ActivityUtils.startNewsDetailActivity(app, null, null, item, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveShoppingActivity.class.getName(), started.getComponent().getClassName());
        live = Robolectric.buildActivity(LiveShoppingActivity.class, started).setup().get();
        // The activity asked for the chat service through the app, so that Intent is taken from
        // the app's queue and run with flags 0 and start id 1.
        chat = Robolectric.buildService(LiveWebSocketService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TextView title = live.findViewById(R.id.live_tiny_title);
        await(() -> "冰城好物直播间".equals(title.getText().toString()));
        // Waiting for an open socket matters because later tests expect pushed comments to arrive
        // over it.
        await(() -> chat.get().getClient() != null && chat.get().getClient().isOpen());
    }

    /** The view of the view pager's page at index (0 chat, 1 goods), once it is made. */
    private View page(int index) {
        ViewPager pager = live.findViewById(R.id.viewpager);
        // Null until the pager has an adapter; getItem returns the fragment, whose view may still
        // be null before it is created.
        return pager.getAdapter() == null ? null : ((LiveShoppingActivity.LivePagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The rows in the list of page index, -1 before it is made. */
    private int rows(int index) {
        // Returning -1 keeps await conditions false until the page and its list exist.
        return page(index) == null ? -1 : ((RecyclerView) page(index).findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void aLiveRoomOpensFromItsItemWithItsChatAndGoods() throws Exception {
        open();
        // Both the chat page and the goods page hold two rows.
        await(() -> rows(0) == 2 && rows(1) == 2);
        assertEquals("8", ((TextView) live.findViewById(R.id.zanNumView)).getText().toString());
        assertEquals("1.2千", ((TextView) live.findViewById(R.id.readNumView)).getText().toString());
        assertEquals("2条评论", ((TextView) page(0).findViewById(R.id.numView)).getText().toString());
        // the summary tab shows its text
        ((ViewPager) live.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals("<p>冰城特产带货直播</p>", shadowOf((WebView) page(2).findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aPostedCommentComesBackThroughTheWebSocket() throws Exception {
        open();
        // signed out, writing a comment asks for the login first
        live.findViewById(R.id.commentView).performClick();
        // While signed out, the comment tap starts the login screen instead of the reply screen.
        assertEquals("com.drabetro.cloud.activities.LoginCloudActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        signIn();
        live.findViewById(R.id.commentView).performClick();
        // The reply screen is started for a result from the live room itself, so its record is on
        // the activity's queue rather than the app's.
        Intent reply = shadowOf(live).getNextStartedActivityForResult().intent;
        LiveReplyCommentActivity replyScreen = Robolectric.buildActivity(LiveReplyCommentActivity.class, reply).setup().get();
        ((EditText) replyScreen.findViewById(R.id.reply_comment_content)).setText("红肠还有吗");
        replyScreen.findViewById(R.id.reply_comment_send).performClick();

        // The barrage view is a group whose first child is the RecyclerView that holds pushed
        // comments.
        RecyclerView barrage = (RecyclerView) ((ViewGroup) live.findViewById(R.id.barrageView)).getChildAt(0);
        await(() -> barrage.getAdapter().getItemCount() == 1);
        // The comment shown here arrives through the web socket, not from the post's own response.
        BarrageEntity pushed = (BarrageEntity) ((BarrageAdapter) barrage.getAdapter()).getItem(0);
        assertEquals("冰城读者", pushed.getData().getComment().getName());
        assertEquals("红肠还有吗", pushed.getData().getComment().getContent());
        // the chat list reloads after the post: the comment comes first
        await(() -> rows(0) == 3);
    }

    @Test
    public void aLikeCountsOnce() throws Exception {
        // Signing in before open makes the like come from a signed-in user.
        signIn();
        open();
        TextView likes = live.findViewById(R.id.zanNumView);
        likes.performClick();
        await(() -> "9".equals(likes.getText().toString()));
        likes.performClick();
        JSONObject stored = server.store.getJSONObject("live_shopping").getJSONObject("501");
        // The second tap leaves the stored count at 9.
        assertEquals(9, stored.getIntValue("like_count"));
    }

    @Test
    public void aGoodsTapOpensItsLink() throws Exception {
        open();
        await(() -> rows(1) == 2);
        RecyclerView goods = page(1).findViewById(R.id.recyclerView);
        // Measuring and laying out give the RecyclerView a size, so its layout manager attaches
        // rows that findViewByPosition can return.
        goods.measure(0, 0);
        goods.layout(0, 0, 1000, 2000);
        goods.getLayoutManager().findViewByPosition(0).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("红肠礼盒", link.getStringExtra("title"));
        // The goods link opens in LinkActivity with the goods title and its page address.
        assertEquals(server.baseUrl() + "/static/goods1.html", link.getStringExtra("url"));
    }

    @Test
    public void aReplyFromTheOldLiveScreenPostsToTheLiveServer() throws Exception {
        signIn();
        NewItem item = new NewItem();
        // appid 11 routes to the old live screen, DetailLiveActivity.
        item.setAppid(11);
        item.setContentid("131");
        item.setSiteid("10001");
        ActivityUtils.startNewsDetailActivity(app, null, null, item, false);
        DetailLiveActivity old = Robolectric.buildActivity(DetailLiveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = old.findViewById(R.id.live_tiny_title);
        await(() -> "冰雪节开幕式直播".equals(title.getText().toString()));
        // Started-for-result records come out in order, so the screen's own one is removed first
        // to leave the comment button's start next.
        shadowOf(old).getNextStartedActivityForResult(); // the live screen's own start
        old.findViewById(R.id.comment_write).performClick();
        Intent reply = shadowOf(old).getNextStartedActivityForResult().intent;
        LiveReplyCommentActivity replyScreen = Robolectric.buildActivity(LiveReplyCommentActivity.class, reply).setup().get();
        EditText text = replyScreen.findViewById(R.id.reply_comment_content);
        // an empty comment is refused before any request
        replyScreen.findViewById(R.id.reply_comment_send).performClick();
        // The stored comments for this live still number 2, so the empty send made no request.
        assertEquals(2, server.store.getJSONObject("live_shopping_comments").getJSONArray("31").size());
        text.setText("开幕式几点开始");
        replyScreen.findViewById(R.id.reply_comment_send).performClick();
        // The reply screen finishes only after its post succeeds, so finishing marks the request
        // as done.
        await(replyScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(replyScreen).getResultCode());
        // the live screen turns to its chat, which shows the reply
        shadowOf(old).receiveResult(reply, Activity.RESULT_OK, shadowOf(replyScreen).getResultIntent());
        // The list of the tab the pager now shows, read with LiveTest's helper.
        ListView chat = LiveTest.tabList(old, ((ViewPager) old.findViewById(R.id.live_tab_pager)).getCurrentItem());
        await(() -> chat.getAdapter().getCount() == 3);
        // Each chat row is the commenter's name and the text joined by a full-width colon.
        assertEquals("冰城读者：开幕式几点开始", chat.getAdapter().getItem(0));
    }

    @Test
    public void theVerticalRoomOpensItsGoodsAndChatPanels() throws Exception {
        NewItem item = new NewItem();
        item.setAppid(1060);
        item.setContentid("501");
        item.setSiteid("10001");
        // The vertical room is started directly with the item under the newItem extra.
        Intent intent = new Intent(app, LiveShoppingVerticalActivity.class).putExtra("newItem", item);
        LiveShoppingVerticalActivity vertical = Robolectric.buildActivity(LiveShoppingVerticalActivity.class, intent).setup().get();
        TextView title = vertical.findViewById(R.id.liveTitleView);
        await(() -> "冰城好物直播间".equals(title.getText().toString()));
        assertEquals("观看1.2千", ((TextView) vertical.findViewById(R.id.viewersView)).getText().toString());
        vertical.findViewById(R.id.shoppingBtn).performClick();
        // The goods panel is its own activity, started by the room and built from that Intent.
        Intent goodsIntent = shadowOf(vertical).getNextStartedActivity();
        LiveGoodsDialogActivity goods = Robolectric.buildActivity(LiveGoodsDialogActivity.class, goodsIntent).setup().get();
        RecyclerView goodsList = goods.findViewById(R.id.recyclerView);
        await(() -> goodsList.getAdapter().getItemCount() == 2);
        assertEquals("商品", ((TextView) goods.findViewById(R.id.titleTV)).getText().toString());
        vertical.findViewById(R.id.commentBtn).performClick();
        LiveCommentDialogActivity comments = Robolectric.buildActivity(LiveCommentDialogActivity.class, shadowOf(vertical).getNextStartedActivity()).setup().get();
        RecyclerView commentList = comments.findViewById(R.id.recyclerView);
        await(() -> commentList.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theHostsPostsListAndAVideoPostPlays() throws Exception {
        NewItem item = new NewItem();
        item.setContentid("501");
        item.setSiteid("10001");
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it synchronously so
        // requireView works right after.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveRoomFragment room = new LiveRoomFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("newItem", item);
        room.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, room).commitNow();
        RecyclerView posts = room.requireView().findViewById(R.id.recyclerView);
        // The three posts load from the server, and the count text matches them.
        await(() -> posts.getAdapter().getItemCount() == 3);
        assertEquals("3条动态", ((TextView) room.requireView().findViewById(R.id.numView)).getText().toString());
        posts.measure(0, 0);
        posts.layout(0, 0, 1000, 4000);
        // newest first: the audio post, then the video post
        posts.getLayoutManager().findViewByPosition(1).findViewById(R.id.videoLayout).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveVideoPalyActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/static/live501-video.mp4", play.getStringExtra("url"));

        // An AudioPlayerService start was recorded on the app, and it is built and created so the
        // audio post has a running service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AudioPlayerService.class.getName(), started.getComponent().getClassName());
        ServiceController<AudioPlayerService> audio = Robolectric.buildService(AudioPlayerService.class, started).create();
        // The audio's media info is registered before its play tap; it lasts 65000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/static/live501-audio.mp3"), new ShadowMediaPlayer.MediaInfo(65000, 0));
        View audioPost = posts.getLayoutManager().findViewByPosition(0);
        audioPost.findViewById(R.id.audioPlayIconView).performClick();
        // The seek bar counts seconds: 65000 ms gives a max of 65.
        await(() -> ((SeekBar) audioPost.findViewById(R.id.seekBar)).getMax() == 65);
        audio.destroy();
        // by time, the host's first post comes first
        room.requireView().findViewById(R.id.orderView).performClick();
        // After the order tap the first post is the host's first one, whose text contains the
        // opening word.
        await(() -> ((LiveRoomEntity) ((LiveRoomAdapter) posts.getAdapter()).getItem(0)).getContent().contains("开张"));
    }
}
