/*
 * Lays out a moment's pictures in one of three forms: a single sized image for one item, a
 * two-column grid for two or four items, and a three-column grid for any other count. Widths start
 * from the screen width less 15dp on each side, split into three cells with 6dp gaps, and
 * setSingleImageLayoutParams repeats the same arithmetic. setData stores the list. Both click
 * handlers read it to open the picture preview with every URL and a start index, so setData must
 * run before any tap.
 */
package com.drabetro.cloud.moments.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.common.moments.adapters.MomentsImageAdapter;
import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.interact.DetailPicPreviewActivity;
import com.drabetro.cloud.moments.entities.MomentsMediaItem;
import com.wondertek.cj_yun.R;
import com.zt.player.CTUtils;

import java.util.ArrayList;
import java.util.List;

public class MomentsNewsImageView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
    private GridView gridView;
    private ImageView singleImage;
    private RelativeLayout singleImageLayout;
    private TextView longImageTag;
    /**
     * One adapter instance is created at construction and reused; each multi-image bind clears it
     * and sets it again.
     */
    private MomentsImageAdapter adapter;
    private Context context;
    private LinearLayout container;
    /**
     * Set by the last non-empty setData and read by both click handlers to build the preview list.
     */
    private List<MomentsMediaItem> mediaItems;

    public MomentsNewsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentsNewsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Converts dp to pixels for the current display and drops the fraction; for example, 15dp at
     * density 2.0 gives 30.
     */
    private int dpToPx(int dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
        return px;
    }

    private void initViews() {
        inflate(context, R.layout.view_moments_news_image, this);
        gridView = findViewById(R.id.gridview);
        singleImage = findViewById(R.id.iv_img);
        singleImageLayout = findViewById(R.id.img_layout);
        longImageTag = findViewById(R.id.tv_long_image);
        container = findViewById(R.id.layout);
        adapter = new MomentsImageAdapter(context);
        gridView.setOnItemClickListener(this);
        singleImage.setOnClickListener(this);
    }


    /**
     * Sizes the single-image container from the item's width-to-height ratio. On a 1080px screen
     * at density 3: width = 1080 - 90 = 990 and gridWidth = (990 - 36) / 3 = 318. A 1:1 image is 2
     * * 318 + 18 = 654 square, a ratio of 1.5 gives 990 by 660, and a ratio of 3 gives 990 by 318.
     */
    private void setSingleImageLayoutParams(MomentsMediaItem item) {
        ViewGroup.LayoutParams layoutParams = singleImageLayout.getLayoutParams();
        int width = CTUtils.getScreenWidth(context) - dpToPx(15) * 2;
        int gridWidth = (width - dpToPx(6) * 2) / 3;
        double ratio = item.getWidth() / item.getHeight();
        // Ratios below 1 keep the height at the full content width and narrow the width; for
        // example, ratio 0.4 gives 396 by 990.
        if (ratio < 0.5) {
            layoutParams.width = (int) (width * ratio);
            layoutParams.height = width;
        } else if (ratio >= 0.5 && ratio < 1) {
            layoutParams.width = (int) (width * ratio);
            layoutParams.height = width;
        } else if (ratio == 1) {
            //1:1
            layoutParams.width = gridWidth * 2 + dpToPx(6);
            layoutParams.height = gridWidth * 2 + dpToPx(6);
        } else if (ratio > 1 && ratio < 2) {
            layoutParams.width = width;
            layoutParams.height = (int) (layoutParams.width / ratio);
        } else {
            layoutParams.width = width;
            layoutParams.height = gridWidth;
        }
        singleImageLayout.setLayoutParams(layoutParams);
    }

    public void setData(List<MomentsMediaItem> mediaItems) {

        // Null or empty input hides the view and leaves the stored list and the adapter contents
        // as they were.
        if (mediaItems == null || mediaItems.size() == 0) {
            setVisibility(GONE);
            return;
        }

        adapter.clear();
        this.mediaItems = mediaItems;
        // The container's parameters must be LinearLayout.LayoutParams, which is what LayoutParams
        // means inside this class, or the cast throws.
        LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
        int screenWidth = CTUtils.getScreenWidth(context);
        int showWidth = screenWidth - dpToPx(15) * 2;
        int perWidth = (showWidth - dpToPx(6) * 2) / 3;

        switch (mediaItems.size()) {
            case 1:
                MomentsMediaItem item = mediaItems.get(0);
                singleImageLayout.setVisibility(VISIBLE);
                gridView.setVisibility(GONE);
                setSingleImageLayoutParams(item);
                // very tall or very wide images get the long-image tag
                if (item.getHeight() / item.getWidth() > 2 || item.getWidth() / item.getHeight() > 2) {
                    longImageTag.setVisibility(VISIBLE);
                } else {
                    longImageTag.setVisibility(GONE);
                }
                ImageLoaderUtils.displayImage(item.getUrl(), singleImage, ImageOptionsUtils.getListOptions(1));
                break;
            case 2:
            case 4:
                // two columns, leaving the width of one grid cell free on the right
                singleImageLayout.setVisibility(GONE);
                gridView.setVisibility(VISIBLE);
                gridView.setNumColumns(2);
                gridView.setAdapter(adapter);
                adapter.setList(mediaItems);
                // With the numbers above, this margin is 318 + 45 = 363px.
                layoutParams.rightMargin = perWidth + dpToPx(15);
                break;
            default:
                singleImageLayout.setVisibility(GONE);
                gridView.setVisibility(VISIBLE);
                gridView.setNumColumns(3);
                gridView.setAdapter(adapter);
                adapter.setList(mediaItems);
                // Three columns use the full width, so any margin left by an earlier two-column
                // bind is reset to zero here.
                layoutParams.rightMargin = dpToPx(0);
                break;
        }

        // The single-image case never touches rightMargin, so it keeps the margin set by the
        // previous bind.
        container.setLayoutParams(layoutParams);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // URLs are collected in list order, so the grid position points straight at the tapped
        // picture's URL.
        List<String> imageCenters = new ArrayList<>();
        for (MomentsMediaItem item : mediaItems) {
            imageCenters.add(item.getUrl());
        }

        Intent intent = new Intent(getContext(), DetailPicPreviewActivity.class);
        // The cast holds because the list was created as an ArrayList just above.
        intent.putStringArrayListExtra("photoList", (ArrayList<String>) imageCenters);
        intent.putExtra("index", position);
        getContext().startActivity(intent);
    }

    /**
     * Only the single image has this listener, so the preview always opens at index 0.
     */
    @Override
    public void onClick(View v) {
        List<String> imageCenters = new ArrayList<>();
        for (MomentsMediaItem item : mediaItems) {
            imageCenters.add(item.getUrl());
        }

        Intent intent = new Intent(getContext(), DetailPicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", (ArrayList<String>) imageCenters);
        intent.putExtra("index", 0);
        getContext().startActivity(intent);
    }
}
