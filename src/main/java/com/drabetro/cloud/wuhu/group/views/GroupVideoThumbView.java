/*
 * Shows a single video thumbnail with a play overlay for a group item, and opens
 * LiveVideoPalyActivity on tap. bind uses only the first media item: it stores the video URL,
 * sizes the thumbnail from the item's width and height, and loads the image. The view hides itself
 * when there is no usable first item. onClick serves both the thumbnail and the play button and
 * sends the URL stored by the latest successful bind.
 */
package com.drabetro.cloud.wuhu.group.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.common.util.DisplayUtils;

import com.drabetro.cloud.activities.LiveVideoPalyActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.wuhu.group.entity.GroupMediaItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.List;

public class GroupVideoThumbView extends RelativeLayout implements View.OnClickListener {

    private ImageView thumbView;
    private View playView;
    private int maxWidth;
    /**
     * The short and long sides of the thumbnail box, from DIMEN_175DP and DIMEN_232DP.
     */
    private int smallSize;
    private int largeSize;
    private String videoUrl;

    public GroupVideoThumbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupVideoThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_group_center_video_layout, this);
        thumbView = findViewById(R.id.group_thumb);
        playView = findViewById(R.id.group_video_play);
        maxWidth = DisplayUtils.getScreenWidth(context) - getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP) * 2;
        smallSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_175DP);
        largeSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_232DP);
    }

    public void bind(List<GroupMediaItem> lists, boolean update) {
        // Only element 0 is used. A null or empty list, or a null first element, hides the view
        // and leaves videoUrl and the listeners from any earlier bind untouched.
        if (lists == null || lists.size() == 0 || lists.get(0) == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        String thumb = lists.get(0).getThumb();
        videoUrl = lists.get(0).getUrl();


        int width = lists.get(0).getWidth();
        int height = lists.get(0).getHeight();

        DisplayImageOptions options = null;
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) thumbView.getLayoutParams();

        // The box shape follows the reported size: zero height or a square gives smallSize by
        // smallSize, wider gives largeSize by smallSize, and taller gives smallSize by largeSize.
        // For example, 1920x1080 is landscape and 720x1280 is portrait. A width of 0 with a
        // nonzero height counts as portrait.
        if (height == 0 || width == height) {
            // 默认为1:1
            layoutParams.width = smallSize;
            layoutParams.height = smallSize;
            // Only the square case stretches the image with FIT_XY; the other two crop it with
            // CENTER_CROP.
            thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
            options = ImageOptionsUtils.getListOptions(19);
        } else if (width > height) {
            // 横向
            layoutParams.width = largeSize;
            layoutParams.height = smallSize;
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            options = ImageOptionsUtils.getListOptions(14);
        } else {
            // 纵向
            layoutParams.width = smallSize;
            layoutParams.height = largeSize;
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            options = ImageOptionsUtils.getListOptions(14);
        }
        // The params object is the thumbnail's own and is changed in place. Setting it back
        // requests a new layout with the new size.
        thumbView.setLayoutParams(layoutParams);

        ImageLoader.getInstance().displayImage(thumb, thumbView, options);
        thumbView.setOnClickListener(this);
        playView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_thumb:
            case R.id.group_video_play:
                // The player gets the stored URL under url and the flag isFromGroupNews set to
                // true. videoUrl is whatever the first item returned, so it may be null.
                Intent intent = new Intent(getContext(), LiveVideoPalyActivity.class);
                intent.putExtra("url", videoUrl);
                intent.putExtra("isFromGroupNews", true);
                getContext().startActivity(intent);
                break;
        }
    }
}
