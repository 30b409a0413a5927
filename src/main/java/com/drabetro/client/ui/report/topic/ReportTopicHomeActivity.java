/*
 * Reuses the reporter list for one topic by overriding the three hooks: the menu id "topic", a
 * title made of "#" and the topic name (for example, "spring" shows as "#spring"), and loading by
 * the "topicName" extra.
 */
package com.drabetro.client.ui.report.topic;

import com.drabetro.client.ui.report.ReportRequest;
import com.drabetro.client.ui.report.homepage.ReporterHomePageActivity;

/** The clue reports of a topic (intent: "topicName"). */
public class ReportTopicHomeActivity extends ReporterHomePageActivity {

    @Override
    protected String menuId() {
        return "topic";
    }

    @Override
    protected String title() {
        return "#" + getIntent().getStringExtra("topicName");
    }

    @Override
    protected void load(ReportRequest.Callback callback) {
        ReportRequest.getInstance(this).getTopicReports(getIntent().getStringExtra("topicName"), callback);
    }
}
