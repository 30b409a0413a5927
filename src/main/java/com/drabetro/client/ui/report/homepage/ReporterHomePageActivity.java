/*
 * Lists clue reports through ReportListAdapter, using three hooks that subclasses override:
 * menuId, title and load. This class loads the reports of the "uuid" extra. showReports replaces
 * the whole list with the answer's data.list. The activity is registered on EventBus from onCreate
 * to onDestroy. A deleted report's BlogWorksEntity removes that row and any other BlogWorksEntity
 * reloads the list, while a LikeEvent updates a single row.
 */
package com.drabetro.client.ui.report.homepage;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.drabetro.client.R;
import com.drabetro.client.data.model.BlogWorksEntity;
import com.drabetro.client.data.model.NewsItemEntity;
import com.drabetro.client.event.LikeEvent;
import com.drabetro.client.ui.news.item.report.ReportListAdapter;
import com.drabetro.client.ui.report.ReportRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** A reporter's clue reports (intent: "uuid"); the reporter's own show their edit and delete menu. */
public class ReporterHomePageActivity extends AppCompatActivity {

    protected ReportListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        adapter = new ReportListAdapter(menuId());
        RecyclerView list = findViewById(R.id.rvReports);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        ((TextView) findViewById(R.id.tvReportListTitle)).setText(title());
        // Registration comes after the adapter exists, so the event handlers always find it.
        EventBus.getDefault().register(this);
        showReports();
    }

    private void showReports() {
        // The answer must have the form {"data":{"list":[...]}}; the list is parsed into
        // NewsItemEntity objects and replaces the adapter's whole list.
        load(data -> adapter.setList(JSON.parseObject(data).getJSONObject("data").getJSONArray("list").toJavaList(NewsItemEntity.class)));
    }

    protected String menuId() {
        return "report_work_list";
    }

    protected String title() {
        return getString(R.string.reporter_home_page);
    }

    protected void load(ReportRequest.Callback callback) {
        ReportRequest.getInstance(this).getUserReports(getIntent().getStringExtra("uuid"), callback);
    }

    /** A deleted report leaves the list; after an edit (ReportReleaseActivity) the list is shown again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportChanged(BlogWorksEntity entity) {
        // Edits are not patched in place; the whole list is fetched again.
        if (!entity.delete) {
            showReports();
            return;
        }
        for (NewsItemEntity item : adapter.getData()) {
            // Only the first item with the matching postId is removed. The return right after
            // remove stops the loop before it goes on over the list it has just changed.
            if (entity.delete && item.postId.equals(entity.postId)) {
                adapter.remove(item);
                return;
            }
        }
    }

    /** A liked report (ReportContentProvider) shows its new like state and count. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiked(LikeEvent event) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            NewsItemEntity item = adapter.getData().get(i);
            if (item.postId.equals(event.postId)) {
                item.isLiked = event.isLiked;
                // The count is adjusted locally rather than reloaded: a count of 4 becomes 5 on a
                // like and 3 on an unlike.
                item.likeCount += event.isLiked ? 1 : -1;
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
