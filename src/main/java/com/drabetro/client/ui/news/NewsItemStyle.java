package com.drabetro.client.ui.news;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.drabetro.client.data.model.NewsItemEntity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.StartEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Shared looks of the client list cards. */
public class NewsItemStyle {

    /** The item's publish time (seconds) as a date and time. */
    public static void setDate(TextView textView, NewsItemEntity entity, Context context) {
        textView.setText(entity.publishAt > 0
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(entity.publishAt * 1000)) : "");
    }

    /** Draws the card in grey while the start data's silence style is on, as the screens do. */
    public static void setNewsItemCardBlackTheme(Context context, View view, NewsItemEntity entity) {
        StartEntity start = AppData.getInstance().getStartEntity(context);
        if (start != null && start.getStart() != null && start.getStart().getSilenceStyle() == 1) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
