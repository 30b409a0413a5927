package com.drabetro.client.ui.setting;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.R;
import com.drabetro.common.FontUtils;

/**
 * Picks the app's font scale. The choice is saved with FontUtils, pushed to the open screens by
 * CloudBlobApplication.setAppFontSize (which skips this one) and shown here on a preview line.
 */
public class FontSettingActivity extends AppCompatActivity {

    private static final float SCALE_SMALL = 0.9f;
    private static final float SCALE_NORMAL = 1.0f;
    private static final float SCALE_BIG = 1.15f;
    private static final float SCALE_HUGE = 1.3f;
    // preview size in dp, so the preview itself is not scaled twice by fontScale
    private static final float PREVIEW_SIZE_DP = 16f;

    private TextView tvFontPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_setting);
        tvFontPreview = findViewById(R.id.tvFontPreview);
        RadioGroup rgFontSize = findViewById(R.id.rgFontSize);

        float scale = FontUtils.getFontSize(this);
        rgFontSize.check(idOfScale(scale));
        showPreview(scale);

        rgFontSize.setOnCheckedChangeListener((group, checkedId) -> {
            float chosen = scaleOfId(checkedId);
            if (chosen == FontUtils.getFontSize(this)) {
                return;
            }
            FontUtils.setFontSize(this, chosen);
            CloudBlobApplication.setAppFontSize(chosen);
            // This screen is not recreated, so its own resources take the scale here.
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            config.fontScale = chosen;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            showPreview(chosen);
        });
    }

    private void showPreview(float scale) {
        tvFontPreview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, PREVIEW_SIZE_DP * scale);
    }

    // A stored scale that is none of the four choices checks the nearest one.
    private int idOfScale(float scale) {
        if (scale < (SCALE_SMALL + SCALE_NORMAL) / 2) {
            return R.id.rbFontSmall;
        } else if (scale < (SCALE_NORMAL + SCALE_BIG) / 2) {
            return R.id.rbFontNormal;
        } else if (scale < (SCALE_BIG + SCALE_HUGE) / 2) {
            return R.id.rbFontBig;
        }
        return R.id.rbFontHuge;
    }

    private float scaleOfId(int id) {
        if (id == R.id.rbFontSmall) {
            return SCALE_SMALL;
        } else if (id == R.id.rbFontBig) {
            return SCALE_BIG;
        } else if (id == R.id.rbFontHuge) {
            return SCALE_HUGE;
        }
        return SCALE_NORMAL;
    }
}
