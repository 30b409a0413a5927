/*
 * Marks the pushed news as read as soon as the screen's data is set up, then fetches the important
 * news once the views exist and shows their titles in a plain list. titles and items are filled
 * together in the same order, so a row's position picks the item it opens.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The important (pushed) news of the template-5 home: the push log's list; opening it marks the
 * pushed news as read, and a tapped row opens its item as a list tap does.
 */
public class FiveImportNewsActivity extends BaseActivity {

    /**
     * Same length and order as items; the adapter reads this list directly.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<NewItem> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private OpenCmsClient request;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_five_import_news;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs before any request, so the news counts as read even if loading fails.
        SharePreferenceHelper.setPushListReaded(this, true);
    }

    @Override
    protected void initView() {
        ListView listView = findView(R.id.import_news_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        // this inside the lambda is the activity; the item is opened with a fresh intent and
        // bundle.
        listView.setOnItemClickListener((parent, view, position, id) ->
                ActivityUtils.startNewsDetailActivity(this, new Intent(), new Bundle(), items.get(position), true));
    }

    @Override
    protected void afterViewInit() {
        request = CTMediaCloudRequest.getInstance().requestImportantNews(NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(this) {
            @Override
            public void onSuccess(NewsItemEntity entity) {
                // Both lists are cleared together so their indexes stay aligned; a missing list
                // leaves the screen empty.
                titles.clear();
                items.clear();
                if (entity != null && entity.getLists() != null) {
                    for (NewItem item : entity.getLists()) {
                        titles.add(item.getTitle());
                    }
                    items.addAll(entity.getLists());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the earlier rows stay and only a toast shows.
                ToastUtils.show(FiveImportNewsActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(android.view.View v) {
    }

    @Override
    protected void onDestroy() {
        // Cancels the request if it is still running.
        cancelApiRequest(request);
        super.onDestroy();
    }
}
