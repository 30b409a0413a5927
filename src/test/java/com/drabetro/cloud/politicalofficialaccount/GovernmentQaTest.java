package com.drabetro.cloud.politicalofficialaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultDetailActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultSearchActivity;
import com.drabetro.cloud.politicalofficialaccount.view.POASearchHistoryView;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Government accounts: the consult search, the Q&A pages, notifications and the consult wizard. */
@RunWith(RobolectricTestRunner.class)
public class GovernmentQaTest extends StandInAppTest {

    @Before
    public void signInFirst() {
        signIn();
    }

    @Test
    public void theConsultSearchFindsAccountsAndQuestions() throws Exception {
        POAConsultSearchActivity search = Robolectric.buildActivity(POAConsultSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        input.setText("热");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> search.findViewById(R.id.result_list) != null
                && ((ViewGroup) search.findViewById(R.id.result_list)).getChildCount() == 2);
        ViewGroup found = search.findViewById(R.id.result_list);
        assertEquals("哈尔滨市供热办", ((TextView) found.getChildAt(0).findViewById(R.id.poa_account_name)).getText().toString());
        assertEquals("家里暖气不热找谁？", ((TextView) found.getChildAt(1)).getText().toString());
        assertEquals("热", ((POASearchHistoryView) search.findViewById(R.id.search_history)).getList().get(0));

        found.getChildAt(1).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(POAConsultDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("501", opened.getStringExtra("contentId"));
    }
}
