/*
 * An activity laid out as a bottom sheet that reads ShareParams from its intent. It offers a
 * system share, a link copy shown only when a URL exists, and a font setting entry hidden by
 * noFontSet. Each action finishes the sheet once it has acted, and cancel only finishes. Without
 * params the activity finishes at once and sets no layout.
 */
package com.drabetro.client.ui.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drabetro.client.R;
import com.drabetro.client.ui.setting.FontSettingActivity;
import com.drabetro.client.utils.CustomToastUtils;

/**
 * Bottom sheet opened by ShareHelper.showShareDialog with the "shareParams" extra: share the link
 * through the system share sheet, copy it, or open the font setting (unless noFontSet).
 */
public class ShareDialogActivity extends AppCompatActivity {

    private ShareParams shareParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which the check below handles.
        shareParams = (ShareParams) getIntent().getSerializableExtra("shareParams");
        // Nothing to share without params.
        if (shareParams == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_share_dialog);
        // The window is placed at the bottom, spans the full width and takes only the height its
        // content needs.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvShareTitle = findViewById(R.id.tvShareTitle);
        // A null or empty title shows the generic share string instead.
        tvShareTitle.setText(TextUtils.isEmpty(shareParams.title) ? getString(R.string.share) : shareParams.title);

        findViewById(R.id.tvShareSystem).setOnClickListener(v -> shareBySystem());

        View tvCopyLink = findViewById(R.id.tvCopyLink);
        tvCopyLink.setVisibility(TextUtils.isEmpty(shareParams.shareUrl) ? View.GONE : View.VISIBLE);
        tvCopyLink.setOnClickListener(v -> copyLink());

        View tvFontSetting = findViewById(R.id.tvFontSetting);
        tvFontSetting.setVisibility(shareParams.noFontSet ? View.GONE : View.VISIBLE);
        tvFontSetting.setOnClickListener(v -> {
            // The sheet finishes after starting the settings screen, so going back from settings
            // does not return to it.
            startActivity(new Intent(this, FontSettingActivity.class));
            finish();
        });

        findViewById(R.id.tvCancel).setOnClickListener(v -> finish());
    }

    private void shareBySystem() {
        // The text is the title and the URL joined by a newline, using only the parts that exist:
        // both give "title\nurl", only one gives that one, and neither gives an empty string.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(shareParams.title)) {
            text.append(shareParams.title);
        }
        if (!TextUtils.isEmpty(shareParams.shareUrl)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(shareParams.shareUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The subject is set even when the title is null or empty.
        send.putExtra(Intent.EXTRA_SUBJECT, shareParams.title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        // createChooser shows the app picker every time, titled with share_dialog_system.
        startActivity(Intent.createChooser(send, getString(R.string.share_dialog_system)));
        finish();
    }

    private void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no toast appears, but the
        // sheet still finishes.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(shareParams.title, shareParams.shareUrl));
            CustomToastUtils.show(this, R.string.share_dialog_link_copied);
        }
        finish();
    }
}
