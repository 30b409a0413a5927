/*
 * Shows one question with the asker's avatar, name, date and text, plus an optional row of
 * thumbnails that open a full-screen preview. initViews inflates the layout and records the screen
 * width, and bind fills the views and rebuilds the thumbnail row on every call. thumbsEnabled
 * controls the thumbnail row and imagesEnabled controls the image hint. bind reads both flags, so
 * setDisplayOptions must be called before bind to affect a row.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.common.util.DisplayUtils;
import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答View
 */

public class POAQuestionView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ImageView avatarView;
    private TextView nameView;
    private TextView dateView;
    private TextView questionView;
    private LinearLayout imagesLayout;
    private TextView imageHint;
    private POAItemEntity item;
    /**
     * Screen width in pixels, read once at inflation and used to size the thumbnails.
     */
    private int itemWidth;

    /**
     * imagesEnabled starts off, so the image hint stays hidden until a caller enables it.
     * thumbsEnabled starts on.
     */
    private boolean imagesEnabled=false;
    private boolean thumbsEnabled=true;

    public POAQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public POAQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    protected void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.poa_question_view, this);
        itemWidth = DisplayUtils.getScreenWidth(context);
        avatarView = findViewById(R.id.ask_img);
        nameView = findViewById(R.id.ask_name);
        dateView = findViewById(R.id.ask_date);
        questionView = findViewById(R.id.question);
        imagesLayout = findViewById(R.id.question_img_ll);
        imageHint = findViewById(R.id.question_img_hint);
    }

    public void bind(POAItemEntity entity) {

        this.item = entity;

        ImageLoaderUtils.displayImage(entity.getMemberAvatar(),
                avatarView, ImageOptionsUtils.getListOptions(16));
        nameView.setText(entity.getNickname());
        dateView.setText(entity.getCreatedStr());
        questionView.setText(entity.getQuestion());

        //图片数据处理
        int imageWidth = (itemWidth - context.getResources().
                getDimensionPixelSize(R.dimen.DIMEN_10DP) * 4) / 3;
        final List<String> thumbs = entity.getQuestion_thumbs();
        // Clearing first stops thumbnails from an earlier bind piling up when the view is reused.
        imagesLayout.removeAllViews();
        // A null list or disabled thumbnails hides the row. An empty list leaves the row visible
        // with no children.
        if (thumbs != null && thumbsEnabled) {
            imagesLayout.setVisibility(VISIBLE);
            for (int i = 0; i < thumbs.size(); i++) {
                ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each thumbnail is a square of imageWidth: four 10dp gaps are taken from the
                // screen width and the rest is split three ways. For a 1080px screen where 10dp is
                // 30px, (1080 - 120) / 3 = 320px. The 5dp side margins are added on top of this.
                LayoutParams params = new LayoutParams(imageWidth, imageWidth);
                params.setMargins(context.getResources().getDimensionPixelSize(
                        R.dimen.DIMEN_5DP), 0, context.getResources().getDimensionPixelSize(
                        R.dimen.DIMEN_5DP), 0);
                view.setLayoutParams(params);
                String imagePath = thumbs.get(i);
                ImageLoaderUtils.displayImage(imagePath, view, ImageOptionsUtils.getListOptions(1));

                // Copied into a final local so each click listener previews its own position.
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPreview(thumbs, index);
                    }
                });

                imagesLayout.addView(view);
            }
        } else {
            imagesLayout.setVisibility(GONE);
        }

        // The hint follows the entity's flag, not the thumbs list, so it can show even when the
        // thumbnail row is hidden.
        if (entity.isHasQuestionThumbs() && imagesEnabled){
            imageHint.setVisibility(VISIBLE);
        }else{
            imageHint.setVisibility(GONE);
        }
    }

    private void openPreview(List<String> imageList, int index) {
        // Passes the whole thumbnail list and the tapped index to PicPreviewActivity, then applies
        // transition animation 0 on the context.
        Intent intent = new Intent(context, PicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", (ArrayList<String>) imageList);
        intent.putExtra("index", index);
        intent.putExtra("appid", 700);
        context.startActivity(intent);
        AnimationUtil.setActivityAnimation(context, 0);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Only stores the flags; they take effect on the next bind.
     */
    public void setDisplayOptions(boolean imagesEnabled,boolean thumbsEnabled){
        setImagesEnabled(imagesEnabled);
        setThumbsEnabled(thumbsEnabled);
    }
    public void setImagesEnabled(boolean enable){
        this.imagesEnabled=enable;
    }
    public void setThumbsEnabled(boolean enable){
        this.thumbsEnabled=enable;
    }
}
