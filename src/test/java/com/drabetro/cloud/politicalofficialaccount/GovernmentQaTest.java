/*
 * Robolectric tests, run signed in, for the consult search and its tabs, the Q&A home and My Q&A
 * pages, the multi-step consult wizard, the consult rank over a period, and the hot
 * official-account page. Where a case needs it, a test first changes server.store, for example by
 * adding another member's question or moving a question's date. It then drives the screens and
 * checks both the views and the store. qaTab is the shared helper for pager tabs: it selects a
 * tab, waits until its fragment's list holds a given count and returns that adapter.
 */
package com.drabetro.cloud.politicalofficialaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.cloud.common.poa.fragments.HaveReplyFragment;
import app.cloud.module.consult.adapter.ConsultTabAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.adapters.BaseFragmentPagerAdapter;
import com.drabetro.cloud.consult.activity.ConsultCompleteActivity;
import com.drabetro.cloud.consult.activity.ConsultEditTabActivity;
import com.drabetro.cloud.officialaccount.activity.HotCategroyActivity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultDetailActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultRankActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultSearchActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAMyQaActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAQaEditActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAQaHomeActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POARankEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POASearchHistoryView;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Government accounts: the consult search, the Q&A pages, the consult wizard; the hot official accounts. */
@RunWith(RobolectricTestRunner.class)
public class GovernmentQaTest extends StandInAppTest {

    @Before
    public void signInFirst() {
        // Runs the inherited signIn before every test.
        signIn();
    }

    @Test
    public void theConsultSearchFindsAccountsAndQuestions() throws Exception {
        POAConsultSearchActivity search = Robolectric.buildActivity(POAConsultSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        input.setText("热");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // result_list can be absent until the search ends, so the wait checks for null before
        // counting two rows: the account, then the question.
        await(() -> search.findViewById(R.id.result_list) != null
                && ((ViewGroup) search.findViewById(R.id.result_list)).getChildCount() == 2);
        ViewGroup found = search.findViewById(R.id.result_list);
        // Row 0 is an account row with its own name view; row 1 is a plain TextView holding the
        // question title.
        assertEquals("哈尔滨市供热办", ((TextView) found.getChildAt(0).findViewById(R.id.poa_account_name)).getText().toString());
        assertEquals("家里暖气不热找谁？", ((TextView) found.getChildAt(1)).getText().toString());
        // The keyword goes to the head of the search history.
        assertEquals("热", ((POASearchHistoryView) search.findViewById(R.id.search_history)).getList().get(0));

        found.getChildAt(1).performClick();
        // Tapping the question row starts the consult detail with the question's id, 501.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(POAConsultDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("501", opened.getStringExtra("contentId"));

        // a second search reaches the tabs already made for the first
        ViewPager tabs = search.findViewById(R.id.viewPager);
        // Tab 1 is selected before the second search, so the search must reach tabs that already
        // exist.
        tabs.setCurrentItem(1);
        input.setText("公交");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // found is the first result list in the screen, now holding one row for the new keyword.
        await(() -> found.getChildCount() == 1);
        tabs.setCurrentItem(2);
        // The fragment for tab 2 shows information items. Its view exists only once the pager has
        // created it, hence the wait.
        Fragment information = ((ConsultTabAdapter) tabs.getAdapter()).getItem(2);
        await(() -> information.getView() != null && ((ViewGroup) information.getView().findViewById(R.id.result_list)).getChildCount() == 1);
        assertEquals("新区公交线路调整公告", ((TextView) information.getView().findViewById(R.id.info_item_title)).getText().toString());

        // a search made on the questions tab leaves only the questions there
        ViewGroup questions = ((ConsultTabAdapter) tabs.getAdapter()).getItem(1).getView().findViewById(R.id.result_list);
        // questions was taken from the tab 1 fragment's view before this search, so the wait below
        // watches that same list.
        tabs.setCurrentItem(1);
        input.setText("热");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the matching question is left there, with no account row.
        await(() -> questions.getChildCount() == 1 && "家里暖气不热找谁？".equals(((TextView) questions.getChildAt(0)).getText().toString()));
    }

    /** The question list of a Q&A page's tab, once it holds count questions. */
    private HaveReplyFragment.QaAdapter qaTab(ViewPager pager, int tab, int count) throws InterruptedException {
        // Selecting the tab lets the pager create its fragment, and getItem must return that same
        // fragment. The helper waits first for the view and its list, then for the count, and then
        // casts the adapter.
        pager.setCurrentItem(tab);
        Fragment page = ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        await(() -> page.getView() != null && page.getView().findViewById(R.id.recycler_view) != null);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == count);
        return (HaveReplyFragment.QaAdapter) list.getAdapter();
    }

    @Test
    public void aQaQuestionShowsUnderMyQa() throws Exception {
        // another member's answered question on the same account
        JSONObject other = (JSONObject) server.store.getJSONArray("poaFaqs").getJSONObject(0).clone();
        other.put("memberid", "2002");
        other.put("question", "别人的问题");
        server.store.getJSONArray("poaFaqs").add(other);
        // accountid goes in as an int here.
        POAQaHomeActivity home = Robolectric.buildActivity(POAQaHomeActivity.class,
                new Intent(app, POAQaHomeActivity.class).putExtra("accountid", 2)).setup().get();
        home.findViewById(R.id.tv_ask_question).performClick();
        // The ask button opens the edit screen for a result, and that intent builds it.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        POAQaEditActivity edit = Robolectric.buildActivity(POAQaEditActivity.class, asked).setup().get();
        EditText question = edit.findViewById(R.id.et_content);
        question.setText("  ");
        edit.findViewById(R.id.title_right).performClick();
        // A question made of spaces is refused, so the screen stays open.
        assertFalse(edit.isFinishing());
        question.setText("暖气费可以退吗？");
        edit.findViewById(R.id.title_right).performClick();
        await(edit::isFinishing);
        // Tab 1 of the home holds one question, the stored answered one.
        assertEquals("供热费可以线上缴纳吗？", qaTab(home.findViewById(R.id.home_qa_viewpager), 1, 1).getItem(0).getQuestion());

        ViewPager pager = Robolectric.buildActivity(POAMyQaActivity.class).setup().get().findViewById(R.id.poa_my_qa_content);
        // My Q&A holds one question per tab: the stored one on tab 0 and the new one on tab 1. The
        // other member's copy is on neither.
        assertEquals("供热费可以线上缴纳吗？", qaTab(pager, 0, 1).getItem(0).getQuestion());
        assertEquals("暖气费可以退吗？", qaTab(pager, 1, 1).getItem(0).getQuestion());
    }

    @Test
    public void theConsultWizardSubmitsButRefusesAnEmptyQuestion() throws Exception {
        ConsultEditTabActivity wizard = Robolectric.buildActivity(ConsultEditTabActivity.class).setup().get();
        ViewPager steps = wizard.findViewById(R.id.view_pager);
        View next = wizard.findViewById(R.id.title_right);
        // The account list loads into a recycler. Its row 1 is picked, which the stored question
        // later shows as accountid 2.
        await(() -> wizard.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) wizard.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(1) != null);
        ((RecyclerView) wizard.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(1).performClick();
        // Choosing an account enables next, which moves to the writing step.
        assertTrue(next.isEnabled());
        next.performClick();

        ((EditText) wizard.findViewById(R.id.consult_title_edit)).setText("室温不达标");
        EditText content = wizard.findViewById(R.id.consult_content_edit);
        content.setText("  ");
        // Blank content disables next. Clicking it or submit_question then leaves the pager on
        // step 1.
        assertFalse(next.isEnabled());
        next.performClick();
        wizard.findViewById(R.id.submit_question).performClick();
        assertEquals(1, steps.getCurrentItem());

        content.setText("室温只有15度。");
        next.performClick();
        // Real content lets next reach step 2, where another click submits.
        assertEquals(2, steps.getCurrentItem());
        next.performClick();
        await(wizard::isFinishing);
        // Once the wizard closes, the completion screen is the next recorded start.
        assertEquals(ConsultCompleteActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        JSONArray questions = server.store.getJSONArray("poaQuestions");
        assertEquals("2 室温不达标", questions.getJSONObject(questions.size() - 1).getString("accountid") + " "
                + questions.getJSONObject(questions.size() - 1).getString("title"));
    }

    @Test
    public void theRankCountsTheQuestionsOfTheChosenTime() throws Exception {
        // the heating office's question, answered to its asker's satisfaction 40 days ago
        JSONObject question = server.store.getJSONArray("poaQuestions").getJSONObject(0);
        // created is in seconds: now/1000 minus 40 × 86400, that is 3,456,000 seconds, or 40 days
        // back.
        question.getJSONArray("reply").getJSONObject(0).put("rate3", 1);
        question.put("created", System.currentTimeMillis() / 1000 - 40 * 86400);
        POAConsultRankActivity rank = Robolectric.buildActivity(POAConsultRankActivity.class).setup().get();
        BaseRecyclerAdapter<POARankEntity.RankItem> rows = (BaseRecyclerAdapter<POARankEntity.RankItem>)
                ((PullToRefreshRecyclerView) rank.findViewById(R.id.pull_to_refresh_recycler_view)).getRefreshableView().getAdapter();
        // the month's rank (the page's first) leaves it out
        await(() -> rows.getList().size() == 2);
        // Both rows show 0%, since the only rated question falls outside the month.
        assertEquals("0% 0%", rows.getItem(0).getValue() + " " + rows.getItem(1).getValue());
        // Moving it to 2 days back (172,800 seconds) and pulling down reruns the rank, which puts
        // the heating office first at 100%.
        question.put("created", System.currentTimeMillis() / 1000 - 2 * 86400);
        rank.onPullDownToRefresh(null);
        await(() -> "哈尔滨市供热办 100%".equals(rows.getItem(0).getName() + " " + rows.getItem(0).getValue()));
    }

    @Test
    public void theHotPageListsOfficialAccountsToSubscribe() throws Exception {
        // The intent's category_list carries one blank category.
        ArrayList<PlatformTypeListEntity.PlatformTypeEntity> categories = new ArrayList<>();
        categories.add(new PlatformTypeListEntity.PlatformTypeEntity());
        HotCategroyActivity hot = Robolectric.buildActivity(HotCategroyActivity.class,
                new Intent(app, HotCategroyActivity.class).putExtra("category_list", categories)).setup().get();
        ViewGroup editors = hot.findViewById(R.id.child_editor_ll);
        ViewGroup influence = hot.findViewById(R.id.child_influence_ll);
        // The page fills two lists: one editors' pick and two rows by influence.
        await(() -> editors.getChildCount() == 1 && influence.getChildCount() == 2);
        assertEquals("冰雪旅游", ((TextView) influence.getChildAt(0).findViewById(R.id.platform_title)).getText().toString());

        TextView subscribe = editors.getChildAt(0).findViewById(R.id.platform_indicator_state);
        subscribe.performClick();
        await(() -> "已订阅".equals(subscribe.getText().toString()));
        // The label turns to subscribed after the call, and member 1001 joins the first stored
        // official account's subscribers.
        assertTrue(server.store.getJSONArray("oaAccounts").getJSONObject(0).getJSONArray("subscribers").contains("1001"));

        // Tapping the pick opens its detail page, which lists one item and shows the subscription
        // just made.
        editors.getChildAt(0).performClick();
        PublicPlatformDetailActivity account = Robolectric.buildActivity(PublicPlatformDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup items = account.findViewById(R.id.platform_items);
        await(() -> items.getChildCount() == 1);
        assertEquals("中央大街老字号", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("已订阅", ((TextView) account.findViewById(R.id.tv_subscribe)).getText().toString());
    }
}
