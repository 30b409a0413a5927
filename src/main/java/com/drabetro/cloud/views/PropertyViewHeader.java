/*
 * Full-size header for a property page: a 16:9 block with a blurred cover image, avatar, name,
 * description, content and follower counts, and a follow button. setData binds a
 * PropertySummaryEntity, substituting blanks and zeros when it or its detail is missing, and loads
 * images and records the follow button's screen Y only when asked to. The button's look follows
 * summary.follow, which setSubscribeStyle writes back so that clicks and refreshSubscribeStyle
 * always work from the last known state.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.base.api.FollowRequests;
import app.common.base.utils.BitmapBlurUtils;
import app.core.common.util.DisplayUtils;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.PropertySummaryEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wondertek.cj_yun.R;

/**
 * desc   : 专题的实际header
 */
public class PropertyViewHeader extends RelativeLayout implements View.OnClickListener {

    private ImageView backgroundView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView summaryView;
    private TextView contentCountView;
    private TextView attentionCountView;
    private TextView subscribeView;
    private PropertySummaryEntity summary;
    /**
     * Screen Y of the follow button, captured in setData only when images are requested; stays 0
     * until then.
     */
    private int subscribeY;

    public PropertyViewHeader(Context context) {
        this(context, null);
    }

    public PropertyViewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropertyViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_category_header, this);
        backgroundView = findViewById(R.id.category_backgroud);
        avatarView = findViewById(R.id.category_avatar);
        nameView = findViewById(R.id.category_name);
        summaryView = findViewById(R.id.category_summary);
        contentCountView = findViewById(R.id.content_count);
        attentionCountView = findViewById(R.id.attention_count);
        subscribeView = findViewById(R.id.category_subscribe);
        View rootView = findViewById(R.id.category_header_root_view);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        int width = DisplayUtils.getScreenWidth(context);
        // Height is 9/16 of the screen width by integer division, e.g. 1080 px wide gives 9720 /
        // 16 = 607 px tall.
        int height = width * 9 / 16;
        params.width = width;
        params.height = height;
        rootView.setLayoutParams(params);
    }

    public void setData(PropertySummaryEntity summary, boolean shouldSetImageBackground) {
        this.summary = summary;
        // One check covers both a null summary and a null detail, so every field below falls back
        // to empty text or 0.
        boolean empty = isDetailEmpty();
        String iconUrl = empty ? "" : summary.propertyDetail.thumb;
        String name = empty ? "" : summary.propertyDetail.name;
        String summaryText = empty ? "" : summary.propertyDetail.description;
        String avatarUrl = empty ? "" : summary.propertyDetail.icon;
        int contentCount = empty ? 0 : summary.propertyContents;
        int attentionCount = empty ? 0 : summary.propertyMembers;
        nameView.setText(name);
        summaryView.setText(summaryText);
        // The count is formatted into the resource string and then parsed as HTML, so the string
        // resource may carry markup around the number.
        contentCountView.setText(Html.fromHtml(String.format(getResources().getString(R.string.content_count), contentCount)));
        attentionCountView.setText(Html.fromHtml(String.format(getResources().getString(R.string.attention_count), attentionCount)));

        setSubscribeStyle(summary != null && summary.follow);
        // The listener is set on every call; setting it again replaces the earlier one.
        subscribeView.setOnClickListener(this);

        // With false, images are not reloaded and subscribeY keeps its earlier value.
        if (!shouldSetImageBackground) {
            return;
        }

        // getLocationOnScreen reports the position at this moment, so the stored value depends on
        // whether the header has already been laid out.
        subscribeY = getCategorySubscribeY();

        ImageLoader.getInstance().displayImage(iconUrl, backgroundView, ImageOptionsUtils.getListOptions(15), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                backgroundView.setImageBitmap(loadedImage);
                // Blurring waits for the next layout pass so the ImageView has drawn the new
                // bitmap at its final size; the listener removes itself first so it runs only
                // once.
                backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        backgroundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The drawing cache is the view's rendered content, scaled and cropped as
                        // shown, and that is what gets blurred with 5f and put back in place of
                        // the original bitmap.
                        backgroundView.buildDrawingCache();
                        Bitmap bitmap = backgroundView.getDrawingCache();
                        Bitmap blur = BitmapBlurUtils.blur(getContext(), bitmap, 5f);
                        backgroundView.setImageBitmap(blur);
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        ImageLoader.getInstance().displayImage(avatarUrl, avatarView, ImageOptionsUtils.getCommentIconOptions());
    }

    public boolean isDetailEmpty() {
        return summary == null || summary.propertyDetail == null;
    }

    public void refreshSubscribeStyle() {
        if (summary == null) {
            return;
        }
        setSubscribeStyle(summary.follow);
    }

    private void setSubscribeStyle(boolean follow) {
        // Storing the state on the entity means the next click chooses follow or cancelFollow from
        // this value.
        if (summary != null) {
            summary.follow = follow;
        }
        int height = getResources().getDimensionPixelSize(R.dimen.DIMEN_24DP);
        int textColor;
        String text;
        // Followed: translucent dark fill with a light gray border and text; not followed: a
        // left-to-right gradient of the template theme colors with white text. The 24dp height
        // goes to ShapeUtils in both cases.
        if (follow) {
            int bgColor = getResources().getColor(R.color.color_7f000000);
            int borderColor = getResources().getColor(R.color.color_e6e6e6);
            int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
            textColor = getResources().getColor(R.color.color_e6e6e6);
            text = getResources().getString(R.string.attentioned_label);
            subscribeView.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(height, borderColor, bgColor, padding));
        } else {
            int[] colors = TemplateManager.getGradientThemeColor(getContext());
            text = getResources().getString(R.string.attention_label);
            textColor = Color.WHITE;
            subscribeView.setBackground(ShapeUtils.createRectangleGradientDrawable(height, colors, GradientDrawable.Orientation.LEFT_RIGHT));
        }
        subscribeView.setText(text);
        subscribeView.setTextColor(textColor);
    }

    public int getCategorySubscribeY() {
        int[] locations = new int[2];
        subscribeView.getLocationOnScreen(locations);
        // locations holds x then y; only the vertical coordinate is returned.
        return locations[1];
    }

    public int getOriginSubscribeLocation() {
        return subscribeY;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.category_subscribe:
                // Clicks before a detail is bound do nothing, since the request needs
                // propertyDetail.id.
                if (isDetailEmpty()) {
                    return;
                }
                // Followed sends cancelFollow, otherwise follow; the current flag is passed along
                // as well.
                String method = summary.follow ? "cancelFollow" : "follow";

                FollowRequests.requestFollow(getContext(), method, summary.propertyDetail.id, summary.follow, new FollowRequests.FollowCallback() {
                    @Override
                    public void onFollowChanged(boolean follow) {
                        // Redraws with the state the callback reports, which also updates
                        // summary.follow.
                        setSubscribeStyle(follow);
                    }
                });
                break;
            default:
                break;
        }
    }
}
