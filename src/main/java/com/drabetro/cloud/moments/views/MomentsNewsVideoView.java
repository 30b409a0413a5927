/*
 * Shows a tappable thumbnail for a moment's video, sized from the first media item's aspect ratio,
 * and opens the video player when tapped. setData keeps only the first item and must run before
 * any tap, because onClick reads that item's URL. Sizing uses the same width arithmetic as the
 * image view: screen width minus 15dp per side, three cells with 6dp gaps. For wide videos the
 * height always comes from the ratio.
 */
package com.drabetro.cloud.moments.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.activities.CircleVideoPlayActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.MomentsMediaItem;
import com.wondertek.cj_yun.R;
import com.zt.player.CTUtils;

import java.util.List;

public class MomentsNewsVideoView extends LinearLayout implements View.OnClickListener {
    private ImageView thumbView;
    private RelativeLayout thumbLayout;
    private Context context;
    /**
     * Set by setData from the first item; read by updateLayoutParams and onClick.
     */
    private MomentsMediaItem mediaItem;

    public MomentsNewsVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentsNewsVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Same dp-to-pixel conversion as the image view, truncated to an int.
     */
    private int dpToPx(int dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
        return px;
    }

    private void initViews() {
        inflate(context, R.layout.view_moments_news_video, this);
        thumbView = findViewById(R.id.thumb);
        thumbLayout = findViewById(R.id.thumb_layout);
        thumbLayout.setOnClickListener(this);
    }

    /**
     * On a 1080px screen at density 3, screenWidth here is 990 and gridWidth is 318. A ratio of
     * 1.5 gives 990 by 660, a 1:1 video is 654 square, and a ratio of 0.5 gives 495 by 990.
     */
    private void updateLayoutParams() {
        LayoutParams thumbLayoutParams = (LayoutParams) thumbLayout.getLayoutParams();
        int screenWidth = CTUtils.getScreenWidth(context) - dpToPx(15) * 2;
        int gridWidth = (screenWidth - dpToPx(6) * 2) / 3;

        double ratio = mediaItem.getWidth() / mediaItem.getHeight();
        if (ratio < 0.5) {
            thumbLayoutParams.width = (int) (screenWidth * ratio);
            thumbLayoutParams.height = screenWidth;
        } else if (ratio >= 0.5 && ratio < 1) {
            thumbLayoutParams.width = (int) (screenWidth * ratio);
            thumbLayoutParams.height = screenWidth;
        } else if (ratio == 1) {
            //1:1
            thumbLayoutParams.width = gridWidth * 2 + dpToPx(6);
            thumbLayoutParams.height = gridWidth * 2 + dpToPx(6);
        } else if (ratio > 1 && ratio < 2) {
            thumbLayoutParams.width = screenWidth;
            thumbLayoutParams.height = (int) (screenWidth / ratio);
        } else {
            thumbLayoutParams.width = screenWidth;
            thumbLayoutParams.height = (int) (screenWidth / ratio);
        }
        // The 15dp right margin is set on every bind, whichever branch ran.
        thumbLayoutParams.rightMargin = dpToPx(15);
        thumbLayout.setLayoutParams(thumbLayoutParams);
    }


    public void setData(List<MomentsMediaItem> mediaItems) {
        // Null or empty input hides the view, and mediaItem keeps its previous value.
        if (mediaItems == null || mediaItems.size() == 0) {
            setVisibility(GONE);
            return;
        }
        mediaItem = mediaItems.get(0);
        updateLayoutParams();
        // The thumbnail comes from getThumb, while onClick plays getUrl of the same item.
        ImageLoaderUtils.displayImage(mediaItems.get(0).getThumb(), thumbView, ImageOptionsUtils.getListOptions(19));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), CircleVideoPlayActivity.class);
        intent.putExtra("url", mediaItem.getUrl());
        intent.putExtra("isFromGroupNews", true);
        getContext().startActivity(intent);
    }
}
