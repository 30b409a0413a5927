package com.drabetro.cloud.views;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.common.DeviceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared binding steps of the template-5 rows made by the item helpers (video, audio, live, vote,
 * topic, link and platform rows).
 */
final class NewsRowSupport {

    private NewsRowSupport() {
    }

    /**
     * The item's cover: thumb, else the first of thumbs; null when it has neither.
     */
    static String coverUrl(NewItem item) {
        if (!TextUtils.isEmpty(item.getThumb())) {
            return item.getThumb();
        }
        List<String> thumbs = item.getThumbs();
        if (thumbs != null) {
            for (String thumb : thumbs) {
                if (!TextUtils.isEmpty(thumb)) {
                    return thumb;
                }
            }
        }
        return null;
    }

    /**
     * Loads the url into the view; an empty url shows the list placeholder.
     */
    static void showImage(ImageView view, String url, boolean big) {
        ImageLoader.getInstance().displayImage(url, view,
                ImageOptionsUtils.getListOptions(big ? ImageOptionsUtils.TYPE_SIXTEEN_NINE : ImageOptionsUtils.TYPE_FOUR_THREE));
    }

    /**
     * Shows the text, or hides the view when the text is empty.
     */
    static void setTextOrHide(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setText("");
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the view a 16:9 height for a width of the screen less the row's side padding.
     */
    static void sizeSixteenNine(View view, int sidePaddingDp) {
        Context context = view.getContext();
        int width = DeviceUtils.getScreenWidth(context) - dpToPx(context, sidePaddingDp) * 2;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = Math.max(width, 0) * 9 / 16;
        view.setLayoutParams(params);
    }

    /**
     * "MM-dd" for a 10-digit epoch-seconds value; any other published text is shown as it is.
     */
    static String publishTime(NewItem item) {
        String published = item.getPublished();
        if (TextUtils.isEmpty(published)) {
            return "";
        }
        if (published.length() == 10 && TextUtils.isDigitsOnly(published)) {
            long millis = Long.parseLong(published) * 1000L;
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(millis));
        }
        return published;
    }

    /**
     * The grey info line: publish time, source (for links without a source, the url's host) and
     * the comment count, each only when present.
     */
    static String infoLine(Context context, NewItem item) {
        StringBuilder info = new StringBuilder();
        append(info, publishTime(item));
        String source = item.getSource();
        if (TextUtils.isEmpty(source) && item.getAppid() == 3 && !TextUtils.isEmpty(item.getUrl())) {
            source = Uri.parse(item.getUrl()).getHost();
        }
        append(info, source);
        if (item.getComments() > 0) {
            append(info, context.getString(R.string.news_row_comments, item.getComments()));
        }
        return info.toString();
    }

    private static void append(StringBuilder info, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        if (info.length() > 0) {
            info.append("  ");
        }
        info.append(part);
    }

    /**
     * A small rounded badge in the given fill colour.
     */
    static void setBadge(TextView view, int textRes, int fillColor) {
        view.setText(textRes);
        view.setBackground(ShapeUtils.createRectangleGradientDrawable(dpToPx(view.getContext(), 2), fillColor));
        view.setVisibility(View.VISIBLE);
    }

    static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
