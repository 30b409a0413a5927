/*
 * Shows one moments feed item's body: a clickable rich title from MomentsTextView, then either an
 * image block or a video block, never both. The constructor inflates the layout and sets up the
 * title's touch handling, so setData can be called any time after construction. setData passes the
 * entity to the title, then uses the entity's attachments and video flag to choose which media
 * child to show.
 */
package com.drabetro.cloud.moments.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cloud.core.moments.widget.SpanTouchMovementMethod;

import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.wondertek.cj_yun.R;

public class MomentsNewsCenterView extends LinearLayout {
    private MomentsTextView titleView;
    private TextView textOpen;
    private MomentsNewsImageView imageView;
    private MomentsNewsVideoView videoView;
    private Context context;

    public MomentsNewsCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentsNewsCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.item_moments_center_news, this);
        titleView = findViewById(R.id.title);
        int color = Color.WHITE;
        //设置去除点击后的颜色
        titleView.setHighlightColor(color);
        // The same white is passed to SpanTouchMovementMethod as the highlight color; the title's
        // ClickableSpans depend on a movement method to receive taps.
        SpanTouchMovementMethod touch = new SpanTouchMovementMethod(color);
        titleView.setMovementMethod(touch);
        textOpen = findViewById(R.id.text_open);
        imageView = findViewById(R.id.moments_news_image_view);
        videoView = findViewById(R.id.moments_news_video_view);
    }

    public void setData(ListItemEntity entity, boolean isHome) {
        titleView.setData(entity, isHome);
        // The expand label is hidden on every bind, and nothing in this view shows it again.
        textOpen.setVisibility(View.GONE);

        // With no attachments, both media children are hidden and neither setData is called, so
        // each keeps whatever it bound last.
        if (entity.getAttachments() == null || entity.getAttachments().size() == 0) {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            return;
        }

        // A has_video of 0 sends the attachments to the image block; any other value sends them to
        // the video view, which reads only the first attachment.
        if (entity.getHas_video() == 0) {
            imageView.setData(entity.getAttachments());
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            videoView.setData(entity.getAttachments());
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
        }

    }
}
