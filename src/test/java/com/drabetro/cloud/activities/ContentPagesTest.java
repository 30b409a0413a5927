/*
 * Checks where menus, rows, categories and banner items lead, comparing the screens they open with
 * the data the server starts with. openMenu hands a menu id to ActivityUtils.startActivityForMenu,
 * asserts that the started screen is ServerActivity and builds it. titles waits for a
 * NewsItemAdapter to fill and returns its titles in list order. The tests follow each started
 * intent into the next screen by building it from that intent. Some tests change server.store or
 * sign in partway through, so the order of steps inside a test matters.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.adapters.NewsItemAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pages that menus open in ServerActivity and NewServiceActivity, and a special topic. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest extends StandInAppTest {

    /** Starts what the code starts for the menu, and returns the screen. */
    private Activity openMenu(int menuid) {
        // Reading the next started activity straight after the call takes the intent this menu
        // started, so each openMenu call consumes its own intent.
        ActivityUtils.startActivityForMenu(app, menuid);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ServerActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ServerActivity.class, started).setup().get();
    }

    /**
     * Waits until the adapter holds at least one item and then copies the titles in order, so it
     * suits only lists that the server fills.
     */
    private static List<String> titles(Activity screen, int listId) throws InterruptedException {
        PullToRefreshRecyclerView refresh = screen.findViewById(listId);
        NewsItemAdapter adapter = (NewsItemAdapter) refresh.getRefreshableView().getAdapter();
        await(() -> !adapter.getItems().isEmpty());
        List<String> titles = new ArrayList<>();
        for (NewItem item : adapter.getItems()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void eachMenuOfTheStartDataOpensItsPageWithItsItems() throws Exception {
        // stream, video (app 308), album (app 210), lbs
        assertEquals(Arrays.asList("松花江冰面采冰节开幕", "城市供暖服务热线开通", "冰雪大世界专题", "冰雪节活动报名"),
                titles(openMenu(1), R.id.channel_refresh_view));
        assertEquals(Arrays.asList("采冰节现场视频", "江畔雾凇航拍", "冰城晨间广播"), titles(openMenu(2), R.id.channel_refresh_view));
        assertEquals(Arrays.asList("中央大街夜景图集", "冰灯艺术图集"), titles(openMenu(5), R.id.channel_refresh_view));
        assertEquals(Arrays.asList("附近新开便民服务站"), titles(openMenu(7), R.id.channel_refresh_view));
        // the consult app: its questions under its own title
        Activity consult = openMenu(6);
        assertEquals(2, titles(consult, R.id.channel_refresh_view).size());
        assertEquals("问政", ((TextView) consult.findViewById(R.id.consult_title)).getText().toString());
        assertEquals(View.GONE, consult.findViewById(R.id.title_view).getVisibility());
    }

    @Test
    public void aContentAppMenuListsItsMenusItemsAndPullingDownShowsTheNewOnes() throws Exception {
        // A menu of type app with appid 10018 is started directly from a MenuEntity instead of
        // through a menu id.
        MenuEntity menu = new MenuEntity(1, "内容", "app");
        menu.setAppid(10018);
        ActivityUtils.startActivity(app, menu);
        Activity page = Robolectric.buildActivity(ServerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("松花江冰面采冰节开幕", titles(page, R.id.channel_refresh_view).get(0));
        // The new item is put at index 0 of the stored news with menuid 1, so after a pull refresh
        // it must be the first item of the adapter.
        JSONObject item = new JSONObject();
        item.put("contentid", "900");
        item.put("title", "新稿");
        item.put("menuid", 1);
        server.store.getJSONArray("news").add(0, item);
        PullToRefreshRecyclerView refresh = page.findViewById(R.id.channel_refresh_view);
        refresh.doPullRefreshing(true, 0);
        await(() -> "新稿".equals(((NewsItemAdapter) refresh.getRefreshableView().getAdapter()).getItems().get(0).getTitle()));
    }

    @Test
    public void theLinkMenuLoadsItsPageAndAWebPageOpensInNewService() throws Exception {
        // Menu 3 is a link page; the await covers the delay before its web view loads a URL, which
        // must end with the service page path.
        Activity link = openMenu(3);
        await(() -> shadowOf((android.webkit.WebView) link.findViewById(R.id.link_web_view)).getLastLoadedUrl() != null);
        assertTrue(shadowOf((android.webkit.WebView) link.findViewById(R.id.link_web_view)).getLastLoadedUrl()
                .endsWith("/static/service.html"));

        // NewServiceActivity takes url and name extras; the name becomes the middle title, and the
        // right title button is visible.
        Intent intent = new Intent(app, NewServiceActivity.class);
        intent.putExtra("url", server.baseUrl() + "/static/service.html");
        intent.putExtra("name", "服务");
        NewServiceActivity page = Robolectric.buildActivity(NewServiceActivity.class, intent).setup().get();
        await(() -> page.findViewById(R.id.link_web_view) != null);
        assertEquals("服务", ((TextView) page.findViewById(R.id.title_middle)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.title_right).getVisibility());
    }

    @Test
    public void tappingARowMarksItReadAndOpensTheScreenOfItsType() throws Exception {
        Activity list = openMenu(1);
        PullToRefreshRecyclerView refresh = list.findViewById(R.id.channel_refresh_view);
        NewsItemAdapter adapter = (NewsItemAdapter) refresh.getRefreshableView().getAdapter();
        // The adapter holds four items, and layout position 0 is the banner, so item i sits at
        // layout position i + 1: position 1 is item 0, position 3 is the third item (the topic)
        // and position 4 is the fourth (the link).
        await(() -> adapter.getItems().size() == 4);
        // an article (the first row after the banner) opens the news detail of the template
        refresh.getRefreshableView().getLayoutManager().findViewByPosition(1).performClick();
        // Item 0 is marked read (getIsReaded returns 1) as soon as its row is clicked.
        assertEquals(1, adapter.getItems().get(0).getIsReaded());
        assertEquals("com.drabetro.cloud.activities.DetailNewsItemFiveActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the special topic (the third) opens its topic: summary and items
        refresh.getRefreshableView().getLayoutManager().findViewByPosition(3).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SpecialItemActivity.class.getName(), started.getComponent().getClassName());
        SpecialItemActivity special = Robolectric.buildActivity(SpecialItemActivity.class, started).setup().get();
        // The topic screen lists three items, the first two of which are also the first two rows
        // of the channel, and shows the topic's summary text.
        assertEquals(Arrays.asList("松花江冰面采冰节开幕", "城市供暖服务热线开通", "道里区新开两处冰雪乐园"),
                titles(special, R.id.channel_refresh_view));
        assertEquals("从采冰到开园，园区建设全记录",
                ((TextView) special.findViewById(R.id.special_summary)).getText().toString());
        // a link (the fourth) opens its page
        refresh.getRefreshableView().scrollToPosition(4);
        await(() -> refresh.getRefreshableView().getLayoutManager().findViewByPosition(4) != null);
        refresh.getRefreshableView().getLayoutManager().findViewByPosition(4).performClick();
        started = shadowOf(app).getNextStartedActivity();
        // The link screen loads the service page and takes the row's title, 冰雪节活动报名, as its middle
        // title.
        LinkActivity link = Robolectric.buildActivity(LinkActivity.class, started).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) link.findViewById(R.id.link_webview)).getLastLoadedUrl()
                .endsWith("/static/service.html"));
        assertEquals("冰雪节活动报名", ((TextView) link.findViewById(R.id.title_middle)).getText().toString());
    }

    @Test
    public void aRowsCategoryOpensItsPageWhereFollowingCountsTheMember() throws Exception {
        Activity list = openMenu(1);
        PullToRefreshRecyclerView refresh = list.findViewById(R.id.channel_refresh_view);
        NewsItemAdapter adapter = (NewsItemAdapter) refresh.getRefreshableView().getAdapter();
        await(() -> adapter.getItems().size() == 4);
        // the first row (after the banner) is in the category 冰雪旅游
        View category = refresh.getRefreshableView().getLayoutManager().findViewByPosition(1).findViewById(R.id.news_item_category);
        assertEquals("冰雪旅游", ((TextView) category).getText().toString());
        category.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        DetailPropertyActivity page = Robolectric.buildActivity(DetailPropertyActivity.class, started).setup().get();
        assertEquals(3, titles(page, R.id.pull_to_recyclerview).size());
        assertEquals("冰雪旅游", ((TextView) page.findViewById(R.id.category_name)).getText().toString());

        // The member signs in only now, so the page is built logged out and the follow click is
        // the first signed-in action.
        signIn();
        page.findViewById(R.id.category_subscribe).performClick();
        // The follow is stored under properties, key 1, as follower 1001, and the attention label
        // is then polled until it shows a 1.
        await(() -> server.store.getJSONObject("properties").getJSONObject("1").getJSONArray("followers").contains("1001"));
        await(() -> ((TextView) page.findViewById(R.id.attention_count)).getText().toString().contains("1"));
    }

    @Test
    public void aBannerItemOfAChannelCategoryOpensTheCategorysChannels() throws Exception {
        Activity list = openMenu(1);
        await(() -> list.findViewById(R.id.five_slide_recyclerview) != null);
        RecyclerView pager = list.findViewById(R.id.five_slide_recyclerview);
        // the second slide item (pager position 2: the loop puts a copy of the last one first)
        pager.scrollToPosition(2);
        await(() -> pager.findViewHolderForAdapterPosition(2) != null);
        pager.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The slide item passes category tv to WuHuChannelListActivity, whose grid then shows one
        // channel.
        assertEquals("tv", started.getStringExtra("category"));
        WuHuChannelListActivity channels = Robolectric.buildActivity(WuHuChannelListActivity.class, started).setup().get();
        GridView grid = channels.findViewById(R.id.gridview);
        await(() -> grid.getAdapter().getCount() == 1);
        assertEquals("哈尔滨新闻综合频道", ((NewItem) grid.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void aStreamsPastProgrammesShowInTheirGrid() throws Exception {
        // The screen takes streamid and title extras; its grid adapter may be set later, so the
        // await checks for null before counting the 2 programmes.
        Intent intent = new Intent(app, PastProgrammesActivity.class);
        intent.putExtra("streamid", "1");
        intent.putExtra("title", "往期节目");
        PastProgrammesActivity programmes = Robolectric.buildActivity(PastProgrammesActivity.class, intent).setup().get();
        GridView grid = programmes.findViewById(R.id.gridview);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("12月15日 冰城新闻", ((NewItem) grid.getAdapter().getItem(0)).getTitle());
    }
}
