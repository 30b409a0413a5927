/*
 * Covers tool screens reached from the home screen or by menu: news search with hot words and
 * paging, the weather screen with its city picker, daily sign-in points, the services editor, and
 * the navigation map. Tests drive views directly through clicks, editor actions and item clicks,
 * then follow the Intents the shadows record into the next activity. The services tests register
 * this test object on the default EventBus only while save is tapped, so onEvent keeps the posted
 * PersonalEntity in saved for the assertions. Search, city and sign-in outcomes are also checked
 * in the server's JSON store or in stored preferences.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.adapters.NewsItemAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalEntity;
import com.drabetro.cloud.entities.PersonalServiceEntity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The tools: search, weather, points, services, the map. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends StandInAppTest {

    /**
     * The last PersonalEntity posted on the EventBus; null until a save in this test posts one.
     */
    private PersonalEntity saved;

    /**
     * greenrobot EventBus finds handler methods named onEvent by reflection, which is why this one
     * is public and takes the posted type.
     */
    public void onEvent(PersonalEntity entity) {
        saved = entity;
    }

    @Test
    public void theSearchBarOpensTheSearchWhichShowsHotWordsAndTheStoredMatches() throws Exception {
        // The home screen is built without an Intent, as when the app launches it.
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        home.findViewById(R.id.search_view_five).performClick();
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView hotWords = search.findViewById(R.id.hot_search_list);
        // The hot words arrive from the server, so the count is awaited; the first of the four is
        // checked.
        await(() -> hotWords.getAdapter().getCount() == 4);
        assertEquals("冰雪大世界", hotWords.getAdapter().getItem(0));

        // a blank search is refused: nothing is asked, the hot words stay
        EditText input = search.findViewById(R.id.searchnews_input);
        // A string of spaces counts as blank, and onEditorAction with the search action fires the
        // same listener the keyboard's search key would.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The hot words view staying visible shows no results list replaced it.
        assertEquals(View.VISIBLE, search.findViewById(R.id.hot_words_view).getVisibility());

        // a hot word searches itself
        hotWords.performItemClick(null, 1, 1);
        // The inner ListView wraps its adapter in a HeaderViewListAdapter because of its header
        // and footer views, so the NewsItemAdapter is unwrapped to count only news rows.
        PullToRefreshListView results = search.findViewById(R.id.searchnews_listview);
        NewsItemAdapter adapter = (NewsItemAdapter) ((HeaderViewListAdapter) results.getRefreshableView().getAdapter())
                .getWrappedAdapter();
        await(() -> adapter.getCount() == 2);
        List<String> titles = new ArrayList<>();
        for (NewItem item : adapter.getItems()) {
            titles.add(item.getTitle());
        }
        assertEquals("[松花江冰面采冰节开幕, 采冰节现场视频]", titles.toString());
        // The tapped hot word is put into the search box as well as searched.
        assertEquals("采冰节", input.getText().toString());
        // The server counts each search against its word, and the stored count for this word reads
        // 10 after this search.
        assertEquals(10, server.store.getJSONObject("hot_words").getIntValue("采冰节"));

        // no match: the list hides for the empty notice
        input.setText("火山");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty result hides the list and shows the empty notice text instead.
        await(() -> results.getVisibility() == View.GONE);
        assertEquals("暂无内容", ((TextView) search.findViewById(R.id.loading_view_text)).getText().toString());
    }

    @Test
    public void aNewSearchLoadsMorePagesAfterTheLastSearchHadNoMore() throws Exception {
        JSONArray news = server.store.getJSONArray("news");
        // Sixteen clones of the first news item get contentids 9000 to 9015 and matching titles,
        // so the second keyword has 16 matches.
        for (int i = 0; i < 16; i++) {
            JSONObject item = (JSONObject) news.getJSONObject(0).clone();
            item.put("contentid", 9000 + i);
            item.put("title", "查干湖冬捕" + i);
            news.add(item);
        }
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        EditText input = search.findViewById(R.id.searchnews_input);
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.searchnews_listview)).getRefreshableView();
        // the first search's one page ends its loading; the second search has two pages of 15
        for (String keyword : new String[] {"采冰节", "查干湖冬捕"}) {
            input.setText(keyword);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Position 0 holding a title with the current keyword shows the new search's results
            // replaced the old ones.
            await(() -> list.getCount() > 1 && ((NewItem) list.getItemAtPosition(0)).getTitle().contains(keyword));
            // Scrolling by a full height twenty times reaches the bottom, then the idle state is
            // sent by hand so the list's scroll listener checks for load-more.
            for (int i = 0; i < 20; i++) {
                list.scrollListBy(list.getHeight());
            }
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        // 16 items mean the second page was loaded even though the first search had reported no
        // more; the footer views are added because getCount includes them.
        await(() -> list.getCount() == 16 + list.getFooterViewsCount());
    }

    @Test
    public void changingTheCityShowsItsWeatherAndKeepsIt() throws Exception {
        // The weather screen is opened through the menu routing and its Intent taken from the
        // app's queue.
        ActivityUtils.startActivityForMenu(app, AppConfig.WEATHER_MENUID);
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView city = weather.findViewById(R.id.title_location_city);
        // no city kept and no location: the code's fallback city
        await(() -> "北京".equals(city.getText().toString()));

        city.performClick();
        // The for-result record keeps the request, and its Intent is reused both to build the
        // picker and to return the result to the weather screen.
        Intent pick = shadowOf(weather).getNextStartedActivityForResult().intent;
        ChangeCityActivity cities = Robolectric.buildActivity(ChangeCityActivity.class, pick).setup().get();
        ListView list = cities.findViewById(R.id.change_city_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Position 1 picks the second of the three cities.
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        // The picker's result is handed back as the weather screen's activity result for the same
        // request.
        shadowOf(weather).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        await(() -> "哈尔滨".equals(city.getText().toString()));
        assertEquals("-24~-13℃", ((TextView) weather.findViewById(R.id.weather_temperature_difference)).getText().toString());
        assertEquals(3, ((GridView) weather.findViewById(R.id.weather_gridview)).getAdapter().getCount());
        // The chosen city's code is saved under citycode in XmlUtils storage, so the choice
        // persists.
        assertEquals("CHHL000000", XmlUtils.getInstance(app).getKeyStringValue("citycode", ""));
    }

    @Test
    public void signingInTwiceADayCountsOnce() throws Exception {
        signIn();
        MyBuDingActivity points = Robolectric.buildActivity(MyBuDingActivity.class,
                new Intent(app, MyBuDingActivity.class)).setup().get();
        TextView total = points.findViewById(R.id.myintegarl_tv_num);
        // A new account starts at 0 points with four rows in its list.
        await(() -> "0".equals(total.getText().toString()));
        assertEquals(4, ((ListView) points.findViewById(R.id.myintegarl_lv)).getAdapter().getCount());

        // The first sign-in of the day adds 5 points, shown in the total and in today's line.
        points.findViewById(R.id.tv).performClick();
        await(() -> "5".equals(total.getText().toString()));
        assertEquals("今日获得积分5", ((TextView) points.findViewById(R.id.today_num)).getText().toString());

        points.findViewById(R.id.tv).performClick();
        await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // The refused second sign-in leaves the stored credits and the shown total at 5.
        assertEquals(5, server.store.getJSONArray("accounts").getJSONObject(0).getIntValue("credits"));
        assertEquals("5", total.getText().toString());
    }

    @Test
    public void theServicesScreenHandsOnTheChosenServices() {
        // One recommended service and two other services; number is 1.
        PersonalEntity entity = JSON.parseObject("{\"menu\":{\"service\":{\"number\":1,\"services\":{"
                + "\"recommends\":[{\"name\":\"天气\"}],\"service\":[{\"name\":\"公交\"},{\"name\":\"医保\"}]}}}}",
                PersonalEntity.class);
        SubscrberServiceActivity services = Robolectric.buildActivity(SubscrberServiceActivity.class,
                new Intent(app, SubscrberServiceActivity.class).putExtra("entity", entity)).setup().get();
        GridView shown = services.findViewById(R.id.indi_seclect);
        GridView more = services.findViewById(R.id.gv_add);
        // The shown grid starts with the recommended service only, and the add grid holds the two
        // others.
        assertEquals(1, shown.getAdapter().getCount());
        assertEquals(2, more.getAdapter().getCount());

        // Tapping position 1 of the add grid moves the second service into the shown grid.
        more.performItemClick(null, 1, 1);
        assertEquals(2, shown.getAdapter().getCount());
        save(services);
        PersonalServiceEntity.Services chosen = saved.getMenu().getService().getServices();
        // The recommended service is kept out of both not-recommended lists, so only the added
        // service is shown and the untapped one is hidden.
        assertEquals("医保", chosen.getNotRecommendShowServices().get(0).getName());
        assertEquals(1, chosen.getNotRecommendShowServices().size());
        assertEquals("公交", chosen.getNotRecommendHideServices().get(0).getName());
        assertTrue(services.isFinishing());
    }

    /** Taps the services screen's save, catching the event that hands on the choice. */
    private void save(SubscrberServiceActivity services) {
        // Registering before the click is needed because the event is posted during the click
        // itself.
        EventBus.getDefault().register(this);
        try {
            services.findViewById(R.id.title_right).performClick();
        } finally {
            // Unregistering in finally keeps this test object from receiving events in later
            // tests; greenrobot EventBus also refuses a second register of the same subscriber.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void theServicesScreenHandsOnTheChosenServicesWhenNoneIsRecommended() {
        // Without a recommends key the screen must still split the services into shown and hidden
        // lists.
        PersonalEntity entity = JSON.parseObject("{\"menu\":{\"service\":{\"number\":1,\"services\":{"
                + "\"service\":[{\"name\":\"公交\"},{\"name\":\"医保\"}]}}}}", PersonalEntity.class);
        SubscrberServiceActivity services = Robolectric.buildActivity(SubscrberServiceActivity.class,
                new Intent(app, SubscrberServiceActivity.class).putExtra("entity", entity)).setup().get();
        ((GridView) services.findViewById(R.id.gv_add)).performItemClick(null, 1, 1);
        save(services);
        PersonalServiceEntity.Services chosen = saved.getMenu().getService().getServices();
        assertEquals("医保", chosen.getNotRecommendShowServices().get(0).getName());
        assertEquals("公交", chosen.getNotRecommendHideServices().get(0).getName());
        assertTrue(services.isFinishing());
    }

    @Test
    public void theMapMarksTheAddressAndNavigateNeedsTheMapApp() {
        // The map reads the address as the marker title and the coordinates as its position.
        NavMapActivity map = Robolectric.buildActivity(NavMapActivity.class, new Intent(app, NavMapActivity.class)
                .putExtra("address", "中央大街").putExtra("latitude", 45.77).putExtra("longitude", 126.62)).setup().get();
        assertEquals("中央大街", ((MapView) map.findViewById(R.id.navmap_mapview)).getMarkers().get(0).getTitle());

        // the code takes a map app as installed when its data directory is there; the host has none
        map.findViewById(R.id.navmap_nav).performClick();
        // Item 1 of the dialog is the second map choice offered.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("未安装高德地图", ShadowToast.getTextOfLatestToast());
        // With no map app found, only the toast appears and no Intent is started.
        assertNull(shadowOf(map).getNextStartedActivity());
    }
}
