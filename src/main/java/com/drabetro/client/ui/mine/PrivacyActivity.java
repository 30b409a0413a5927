/*
 * Shows the page named by the "linkUrl" extra in a WebView, with the "title" extra above it; the
 * back icon finishes the activity.
 */
package com.drabetro.client.ui.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drabetro.client.R;

/** An agreement page (intent: "linkUrl", "title"). */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ((TextView) findViewById(R.id.tvPrivacyTitle)).setText(getIntent().getStringExtra("title"));
        // The WebView only gets loadUrl, so the page loads with WebView's default settings.
        findViewById(R.id.ivPrivacyBack).setOnClickListener(v -> finish());
        ((WebView) findViewById(R.id.privacyWebView)).loadUrl(getIntent().getStringExtra("linkUrl"));
    }
}
