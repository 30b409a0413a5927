/*
 * Drives the comment flow of one article through Robolectric screens. A signed-in member opens the
 * article given by tapRow(1, 1), and its bottom bar starts ReplyCommentActivity. Setup builds that
 * editor from the captured intent. The send helper types into the content field and clicks send,
 * and the tests then poll with await for a toast, for server.comments or for views to fill. The
 * tests reuse article, reply and editor from setup. The list tests build CommentFloorActivity from
 * the next started intent, so each open call must come directly before the getNextStartedActivity
 * that reads it.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.views.CommentFloorItemFourView;
import com.drabetro.cloud.views.EmojiViewPager;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;

/** Writing a comment from an article's bottom bar (text, emoji, voice): posted and counted, or refused; a reply from the list. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends StandInAppTest {

    /**
     * The article screen built in setup; tests reuse its bottom bar and its web view.
     */
    private DetailNewsItemFiveActivity article;
    /**
     * The editor under test; the reply test replaces it with the editor started from the comment
     * list.
     */
    private ReplyCommentActivity reply;
    /**
     * The intent the bottom bar started for the editor, kept so that the logged-out test can build
     * a second editor from it.
     */
    private Intent editor;

    @Before
    public void openTheEditorOfAnArticle() throws Exception {
        // Signing in first matters: the last test shows that reporting and sending without an
        // account open the login screen instead.
        signIn();
        article = Robolectric.buildActivity(DetailNewsItemFiveActivity.class, tapRow(1, 1)).setup().get();
        FiveNewsDetailBottomView bottom = article.findViewById(R.id.five_detail_news_bottom_view);
        // the editor opens once the detail has come (it says whether the article takes comments)
        await(() -> {
            // Each poll calls openCommentEditor again until some activity has been started;
            // getNextStartedActivity takes the intent off Robolectric's queue, so editor holds the
            // first one found.
            bottom.openCommentEditor();
            return (editor = shadowOf(app).getNextStartedActivity()) != null;
        });
        assertEquals(ReplyCommentActivity.class.getName(), editor.getComponent().getClassName());
        reply = Robolectric.buildActivity(ReplyCommentActivity.class, editor).setup().get();
    }

    /**
     * Sets the text and clicks send at once; any server answer comes later, so callers await its
     * toast or a change in server.comments.
     */
    private void send(String text) {
        ((EditText) reply.findViewById(R.id.reply_comment_content)).setText(text);
        reply.findViewById(R.id.reply_comment_send).performClick();
    }

    @Test
    public void aPostedCommentIsKeptAndCountedOnTheArticle() throws Exception {
        send("采冰节很有意思");
        await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one stored comment shows that the single click posted once, with the typed text
        // as its content.
        assertEquals(1, server.comments.size());
        assertEquals("采冰节很有意思", server.comments.getJSONObject(0).getString("content"));
        // The editor finishes with RESULT_OK and an empty draft extra after a successful post.
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        assertEquals("", shadowOf(reply).getResultIntent().getStringExtra("draft"));

        FiveNewsDetailBottomView bottom = article.findViewById(R.id.five_detail_news_bottom_view);
        // loadCommentCount asks the server again, and the label is polled until it reads 1, the
        // size of server.comments.
        bottom.loadCommentCount();
        await(() -> "1".equals(((TextView) bottom.findViewById(R.id.comment_count_text)).getText().toString()));

        // the comment list shows it; a support counts once
        bottom.openCommentFloor();
        CommentFloorActivity floor = Robolectric.buildActivity(CommentFloorActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) floor.findViewById(R.id.comment_floor_refresh_view)).getRefreshableView();
        // The await needs both the row at position 0 and its content view, so the assert below
        // never reads a row that has not been laid out yet.
        await(() -> list.getLayoutManager().findViewByPosition(0) != null
                && list.getLayoutManager().findViewByPosition(0).findViewById(R.id.view_comment_floor_item_content) != null);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("采冰节很有意思", ((TextView) row.findViewById(R.id.view_comment_floor_item_content)).getText().toString());
        row.findViewById(R.id.view_comment_floor_item_like_layout).performClick();
        // The first click on the like area raises the stored support_count from 0 to 1.
        await(() -> server.comments.getJSONObject(0).getIntValue("support_count") == 1);
        // the row has the answer: supported
        await(() -> "1".equals(((TextView) row.findViewById(R.id.view_comment_floor_item_like)).getText().toString()));
        // A second click on the same row must leave support_count at 1; with nothing to await, a
        // short sleep gives any request time to arrive before the check.
        row.findViewById(R.id.view_comment_floor_item_like_layout).performClick();
        Thread.sleep(200);
        assertEquals(1, server.comments.getJSONObject(0).getIntValue("support_count"));
    }

    @Test
    public void theEmojiPanelAddsAndDeletesAnEmojiAndTheVoiceButtonSwapsItForTheVoicePanel() throws Exception {
        reply.findViewById(R.id.reply_comment_emoji_tv_icon).performClick();
        EmojiViewPager emoji = reply.findViewById(R.id.reply_comment_emoji_viewpager);
        assertEquals(View.VISIBLE, emoji.getVisibility());
        // Opening the panel makes the pager visible, and running the looper lets it build its
        // first GridView page.
        runLooper(5);
        GridView page = (GridView) emoji.getChildAt(0);
        // Position 0 of the first page inserts one emoji; the last position of the same page
        // deletes it again, leaving the field empty.
        page.performItemClick(null, 0, 0);
        EditText content = reply.findViewById(R.id.reply_comment_content);
        assertEquals("\uD83D\uDE00", content.getText().toString());
        page.performItemClick(null, page.getAdapter().getCount() - 1, 0);
        assertEquals("", content.getText().toString());
        // The voice button shows the voice view and hides the emoji pager, so the two panels are
        // not visible together.
        reply.findViewById(R.id.reply_comment_voice).performClick();
        assertEquals(View.VISIBLE, reply.findViewById(R.id.comment_voice_view).getVisibility());
        assertEquals(View.GONE, emoji.getVisibility());
    }

    @Test
    public void aCommentTappedInTheListIsAnsweredByAReplyToIt() throws Exception {
        send("采冰节很有意思");
        // The parent comment is stored first so that the list has a row to tap.
        await(() -> server.comments.size() == 1);
        ((FiveNewsDetailBottomView) article.findViewById(R.id.five_detail_news_bottom_view)).openCommentFloor();
        CommentFloorActivity floor = Robolectric.buildActivity(CommentFloorActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) floor.findViewById(R.id.comment_floor_refresh_view)).getRefreshableView();
        await(() -> list.getLayoutManager().findViewByPosition(0) instanceof CommentFloorItemFourView);
        View row = list.getLayoutManager().findViewByPosition(0);
        // A down and an up at the same point make a tap through the row's touch handling; the test
        // expects it to open an AlertDialog, whose item 0 starts the reply editor.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The intent is taken from the floor activity's shadow rather than the app's, since the
        // floor screen started it.
        reply = Robolectric.buildActivity(ReplyCommentActivity.class, shadowOf(floor).getNextStartedActivity()).setup().get();
        send("同感");
        await(() -> server.comments.size() == 2);
        // The reply is tied to its parent: its reply_id equals the comment_id of the first stored
        // comment.
        assertEquals(server.comments.getJSONObject(0).getString("comment_id"), server.comments.getJSONObject(1).getString("reply_id"));
    }

    @Test
    public void anEmptyCommentAndOneOver200CharactersAreRefused() throws Exception {
        send("");
        // The empty text is refused by a toast right away, without a wait.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // 201 characters is one past the limit of 200, so this send is refused too; its toast is
        // awaited, and neither send stores a comment.
        char[] tooLong = new char[201];
        Arrays.fill(tooLong, '好');
        send(new String(tooLong));
        await(() -> "评论不能超过200字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.comments.size());
    }

    @Test
    public void aCommentReportedOnThePageReachesTheStandInAndLoggedOutBothOpenLogin() throws Exception {
        send("采冰节很有意思");
        await(() -> server.comments.size() == 1);
        WebView page = article.findViewById(R.id.newsdetail_webview);
        // The page's cloudjs scheme carries a URL-encoded JSON params value whose replyid is the
        // stored comment's id; it is handed straight to the WebViewClient as if the page had
        // loaded it.
        String report = "cloudjs://reportController?params="
                + URLEncoder.encode("{\"replyid\":" + server.comments.getJSONObject(0).getString("comment_id") + "}", "UTF-8");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, report);
        // The stored report_count goes from 0 to 1, and a thanks toast follows.
        await(() -> server.comments.getJSONObject(0).getIntValue("report_count") == 1);
        await(() -> "感谢您的举报".equals(ShadowToast.getTextOfLatestToast()));

        // With the account cleared, the same report starts LoginCloudActivity instead of reaching
        // the server.
        AccountUtils.clearAccount(app);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, report);
        assertEquals(LoginCloudActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A fresh editor built from the saved intent checks the send path as well; the count still
        // at 1 shows that nothing was posted while logged out.
        reply = Robolectric.buildActivity(ReplyCommentActivity.class, editor).setup().get();
        send("再说一句");
        assertEquals(LoginCloudActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.comments.size());
    }
}
