package app.common.ui.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.BgTool;
import com.drabetro.cloud.base.ActivityUtils;
import com.wondertek.cj_yun.R;

/**
 * Colours of shape backgrounds, and the small outlined tag of a news row (ad, top, content type,
 * audio playing).
 */
public class TagStyleUtils {

    /** Tag types that are not an appid. */
    public static final int TAG_AD = -2;
    public static final int TAG_TOP = -9;
    public static final int TAG_AUDIO_PLAYING = -10;

    /** colorRes value that asks for the theme colour. */
    public static final int COLOR_THEME = -1;

    public static void setDrawableColor(GradientDrawable drawable, int color) {
        drawable.setColor(color);
    }

    /** Outlines the drawable: width in px, color an ARGB value. */
    public static void setBorder(GradientDrawable drawable, int width, int color) {
        drawable.setStroke(width, color);
    }

    /**
     * Shows the tag for type (TAG_AD, TAG_TOP, TAG_AUDIO_PLAYING or an appid) in the colour
     * resource colorRes, or the theme colour for COLOR_THEME. Only the playing tag has an icon. A
     * type without a tag (plain articles) hides the whole tag layout.
     */
    public static void setTagStyle(Context context, LinearLayout tagLayout, TextView tagView, TextView tagIcon, int type, int colorRes) {
        int textRes;
        int iconRes = 0;
        switch (type) {
            case TAG_AD:
                textRes = R.string.ad;
                break;
            case TAG_TOP:
                textRes = R.string.news_item_tag_top;
                break;
            case TAG_AUDIO_PLAYING:
                textRes = R.string.news_item_tag_playing;
                iconRes = R.string.text_icon_listen;
                break;
            case 2:
                textRes = R.string.gallery;
                break;
            case 3:
                textRes = R.string.link;
                break;
            case 4:
                textRes = R.string.video;
                break;
            case 5:
                textRes = R.string.audio;
                break;
            case 8:
                textRes = R.string.vote;
                break;
            case 10:
                textRes = R.string.special;
                break;
            case 11:
                textRes = R.string.live;
                break;
            case 12:
                textRes = R.string.activity;
                break;
            case 13:
                textRes = R.string.survey;
                break;
            default:
                tagLayout.setVisibility(View.GONE);
                return;
        }
        int color = colorRes == COLOR_THEME ? ActivityUtils.getThemeColor(context)
                : context.getResources().getColor(colorRes);
        tagLayout.setVisibility(View.VISIBLE);
        tagView.setText(textRes);
        tagView.setTextColor(color);
        if (iconRes != 0) {
            BgTool.setTextColorAndIcon(context, tagIcon, iconRes);
            tagIcon.setTextColor(color);
            tagIcon.setVisibility(View.VISIBLE);
        } else {
            tagIcon.setVisibility(View.GONE);
        }
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(context.getResources().getDimension(R.dimen.DIMEN_2DP));
        setBorder(background, context.getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P), color);
        tagLayout.setBackground(background);
    }
}
