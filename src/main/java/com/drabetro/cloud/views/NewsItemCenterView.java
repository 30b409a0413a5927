/*
 * Shows the image area of a news list item and the overlays on it. It picks one of two layouts
 * from the first styleable attribute: 1 gives the big-picture layout, any other value the
 * left-picture one. bind loads the thumbnail, hides the whole view when there is nothing to show,
 * and stops there when the style is 2. Otherwise the appid decides what a tap on the centre tag
 * does: play the video inline in the ListView, play a live stream once it has started, call the
 * OnCenterClickListener, or act like a tap on the row. Only the big-picture style sizes the view
 * to 16:9 and shows the listen or live badges.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.common.util.DisplayUtils;
import app.base.core.utils.ImageLoaderUtils;
import app.common.ui.utils.TagStyleUtils;

import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;

public class NewsItemCenterView extends RelativeLayout {

    /**
     * Called from the appid 5 centre tap; it may be null, and then that tap does nothing.
     */
    private OnCenterClickListener centerClickListener;
    private RelativeLayout centerTagLayout;
    private TextView picTagView;
    private TextView playTimeView;
    private TextView liveStatusView;
    private LinearLayout liveStartLayout;
    private TextView liveStartIconView;
    private TextView liveStartTimeView;
    private ImageView thumbView;

    /**
     * Read once in init. 1 picks the big-picture layout and enables the aspect ratio and badges; 2
     * makes bind stop after loading the thumbnail.
     */
    private int displayStyle;
    public NewsItemCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NewsItemCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        final TypedArray typed = getContext().obtainStyledAttributes(attrs, R.styleable.NewsItemCenterView);
        displayStyle = typed.getInt(0, 0);
        if (displayStyle == 1) {
            inflate(getContext(), R.layout.view_news_item_style_big_pic_center, this);
        } else {
            inflate(getContext(), R.layout.view_news_item_style_left_pic_center, this);
        }
        typed.recycle();

        thumbView = (ImageView) findViewById(R.id.news_item_thumb);
        centerTagLayout = (RelativeLayout) findViewById(R.id.news_item_center_tag);
        picTagView = (TextView) findViewById(R.id.news_item_center_pic);
        playTimeView = (TextView) findViewById(R.id.news_item_video_play_time);
        liveStatusView = (TextView) findViewById(R.id.news_item_live_status_tag);
        liveStartLayout = (LinearLayout) findViewById(R.id.news_item_ll_live_start_time);
        liveStartIconView = (TextView) findViewById(R.id.news_item_live_start_time_icon);
        liveStartTimeView = (TextView) findViewById(R.id.news_item_live_start_time);

        // Overlays start hidden. The clock icon is set once here because no branch of bind changes
        // it.
        hideTags();
        BgTool.setTextColorAndIcon(getContext(), liveStartIconView, R.string.text_icon_clock, R.color.color_ffffff, true);

    }

    /**
     * Width is the screen width minus two 10dp margins, and height is 9/16 of that. For a 1080px
     * screen where 10dp is 30px: width 1020, singleItem 63.75, params 1020 x 573 after the int
     * cast. The cast needs the parent to have given this view RelativeLayout.LayoutParams.
     */
    private void adjustAspectRatio() {
        float screenWidth = DisplayUtils.getScreenWidth(getContext());
        float leftMargin = getContext().getResources().getDimension(R.dimen.DIMEN_10DP);
        float rightMargin = getContext().getResources().getDimension(R.dimen.DIMEN_10DP);
        float width = (screenWidth - leftMargin - rightMargin);
        float singleItem = width / 16;

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.width = (int) (singleItem * 16);
        layoutParams.height = (int) (singleItem * 9);
        setLayoutParams(layoutParams);
    }

    public interface OnCenterClickListener {
        public void onNewsItemCenterViewCenterClickListener();
    }

    public void setOnNewsItemCenterViewCenterClickListener(OnCenterClickListener l) {
        this.centerClickListener = l;
    }

    public void bind(final NewItem item, final int position, final ListView listView) {

        // Tags are cleared first, so visibility set by an earlier bind of this view does not carry
        // over to the new item.
        hideTags();

        // An empty thumbnail hides the whole view. Appids 5 and 4 are the exception: they stay
        // visible and still go through the image load.
        if (StringUtils.isEmpty(item.getThumb())
                && item.getAppid() != 5
                && item.getAppid() != 4) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }

        ImageLoaderUtils.displayImage(getContext(), item.getThumb(), this.thumbView, R.drawable.card_loading_default_bg, ImageOptionsUtils.getListOptions(10));

        // Style 2 shows only the image, with no tag, no click handling and no badges.
        if (displayStyle == 2) {
            return;
        }

            switch (item.getAppid()) {
                case 4:
                    centerTagLayout.setVisibility(VISIBLE);
                    playTimeView.setVisibility(VISIBLE);
                    BgTool.setTextColorAndIcon(getContext(), picTagView, R.string.text_icon_play, R.color.color_ffffff, true);

                    // With no play time the view is hidden, and the placeholder replaces any
                    // earlier text.
                    if (StringUtils.isEmpty(item.getPalytime())) {
                        playTimeView.setText("--:--");
                        playTimeView.setVisibility(GONE);
                    } else {
                        playTimeView.setText(item.getPalytime());
                    }

                    // A tap with a non-empty video URL first sends requestTj with
                    // AppConfig.TJs[3], then plays the video inside the list row at this position
                    // under R.id.video_container. The final false sits where the live case passes
                    // its live_stat check.
                    centerTagLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StringUtils.isEmpty(item.getVideo())) {
                                CTMediaCloudRequest.getInstance().requestTj(item.getContentid(), item.getAppid(), AppConfig.TJs[3]);
                                IjkVideoPlayerManager.getInstance().listVideoPlayer(listView, R.id.video_container, position, item.getVideo(),"", item.getThumb(), ImageLoader.getInstance(), false);
                            }
                        }
                    });
                    // The centre tag stays only in the big-picture style and only with a video
                    // URL, overriding the VISIBLE set at the top of this case.
                    this.thumbView.setVisibility(VISIBLE);
                    if (!StringUtils.isEmpty(item.getVideo()) && displayStyle == 1) {
                        centerTagLayout.setVisibility(VISIBLE);
                    } else {
                        centerTagLayout.setVisibility(GONE);
                    }
                    break;
                case 11:
                    centerTagLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only a started live item (live_is_start not 0) with a video URL
                            // plays; the last argument is true when live_stat is 4.
                            if (item.getLive_is_start() != 0 && !StringUtils.isEmpty(item.getVideo())) {
                                CTMediaCloudRequest.getInstance().requestTj(item.getContentid(), item.getAppid(), AppConfig.TJs[3]);
                                IjkVideoPlayerManager.getInstance().listVideoPlayer(listView, R.id.video_container, position, item.getVideo(),"", item.getThumb(), ImageLoader.getInstance(), item.getLive_stat() == 4);
                            }
                        }
                    });
                    this.thumbView.setVisibility(VISIBLE);
                    if (!StringUtils.isEmpty(item.getVideo()) && displayStyle == 1) {
                        centerTagLayout.setVisibility(VISIBLE);
                    } else {
                        centerTagLayout.setVisibility(GONE);
                    }
                    break;
                case 5:
                    centerTagLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (centerClickListener != null) {
                                centerClickListener.onNewsItemCenterViewCenterClickListener();
                            }
                        }
                    });
                    break;
                default:
                    // Forwards the tap as a row click. The header count is added so the ListView
                    // sees the same position as a tap on the row itself.
                    centerTagLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listView.performItemClick((View) thumbView.getParent(), position + listView.getHeaderViewsCount(), position + listView.getHeaderViewsCount());
                        }
                    });
            }

        // Runs after the switch. For appid 5 it makes the centre tag visible with the listen icon.
        // For appid 11 it shows the status tag and start-time row, and updateLiveStatus then
        // refines them.
        if (displayStyle == 1) {
            adjustAspectRatio();
            if (item.getAppid() == 5) {
                centerTagLayout.setVisibility(VISIBLE);
                BgTool.setTextColorAndIcon(getContext(), picTagView, R.string.text_icon_listen, R.color.color_ffffff, true);
            } else if (item.getAppid() == 11) {
                liveStatusView.setVisibility(VISIBLE);
                liveStartLayout.setVisibility(VISIBLE);
                BgTool.setTextColorAndIcon(getContext(), picTagView, R.string.text_icon_live, R.color.color_ffffff, true);
                updateLiveStatus(item.getLive_is_start(), item.getLive_starttime());
            }

        }

    }

    /**
     * Colours and labels the status tag by live_is_start. 0 is red with live_status_not_start and
     * the formatted start time, and the start row is hidden when no time is given. 1 is red with
     * live_status_starting, 2 is grey with live_status_started, and any other value hides both the
     * tag and the start row.
     */
    private void updateLiveStatus(int status, String starttime) {
        // mutate() gives this view its own drawable state, so recolouring it does not change other
        // views that share the same background. The cast needs the background to be a
        // GradientDrawable.
        GradientDrawable bgShape = (GradientDrawable) liveStatusView.getBackground().mutate();
        switch (status) {
            case 0x00:
                TagStyleUtils.setDrawableColor(bgShape, getResources().getColor(R.color.color_e84827));
                if (StringUtils.isEmpty(starttime)) {
                    liveStartLayout.setVisibility(GONE);
                } else {
                    liveStartLayout.setVisibility(VISIBLE);
                    liveStatusView.setText(R.string.live_status_not_start);
                    liveStartTimeView.setText(String.format(getResources().getString(R.string.live_status_start_time), starttime));
                }
                break;
            case 0x01:
                liveStartLayout.setVisibility(GONE);
                TagStyleUtils.setDrawableColor(bgShape, getResources().getColor(R.color.color_e84827));
                liveStatusView.setText(R.string.live_status_starting);
                break;
            case 0x02:
                liveStartLayout.setVisibility(GONE);
                TagStyleUtils.setDrawableColor(bgShape, getResources().getColor(R.color.color_797979));
                liveStatusView.setText(R.string.live_status_started);
                break;
            default:
                liveStartLayout.setVisibility(GONE);
                liveStatusView.setVisibility(GONE);
                break;
        }
    }

    /**
     * Hides only the overlays; bind sets the visibility of the view itself separately.
     */
    private void hideTags() {
        centerTagLayout.setVisibility(GONE);
        playTimeView.setVisibility(GONE);
        liveStatusView.setVisibility(GONE);
        liveStartLayout.setVisibility(GONE);
    }

}
