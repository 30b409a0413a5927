/*
 * Runs a name search of one type and lists the results in a ListView through MomentsSearchAdapter.
 * The type is "group" here, or whatever a subclass's searchType returns. The keyword is stored so
 * that a search asked for before initView runs once afterViewInit is called. Failures are ignored,
 * so the last results stay on screen.
 */
package app.shared.core.moments.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.shared.core.moments.adapters.MomentsSearchAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.moments.activities.MomentsGroupActivity;
import com.drabetro.cloud.moments.activities.MomentsTopicDetailActivity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.MomentsListEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * The groups whose name holds the searched word; a tap opens the group.
 */
public class MomentsSearchGroupFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private MomentsSearchAdapter adapter;
    private String keyword;

    /**
     * Subclasses override this to search another type with the same screen.
     */
    protected String searchType() {
        return "group";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        ListView listView = findView(R.id.lv_search);
        adapter = new MomentsSearchAdapter(currentActivity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        if (keyword != null) {
            search(keyword);
        }
    }

    /** Searches now, or once the page is shown. */
    public void search(String keyword) {
        this.keyword = keyword;
        // A null adapter means initView has not run yet; afterViewInit will start the stored
        // search.
        if (adapter == null) {
            return;
        }
        // Only the first page is fetched, with up to 50 results.
        MomentsApi.getInstance().search(1, 50, keyword, searchType(), MomentsListEntity.class, results());
    }

    /** Shows the groups or topics of the answer. */
    protected CmsSubscriber<MomentsListEntity> results() {
        return new CmsSubscriber<MomentsListEntity>(currentActivity) {
            @Override
            public void onSuccess(MomentsListEntity entity) {
                // A null answer clears the list, because setData treats null as empty.
                adapter.setData(entity == null ? null : entity.getLists());
            }

            @Override
            public void onFailure(String error) {
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListItemEntity item = adapter.getItem(position);
        // A topic_id of 0 marks a group. For example, topic_id 7 opens the topic detail with id 7,
        // while topic_id 0 with group_id 3 opens the group page with id 3.
        Intent intent = new Intent(currentActivity, item.getTopic_id() == 0 ? MomentsGroupActivity.class : MomentsTopicDetailActivity.class);
        intent.putExtra("id", item.getTopic_id() == 0 ? item.getGroup_id() : item.getTopic_id());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }
}
