/*
 * Lets the user pick one topic and returns it to the caller. On open it lists hot topics, and an
 * IME search action replaces them with search results. A flag keeps a late hot-topic reply from
 * mixing into the results. Tapping a row returns the topic's id and name in a UserBean under
 * "topic" with RESULT_OK.
 */
package com.drabetro.cloud.moments.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.shared.core.utils.StatusBarUtils2;
import app.shared.core.moments.adapters.TopicAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.MomentsListEntity;
import com.drabetro.cloud.moments.entities.UserBean;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

public class ChooseTopicActivity extends BaseActivity implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

    /**
     * Page for the next search request; set to 1 before each new search and incremented after each
     * non-empty result.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private EditText searchEditText;
    private ListView listView;
    private TopicAdapter topicAdapter;
    /**
     * Set by the first search and never cleared, so from then on hot-topic replies are discarded.
     */
    private boolean searchStarted;

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_topic;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void loadHotTopics() {
        // Only the first page is fetched and pageNum is left unchanged. Items are appended to
        // whatever the adapter holds unless a search has started, and failures are ignored.
        MomentsApi.getInstance().requestTopicList(pageNum, pageSize, 0, MomentsListEntity.class, new CmsSubscriber<MomentsListEntity>(activity) {
            @Override
            public void onSuccess(MomentsListEntity momentsListEntity) {
                if (searchStarted || momentsListEntity == null || momentsListEntity.getLists() == null || momentsListEntity.getLists().size() == 0) {
                    return;
                }
                topicAdapter.addItems(momentsListEntity.getLists());
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    public void searchTopics(String key) {
        // Set before the request goes out, so a hot-topic reply that arrives later is ignored even
        // while the search reply is still pending.
        searchStarted = true;
        MomentsApi.getInstance().search(pageNum, pageSize, key, "topic", MomentsListEntity.class, new CmsSubscriber<MomentsListEntity>(activity) {
            @Override
            public void onSuccess(MomentsListEntity momentsListEntity) {
                // A search with no hits empties the list, so hot topics or an older result are not
                // left on screen.
                if (momentsListEntity == null || momentsListEntity.getLists() == null || momentsListEntity.getLists().size() == 0) {
                    topicAdapter.clearItems();
                    return;
                }
                // Page 1 replaces what is shown; a later page is appended.
                if (pageNum == 1) {
                    topicAdapter.clearItems();
                }
                topicAdapter.addItems(momentsListEntity.getLists());
                pageNum++;
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    protected void afterViewInit() {
        loadHotTopics();
    }

    @Override
    protected void initView() {
        StatusBarUtils2.setStatusBar(activity, Color.WHITE, true);
        findView(R.id.cancel).setOnClickListener(this);
        searchEditText = (EditText) findView(R.id.et_search);
        searchEditText.setOnEditorActionListener(this);
        listView = (ListView) findView(R.id.listview);
        topicAdapter = new TopicAdapter(activity);
        listView.setAdapter(topicAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the search action is handled; other editor actions return false so the default
        // handling runs.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            // A blank or whitespace-only query shows a toast and returns false, and no request is
            // sent.
            if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                ToastUtils.show(activity, getResources().getString(R.string.input_search_content));
                return false;
            }
            closeKeyboard();
            // a new search starts again from the first page
            pageNum = 1;
            // The trimmed text is sent as the key, so "  news " searches for "news".
            searchTopics(searchEditText.getText().toString().trim());
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current items, whether they are hot topics or search
        // results.
        ListItemEntity topicEntity = topicAdapter.getItem(position);
        UserBean userBean = new UserBean();
        // The UserBean carries the topic's id and name in its user id and name fields.
        userBean.setUserId(topicEntity.getTopic_id());
        userBean.setUserName(topicEntity.getName());
        Intent intent = new Intent();
        intent.putExtra("topic", userBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
