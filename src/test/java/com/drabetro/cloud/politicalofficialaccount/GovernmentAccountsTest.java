/*
 * Robolectric tests that walk the government-account screens as a signed-in user. Each test builds
 * activities from intents, clicks their views and waits with await for asynchronous loads. It then
 * checks the views and the JSON kept in server.store. A click that opens a screen only records the
 * intent on the application's shadow. The next helper pops that intent and builds the matching
 * activity, so screens are chained in the order they were started. Some tests first grow a store
 * array by repeating an existing entry, so that a list needs more than one page.
 */
package com.drabetro.cloud.politicalofficialaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.core.poa.helper.PoaAccountNavigator;
import app.cloud.common.poa.adapters.POAServiceSearchAdapter;
import app.cloud.module.consult.adapter.ConsultRecommendAdapter;
import app.common.ui.poa.adapter.POAConsultDetailAdapter;
import app.core.cloud.poa.adapters.NotificationAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.activities.DetailNewsItemFiveActivity;
import com.drabetro.cloud.consult.activity.ConsultCompleteActivity;
import com.drabetro.cloud.consult.activity.ConsultFillQuestionActivity;
import com.drabetro.cloud.consult.activity.ConsultSubmitActivity;
import com.drabetro.cloud.consult.activity.ConsultTwoDetailActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultDetailActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultEvaluationActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultRankActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POADetailActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAFeedBackActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAMyConsultActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAMyNotificationActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAMySubscriptionActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAServiceActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAServiceSearchActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Government accounts: asking one a question, rating its reply, following it; the consult list; services and their search. */
@RunWith(RobolectricTestRunner.class)
public class GovernmentAccountsTest extends StandInAppTest {

    /**
     * Runs the inherited signIn before every test, so each one starts from that state.
     */
    @Before
    public void signInFirst() {
        signIn();
    }

    /**
     * Pops the oldest intent recorded as started on app and takes the activity through create,
     * start and resume with setup(). The caller must name the class that intent targets. Each call
     * consumes one intent, so two calls read two starts in order.
     */
    private <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Opens the account through PoaAccountNavigator and builds the detail screen it started. It
     * returns only once the name view has text, so callers can then click header buttons that need
     * the account's data.
     */
    private POADetailActivity openAccount(String id) throws InterruptedException {
        PoaAccountNavigator.open(app, id);
        POADetailActivity account = next(POADetailActivity.class);
        TextView name = account.findViewById(R.id.poa_account_name);
        await(() -> name.getText().length() > 0);
        return account;
    }

    @Test
    public void anAskedQuestionShowsUnderMyQuestions() throws Exception {
        // The consult button shows a dialog; its first item leads to the fill-question screen
        // built next.
        openAccount("1").findViewById(R.id.poa_detail_consult).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ConsultFillQuestionActivity fill = next(ConsultFillQuestionActivity.class);
        ((EditText) fill.findViewById(R.id.consult_title_edit)).setText("新区什么时候通地铁？");
        ((EditText) fill.findViewById(R.id.consult_content_edit)).setText("希望早日开通。");
        // The title bar's right button moves on to the submit screen, which confirms the question
        // with its own right button.
        fill.findViewById(R.id.title_right).performClick();
        next(ConsultSubmitActivity.class).findViewById(R.id.title_right).performClick();
        // Waits for the fill screen to close before popping the next start, so that the submission
        // has ended and the completion screen's intent is the one recorded.
        await(() -> fill.isFinishing());
        next(ConsultCompleteActivity.class).findViewById(R.id.to_my_consult).performClick();

        RecyclerView list = next(POAMyConsultActivity.class).findViewById(R.id.recycler_view);
        // Two rows: the new question plus one already in the store, with the new one first.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("新区什么时候通地铁？", ((ConsultRecommendAdapter) list.getAdapter()).getItem(0).getTitle());
        // The summary joins the account name and the question's state, here awaiting a reply.
        assertEquals("哈尔滨市交通运输局 · 待回复", ((ConsultRecommendAdapter) list.getAdapter()).getItem(0).getSummary());
    }

    @Test
    public void aBlankQuestionIsNotSent() {
        // Built straight from an intent carrying accountId "1", skipping the account page.
        ConsultFillQuestionActivity fill = Robolectric.buildActivity(ConsultFillQuestionActivity.class,
                new Intent(app, ConsultFillQuestionActivity.class).putExtra("accountId", "1")).setup().get();
        ((EditText) fill.findViewById(R.id.consult_title_edit)).setText("暖气");
        ((EditText) fill.findViewById(R.id.consult_content_edit)).setText("   ");
        View next = fill.findViewById(R.id.title_right);
        // Content made only of spaces counts as blank, so the next button stays disabled.
        assertFalse(next.isEnabled());
        next.performClick();
        // Clicking the disabled button anyway must start no screen, so nothing is recorded.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theAskerRatesTheReply() throws Exception {
        // The rating given to question 501 is later read back from poaQuestions[0], from its first
        // reply.
        POAConsultDetailActivity detail = Robolectric.buildActivity(POAConsultDetailActivity.class,
                new Intent(app, POAConsultDetailActivity.class).putExtra("contentId", "501")).setup().get();
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        // Row 2 is the reply row with the rating button. findViewByPosition is null until that row
        // is laid out, hence the wait.
        await(() -> rows.getLayoutManager().findViewByPosition(2) != null);
        rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.detail_item_evaluate).performClick();

        // The detail opens the rating screen for a result. Its intent is kept to build the rating
        // screen twice and to hand the result back.
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        POAConsultEvaluationActivity rate = rate(asked);
        await(() -> rate.isFinishing());

        JSONObject reply = server.store.getJSONArray("poaQuestions").getJSONObject(0).getJSONArray("reply").getJSONObject(0);
        // The three choices are stored as numbers: satisfied 1, common 2, dissatisfied 3, so the
        // joined string reads "1 2 3".
        assertEquals("1 2 3", reply.getIntValue("rate1") + " " + reply.getIntValue("rate2") + " " + reply.getIntValue("rate3"));
        // Robolectric does not return results by itself. receiveResult delivers the rating
        // screen's result intent to the detail, which then redraws the reply row.
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(rate).getResultIntent());
        // The row text then spells out the three ratings in words, in the same order.
        await(() -> ((TextView) rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.detail_item_content))
                .getText().toString().startsWith("办事态度：满意 解决情况：一般 结果：不满意"));

        // the server refuses a second rating: the screen says so and answers no rating
        POAConsultEvaluationActivity again = rate(asked);
        // The second attempt uses the same intent and choices; the refusal shows up only as the
        // toast text.
        await(() -> "评价失败".equals(ShadowToast.getTextOfLatestToast()));
        // RESULT_CANCELED means no rating would reach the detail.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    /** Rates the reply on the rating screen: satisfied, common, dissatisfied. */
    private POAConsultEvaluationActivity rate(Intent asked) {
        // Builds the screen from the detail's intent, checks one button in each of the three
        // groups and commits. It returns without waiting, so the caller waits for the outcome it
        // expects: the screen closing or a toast.
        POAConsultEvaluationActivity rate = Robolectric.buildActivity(POAConsultEvaluationActivity.class, asked).setup().get();
        ((RadioButton) rate.findViewById(R.id.worker_attitude_satisfied)).setChecked(true);
        ((RadioButton) rate.findViewById(R.id.solve_common)).setChecked(true);
        ((RadioButton) rate.findViewById(R.id.result_dissatisfied)).setChecked(true);
        rate.findViewById(R.id.commit_evaluation).performClick();
        return rate;
    }

    @Test
    public void aFollowedAccountIsInMySubscriptions() throws Exception {
        // Account 2 starts out unfollowed, so the button offers to follow.
        TextView subscribe = openAccount("2").findViewById(R.id.tv_subscribe);
        assertEquals("+ 关注", subscribe.getText().toString());
        subscribe.performClick();
        // The label changes only after the follow call returns.
        await(() -> "已关注".equals(subscribe.getText().toString()));

        // A fresh subscriptions screen lists two accounts: one already followed, and account 2
        // appended at index 1.
        ListView list = Robolectric.buildActivity(POAMySubscriptionActivity.class).setup().get().findViewById(R.id.listView);
        await(() -> list.getCount() == 2);
        assertEquals("哈尔滨市供热办", ((POADetailEntity) list.getItemAtPosition(1)).getAccountName());
    }

    @Test
    public void feedbackFromTheAccountsMenuIsKept() throws Exception {
        // The right button opens the account's menu dialog; its item 1 is feedback.
        openAccount("1").findViewById(R.id.title_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        POAFeedBackActivity feedback = next(POAFeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText(" 希望多发公告 ");
        feedback.findViewById(R.id.title_right).performClick();
        await(feedback::isFinishing);
        JSONObject kept = server.store.getJSONArray("poaSuggestions").getJSONObject(0);
        // The message has leading and trailing spaces, so this check shows that it is stored
        // trimmed next to accountid "1".
        assertEquals("1 希望多发公告", kept.getString("accountid") + " " + kept.getString("message"));
    }

    @Test
    public void aConsultQuestionOpensWithItsReplies() throws Exception {
        // The intent from tapRow(6, 0) must target the two-level consult detail, which is then
        // built from it.
        Intent opened = tapRow(6, 0);
        assertEquals(ConsultTwoDetailActivity.class.getName(), opened.getComponent().getClassName());
        RecyclerView rows = Robolectric.buildActivity(ConsultTwoDetailActivity.class, opened).setup().get().findViewById(R.id.recycler_view);
        // Two rows: item 0 holds the question and item 1 holds its reply.
        await(() -> rows.getAdapter().getItemCount() == 2);
        POAConsultDetailAdapter adapter = (POAConsultDetailAdapter) rows.getAdapter();
        assertEquals("小区供暖温度不达标怎么办？", adapter.getItem(0).getQuestion().getTitle());
        assertEquals("已督促供热企业整改。", adapter.getItem(1).getReply().getContent());
    }

    @Test
    public void theRankRowsShowTheirMetricAtOnce() throws Exception {
        POAConsultRankActivity rank = Robolectric.buildActivity(POAConsultRankActivity.class).setup().get();
        // findViewById returns null until the first rank row exists. The row must carry its metric
        // label on that first load, without a refresh.
        await(() -> rank.findViewById(R.id.consult_item_summary) != null);
        assertTrue(((TextView) rank.findViewById(R.id.consult_item_summary)).getText().toString().startsWith("满意度 "));
    }

    @Test
    public void myNotificationsListTheAccountsItemsPageByPage() throws Exception {
        // Adds 19 more references to item 1 of the first stored account, so the notification list
        // runs past one page.
        JSONArray items = server.store.getJSONArray("poaAccounts").getJSONObject(0).getJSONArray("items");
        for (int i = 0; i < 19; i++) {
            items.add(items.getJSONObject(1));
        }
        POAMyNotificationActivity notices = Robolectric.buildActivity(POAMyNotificationActivity.class,
                new Intent(app, POAMyNotificationActivity.class).putExtra("accountId", "1")).setup().get();
        NotificationAdapter adapter = (NotificationAdapter) ((PullToRefreshRecyclerView) notices.findViewById(R.id.newslistview)).getRefreshableView().getAdapter();
        // The first load shows 21 entries, and row 1 is the repeated item.
        await(() -> adapter.getCount() == 21);
        assertEquals("新区公交线路调整公告", adapter.getItem(1).getTitle());
        // Calls the load-more callback directly, as a pull-up would; the next page adds two
        // entries.
        notices.onPullUpToRefresh(null);
        await(() -> adapter.getCount() == 23);
        // a tap opens the item's article
        notices.itemClick(1, null);
        WebView page = next(DetailNewsItemFiveActivity.class).findViewById(R.id.newsdetail_webview);
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("新区6条公交线路下周起调整走向"));
    }

    @Test
    public void theServicesAndTheirSearch() throws Exception {
        POAServiceActivity services = Robolectric.buildActivity(POAServiceActivity.class).setup().get();
        RecyclerView all = ((PullToRefreshRecyclerView) services.findViewById(R.id.pull_to_refresh_recycler_view)).getRefreshableView();
        // The service list starts with three services.
        await(() -> ((POAServiceSearchAdapter) all.getAdapter()).getCount() == 3);
        services.findViewById(R.id.title_right).performClick();
        POAServiceSearchActivity search = next(POAServiceSearchActivity.class);
        // Pads the second stored account's services with 20 references to its first one, after the
        // search screen opens but before the search runs, so the keyword matches more than a page.
        JSONArray found = server.store.getJSONArray("poaAccounts").getJSONObject(1).getJSONArray("services");
        for (int i = 0; i < 20; i++) {
            found.add(found.getJSONObject(0));
        }
        EditText input = search.findViewById(R.id.et_search);
        input.setText("缴费");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        POAServiceSearchAdapter results = (POAServiceSearchAdapter) ((PullToRefreshRecyclerView) search.findViewById(R.id.pull_to_recycler_view)).getRefreshableView().getAdapter();
        await(() -> results.getCount() == 20);
        assertEquals("供热缴费查询", results.getItem(0).getTitle());
        // the next page, then a pull down reloads the first page alone
        search.onPullUpToRefresh(null);
        // The next page appends the rest, for 21 in all.
        await(() -> results.getCount() == 21);
        // A pull-down reloads page one and replaces the list: back to 20 rather than 41.
        search.onPullDownToRefresh(null);
        await(() -> results.getCount() == 20);
    }
}
