package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.adapters.NewsItemAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The article screens opened from their list rows: the body, like, collect, share, font size, follow and read-aloud. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest extends StandInAppTest {

    private DetailNewsItemFiveActivity openFirstArticle() throws Exception {
        // Row 1 of list 1 opens the article whose stored content id is 102, the entry the like and
        // collect checks read.
        return Robolectric.buildActivity(DetailNewsItemFiveActivity.class, tapRow(1, 1)).setup().get();
    }

    private JSONObject storedItem(String contentId) {
        for (Object o : server.store.getJSONArray("news")) {
            if (contentId.equals(((JSONObject) o).getString("contentid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void anArticleShowsItsBodyAndALikeCountsOnceAtTheServer() throws Exception {
        DetailNewsItemFiveActivity article = openFirstArticle();
        WebView page = article.findViewById(R.id.newsdetail_webview);
        // The body may arrive through loadData or through loadDataWithBaseURL, so the test waits
        // for either and then reads whichever one was set.
        await(() -> shadowOf(page).getLastLoadData() != null || shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL() != null
                ? shadowOf(page).getLastLoadDataWithBaseURL().data : shadowOf(page).getLastLoadData().data;
        // The html is passed as the failure message, so a failed check prints the page that was
        // loaded.
        assertTrue(html, html.contains("松花江冰面采冰节在江北开幕"));

        FiveNewsDetailBottomView bottom = article.findViewById(R.id.five_detail_news_bottom_view);
        bottom.praise();
        // The first praise must bring the stored digg count for 102 to 1.
        await(() -> storedItem("102").getIntValue("digg") == 1);
        bottom.praise();
        // After a second praise and a 200 ms pause, the count must still be 1, so the same article
        // is liked at the server only once.
        Thread.sleep(200);
        assertEquals(1, storedItem("102").getIntValue("digg"));
        // a guest's article asks whether it is collected: no "login expired" for that
        runLooper(10);
        // No broadcast may target a RemoteLoginBroadcastReceiver component.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> i.getComponent() != null
                && i.getComponent().getClassName().endsWith("RemoteLoginBroadcastReceiver")));
    }

    @Test
    public void collectingAddsTheArticleToTheMembersCollectionAndAgainTakesItOut() throws Exception {
        signIn();
        DetailNewsItemFiveActivity article = openFirstArticle();
        FiveNewsDetailBottomView bottom = article.findViewById(R.id.five_detail_news_bottom_view);
        // The stored account whose collections array the server updates. The array may be missing
        // until the first collect, which is why the wait checks it for null.
        JSONObject member = server.store.getJSONArray("accounts").getJSONObject(0);

        bottom.onCollectClick();
        await(() -> member.getJSONArray("collections") != null && member.getJSONArray("collections").contains("102"));
        // the screen has the answer: collected
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second collect on the same article must remove 102 from the array again.
        bottom.onCollectClick();
        await(() -> !member.getJSONArray("collections").contains("102"));
    }

    @Test
    public void theArticleTellsItsPageTheFollowAndSetsTheFontSizeSharesAndReadsAloud() throws Exception {
        signIn();
        // Adds member 1001 to category 1's followers before the article opens, so the screen's
        // follow query comes back as followed.
        server.store.getJSONObject("properties").getJSONObject("1").getJSONArray("followers").add("1001");
        DetailNewsItemFiveActivity article = openFirstArticle();
        WebView page = article.findViewById(R.id.newsdetail_webview);
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // the loaded page is told the member follows the article's category
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        await(() -> "followed()".equals(shadowOf(page).getLastEvaluatedJavascript()));
        // the top bar's menu sets the font size, kept and applied to the page
        article.findViewById(R.id.five_detail_news_top_view).findViewById(com.zt.player.R.id.share).performClick();
        // Item 1 of the top bar's menu opens the size list, and item 2 of that list is both stored
        // as size 2 and applied to the page as bigSize().
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals("bigSize()", shadowOf(page).getLastEvaluatedJavascript());
        assertEquals(2, SharePreferenceHelper.getNewsDetailFontSize(app));
        // the bottom bar's share goes to the system's share sheet
        article.findViewById(R.id.five_detail_news_bottom_view).findViewById(com.zt.player.R.id.share).performClick();
        // Item 0 of the bottom bar's share dialog hands the article to the system chooser.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        // read aloud: the page is asked for its text, which goes to the reading service
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cloudjs://readContentController?params={\"op\":1}");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:MediaClient.getContent("));
        // The page's reply is simulated by calling getContent directly. The service receives the
        // text with the tags and the space taken out, so "<p>采冰节 开幕</p>" becomes "采冰节开幕".
        article.getContent("<p>采冰节 开幕</p>");
        assertEquals("采冰节开幕", shadowOf(app).getNextStartedService().getStringExtra("content"));
    }

    @Test
    public void theOlderTemplatesBottomBarLikesCollectsSharesSizesTheTextAndOpensTheEditor() throws Exception {
        signIn();
        // The config of the shared start entity is changed in place so the older article screen
        // acts as template 2. The finally block puts 5 back.
        SplashStartEntity.Config config = AppData.getInstance().getSplashStartEntity(app).getConfig();
        config.setTemplate(2);
        try {
            DetailNewsItemActivity article = Robolectric.buildActivity(DetailNewsItemActivity.class, tapRow(1, 1)).setup().get();
            WebView page = article.findViewById(R.id.newsdetail_webview);
            await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            article.findViewById(R.id.newsdetail_bottom_operation_zan).performClick();
            await(() -> storedItem("102").getIntValue("digg") == 1);
            article.findViewById(R.id.newsdetail_bottom_operation_collect).performClick();
            JSONObject member = server.store.getJSONArray("accounts").getJSONObject(0);
            await(() -> member.getJSONArray("collections") != null && member.getJSONArray("collections").contains("102"));
            article.findViewById(R.id.head_share_iv).performClick();
            // The header's share button opens a popup window, and its share entry leads to the
            // chooser.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.share_popup_share).performClick();
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
            RadioGroup sizes = article.findViewById(R.id.newsdetail_bottom_textsize_radio);
            // Checking child 3 of the size radio group must apply biggerSize() to the page.
            sizes.check(sizes.getChildAt(3).getId());
            assertEquals("biggerSize()", shadowOf(page).getLastEvaluatedJavascript());
            article.findViewById(R.id.newsdetail_bottom_operation_write_layout).performClick();
            assertEquals(ReplyCommentActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        } finally {
            config.setTemplate(5);
        }
    }

    @Test
    public void loggedOutThePagesReplyOpensLoginWhereOnlyTheRightPasswordSignsIn() throws Exception {
        DetailNewsItemFiveActivity article = openFirstArticle();
        WebView page = article.findViewById(R.id.newsdetail_webview);
        // A cloudjs replyController URL from a guest's page must start the login screen, not the
        // editor.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cloudjs://replyController?params={}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginCloudActivity.class.getName(), started.getComponent().getClassName());

        LoginCloudActivity login = Robolectric.buildActivity(LoginCloudActivity.class, started).setup().get();
        ((EditText) login.findViewById(R.id.login_cloud_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_cloud_password)).setText("wrong");
        login.findViewById(R.id.login_cloud_submit).performClick();
        await(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong password the member must still be signed out and the login screen still
        // open.
        assertFalse(AccountUtils.isLogin(app) || login.isFinishing());

        ((EditText) login.findViewById(R.id.login_cloud_password)).setText("secret123");
        login.findViewById(R.id.login_cloud_submit).performClick();
        await(login::isFinishing);
        assertEquals("1001", AccountUtils.getMemberId(app));
        // RESULT_OK tells the screen that started the login that it succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void theOlderTemplatesArticleScreenPagesThroughItsCategoryListAndATapOpensTheTappedItem() throws Exception {
        // the category of the first row: 102, 104, 105 below its header
        ActivityUtils.startActivityForMenu(app, 1);
        ServerActivity channel = Robolectric.buildActivity(ServerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = ((PullToRefreshRecyclerView) channel.findViewById(R.id.channel_refresh_view)).getRefreshableView();
        await(() -> rows.getLayoutManager().findViewByPosition(1) != null);
        // The category label on row 1 opens DetailPropertyActivity, the list of that row's
        // category.
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.news_item_category).performClick();
        DetailPropertyActivity category = Robolectric.buildActivity(DetailPropertyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView items = ((PullToRefreshRecyclerView) category.findViewById(R.id.pull_to_recyclerview)).getRefreshableView();
        // the items have come (before them, position 1 is the list's footer)
        await(() -> !((NewsItemAdapter) items.getAdapter()).getItems().isEmpty() && items.getLayoutManager().findViewByPosition(1) != null);
        SplashStartEntity.Config config = AppData.getInstance().getSplashStartEntity(app).getConfig();
        // Switched only after the category list has loaded, so that only the article screens
        // opened below use template 2.
        config.setTemplate(2);
        try {
            items.getLayoutManager().findViewByPosition(1).performClick();
            DetailNewsItemActivity first = Robolectric.buildActivity(DetailNewsItemActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            await(() -> shadowOf((WebView) first.findViewById(R.id.newsdetail_webview)).getLastLoadDataWithBaseURL() != null);
            // Opened from the category list at 102, the next button must go to 104, the following
            // item in that list.
            first.findViewById(R.id.newsdetail_bottom_more_next).performClick();
            assertEquals("104", ((NewItem) shadowOf(app).getNextStartedActivity().getSerializableExtra("newItem")).getContentid());

            // the list the "next" left behind is not the tapped item's
            Intent started = tapRow(1, 1);
            assertEquals(DetailNewsItemActivity.class.getName(), started.getComponent().getClassName());
            DetailNewsItemActivity article = Robolectric.buildActivity(DetailNewsItemActivity.class, started).setup().get();
            WebView page = article.findViewById(R.id.newsdetail_webview);
            await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("松花江冰面采冰节在江北开幕"));

            // an item the server does not have: the failure view, which retries
            ActivityUtils.startNewsDetailActivity(app, null, null, new NewItem("999", 1), false);
            DetailNewsItemActivity gone = Robolectric.buildActivity(DetailNewsItemActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            await(() -> "加载失败，点击重试".equals(text(gone, R.id.loading_view_text)));
        } finally {
            config.setTemplate(5);
        }
    }

    @Test
    public void theOlderTemplatesArticleScreenTellsItsPageAnArticleCollectedBeforeIsCollected() throws Exception {
        signIn();
        // Stores 102 in the member's collections before the screen opens, so the screen's
        // collected query returns yes and it tells the page collected().
        server.store.getJSONArray("accounts").getJSONObject(0).put("collections", new JSONArray(Arrays.asList("102")));
        SplashStartEntity.Config config = AppData.getInstance().getSplashStartEntity(app).getConfig();
        config.setTemplate(2);
        try {
            DetailNewsItemActivity article = Robolectric.buildActivity(DetailNewsItemActivity.class, tapRow(1, 1)).setup().get();
            WebView page = article.findViewById(R.id.newsdetail_webview);
            await(() -> "collected()".equals(shadowOf(page).getLastEvaluatedJavascript()));
        } finally {
            config.setTemplate(5);
        }
    }

    @Test
    public void anAudioItemOpensItsDetailOnTheAudioScreen() throws Exception {
        // Row 2 of list 2 is an audio item, and its intent must target DetailNewsAudioActivity,
        // whose page shows the audio's description.
        Intent started = tapRow(2, 2);
        assertEquals(DetailNewsAudioActivity.class.getName(), started.getComponent().getClassName());
        DetailNewsAudioActivity audio = Robolectric.buildActivity(DetailNewsAudioActivity.class, started).setup().get();
        WebView page = audio.findViewById(R.id.newsdetail_webview);
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("每日早间新闻音频"));
    }
}
