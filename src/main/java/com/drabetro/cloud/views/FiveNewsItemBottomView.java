/*
 * Renders the footer row of a news list item: an info line of publish time, source and read count,
 * plus hot, top, original, category and content-type tags. bindItem first makes the views visible
 * again, so visibility left over from a recycled row's previous item does not carry over, and then
 * hides or fills each view from the NewItem. Subclasses can swap the layout, the read label and
 * the type tag through the protected hooks, and setRecommendStyle restyles the row after binding.
 * formatCount is static and shortens counts of ten thousand or more with a unit string.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.activities.DetailPropertyActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ViewUtil;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FiveNewsItemBottomView extends LinearLayout {

    protected TextView infoText;
    protected TextView hotTag;
    protected TextView tagText;
    protected TextView closeButton;
    protected TextView topTag;
    protected TextView categoryText;
    protected TextView originalTag;

    public FiveNewsItemBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveNewsItemBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from the constructor through initView, so an override must not depend on subclass
     * fields.
     */
    protected int getLayoutId() {
        return R.layout.five_view_news_item_style_bottom;
    }

    protected void initView(Context context) {
        // Only categoryText may be missing from the layout, since it alone is null-checked later;
        // the other views are used directly.
        inflate(context, getLayoutId(), this);
        hotTag = findView(R.id.news_item_hot);
        infoText = findView(R.id.news_item_info);
        tagText = findView(R.id.news_item_tag);
        closeButton = findView(R.id.news_item_close);
        topTag = findView(R.id.news_item_top_tag);
        categoryText = findView(R.id.news_item_category);
        originalTag = findView(R.id.news_item_original_tag);
    }

    /**
     * An unchecked cast to whatever type the caller assigns the result to. A view of another type
     * fails with ClassCastException at that assignment.
     */
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void bindItem(RecyclerViewWithHeaderFooter mListView, NewItem item, RecyclerView.ViewHolder mIgnoreConfig) {
        // A null item leaves the row showing whatever was bound before.
        if (item == null) {
            return;
        }

        infoText.setVisibility(VISIBLE);
        hotTag.setVisibility(VISIBLE);
        topTag.setVisibility(VISIBLE);
        tagText.setVisibility(VISIBLE);
        closeButton.setVisibility(VISIBLE);

        if (categoryText != null) {
            categoryText.setVisibility(VISIBLE);
        }

        // The original tag shows only when enablecopyright is exactly 1.
        if (item.getEnablecopyright() == 1) {
            originalTag.setVisibility(VISIBLE);
        } else {
            originalTag.setVisibility(GONE);
        }

        // Each piece carries its own spacing: the publish time has a trailing space, and the read
        // count has a space on both sides. The source is used only when there is no property name,
        // so the source and the category tag are never shown together.
        String publishTime = TextUtils.isEmpty(item.getPublished()) ? "" : item.getPublished() + " ";
        String pvString = item.getPv() == 0 ? "" : " " + getReadLabel(item.getAppid()) + " " + formatCount(getContext(), item.getPv()) + " ";
        String propertyString = item.getProperty() != null && !TextUtils.isEmpty(item.getProperty().propertyName) ? item.getProperty().propertyName : "";
        String fromString = !TextUtils.isEmpty(item.getSource()) && TextUtils.isEmpty(propertyString) ? " " + item.getSource() : "";

        // A 10-character value without a dash is taken as Unix seconds. Appending 000 turns it
        // into milliseconds, which are formatted as month-day in the default time zone; the new
        // value drops the trailing space. Non-digit characters in such a value make the Long parse
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(item.getPublished()) && item.getPublished().length() == 10 && !item.getPublished().contains("-")) {
            long time = new Long(item.getPublished() + "000");
            Date date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            String result = sdf.format(date);
            publishTime = result;
        }

        // Two spaces follow the time only when a source or count follows, and two spaces separate
        // the source and count only when both exist. For example, published text X, source S and
        // 1200 reads labelled R give "X    S   R 1200 ".
        String info = publishTime
                + (!TextUtils.isEmpty(publishTime) && (!TextUtils.isEmpty(pvString) || !TextUtils.isEmpty(fromString)) ? "  " : "")
                + fromString + (!TextUtils.isEmpty(pvString) && !TextUtils.isEmpty(fromString) ? "  " : "")
                + pvString;

        if (!TextUtils.isEmpty(info)) {
            infoText.setText(info);
        } else {
            // INVISIBLE keeps the row's height, but the old text is not cleared.
            infoText.setVisibility(INVISIBLE);
        }

        bindProperty(item);
        BgTool.setTextColorAndIcon(getContext(), hotTag, R.string.text_icon_five_hot_content);
        hotTag.setVisibility(item.isIs_hot_content() ? VISIBLE : GONE);
        // Any nonzero ontop value keeps the top tag shown.
        if (item.getOntop() == 0) {
            topTag.setVisibility(GONE);
        }
        setTagLabel(item, tagText);
    }

    /**
     * Shows the property name as a bordered tag whose touch area is widened by 5dp. Tapping it
     * opens DetailPropertyActivity with the property and the root menu id; with no property name,
     * the tag is hidden.
     */
    private void bindProperty(final NewItem item) {

        if (categoryText == null) {
            return;
        }

        if (item.getProperty() == null || TextUtils.isEmpty(item.getProperty().propertyName)) {
            categoryText.setVisibility(GONE);
        } else {
            int maxWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
            int strokeColor = getResources().getColor(R.color.color_b3b3b3);
            int strokeWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
            categoryText.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(maxWidth, strokeColor, Color.WHITE, strokeWidth));
            categoryText.setText(item.getProperty().propertyName);
            ViewUtil.setTouchDelegate(categoryText, getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP));
            categoryText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), DetailPropertyActivity.class);
                    intent.putExtra("property", item.getProperty());
                    intent.putExtra("rootMenuId", item.getRootMenuId());
                    getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * The app id is ignored here; the parameter lets subclasses vary the label.
     */
    protected String getReadLabel(int appId) {
        return getResources().getString(R.string.read);
    }

    /**
     * Colours the text and border with the theme colour. A nonzero poster id marks an ad and wins
     * over the app id. App ids without a case hide the tag, and bindItem makes it visible again
     * for the next item.
     */
    protected void setTagLabel(NewItem item, TextView tagTextView) {
        tagTextView.setTextColor(ActivityUtils.getThemeColor(getContext()));
        tagTextView.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP),
                ActivityUtils.getThemeColor(getContext()), Color.WHITE, getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP)));

        if (item.getPoster_id() != 0) {
            tagTextView.setText(R.string.ad);
            return;
        }

        // label by the content type id
        switch (item.getAppid()) {
            case 2:
                tagTextView.setText(R.string.gallery);
                break;
            case 3:
                tagTextView.setText(R.string.link);
                break;
            case 4:
                tagTextView.setText(R.string.video);
                break;
            case 5:
                tagTextView.setText(R.string.audio);
                break;
            case 8:
                tagTextView.setText(R.string.vote);
                break;
            case 10:
                tagTextView.setText(R.string.special);
                break;
            case 11:
            // Both ids share the live label.
            case 1060:
                tagTextView.setText(R.string.live);
                break;
            case 12:
                tagTextView.setText(R.string.activity);
                break;
            case 13:
                tagTextView.setText(R.string.survey);
                break;
            case 308:
                tagTextView.setText(R.string.platform_account);
                break;
            case 700:
                tagTextView.setText(R.string.political_official_account);
                break;
            default:
                tagTextView.setVisibility(GONE);
                break;
        }
    }

    /**
     * Counts below 10000, negatives included, print as they are. Larger counts are divided by
     * 10000, rounded half-up to one decimal, stripped of a trailing .0 and given the ten-thousand
     * unit. For example, 12345 gives 1.2, 20000 gives 2.0 and then 2, and 99999 gives 10.0 and
     * then 10.
     */
    public static String formatCount(Context ctx, int count) {
        String countText;
        if (count < 10000) {
            countText = count + "";
        } else {
            DecimalFormat df = new DecimalFormat("#.0");
            df.setRoundingMode(RoundingMode.HALF_UP);

            countText = df.format(count / 10000.0);
            if (countText.endsWith(".0")) {
                countText = countText.replace(".0", "");
            }
            countText += ctx.getString(R.string.ten_thousand);
        }
        return countText;
    }

    /**
     * Call this after bindItem, which would show the hot tag again. bindItem does not reset the
     * top tag's text, so the new text stays on later binds of this view.
     */
    public void setRecommendStyle() {
        hotTag.setVisibility(View.GONE);
        topTag.setText(R.string.recommed);
    }
}
