package com.drabetro.client.ui.report.release;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.drabetro.client.R;
import com.drabetro.client.data.model.BlogWorksEntity;
import com.drabetro.client.data.model.ReportReleaseEntity;
import com.drabetro.client.ui.report.ReportRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits a clue report (intent: "reportReleaseEntity"): its title and text, sent with the rest as it
 * was; once saved, a BlogWorksEntity of the report is posted.
 */
public class ReportReleaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_release);
        ReportReleaseEntity report = (ReportReleaseEntity) getIntent().getSerializableExtra("reportReleaseEntity");
        EditText title = findViewById(R.id.etReportTitle);
        EditText detail = findViewById(R.id.etReportDetail);
        title.setText(report.title);
        detail.setText(report.detail);
        findViewById(R.id.tvReportSubmit).setOnClickListener(v -> {
            report.title = title.getText().toString();
            report.detail = detail.getText().toString();
            ReportRequest.getInstance(this).edit(report, data -> {
                // The lists of reports show the edited one (ReporterHomePageActivity.onReportChanged).
                BlogWorksEntity edited = new BlogWorksEntity();
                edited.postId = report.post_id;
                EventBus.getDefault().post(edited);
                finish();
            });
        });
    }
}
