/*
 * A RelativeLayout that shows a news item's thumbnail with up to three status overlays (a left
 * badge, a center play button and a right badge), styled by the item type and by a layout style
 * read from XML. Construction inflates the layout, reads viewStyle and thumbIndex, and sizes the
 * root either as a 16:9 large image or as a 4:3 tile one third of the row wide. bind restores
 * overlay visibility and default sizes, loads the thumbnail with Glide, then dispatches on the
 * item's appid to one show*Status method that hides or styles the overlays. The video and live
 * center buttons start playback through IjkVideoPlayerManager inside the given RecyclerView, and
 * the audio button either controls or starts FiveAudioPlayService.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.service.FiveAudioPlayService;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.common.DeviceUtils;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FiveNewsItemCenterView extends RelativeLayout {
    // 直播状态
    protected TextView leftStatusView;
    // 视频、音频、直播播放按钮
    protected TextView centerStatusView;
    // 视频时长，投票状态，直播时间，直播状态，右侧图标
    protected TextView rightStatusView;
    // 图集图片数，视频时长
    protected TextView rightStatusNumView;
    // rightStatusView布局
    protected View rightStatusLayout;

    protected ImageView picView;

    protected int viewStyle;//0 大图 1 小图 2 小图（无图时隐藏）
    /**
     * Index into the item's thumbs list, used when FiveNewsItemUtils.getNewsItemStyle returns 0.
     * In viewStyle 1 only a view with thumbIndex 2 keeps its right badge.
     */
    protected int thumbIndex;
    /**
     * Pixel sizes filled in by initAttributes: cornerMargin is subtracted on both sides of the
     * screen width, spacing is the gap between small tiles, and smallSpacing pads the circular
     * right icon.
     */
    protected int cornerMargin;
    protected int spacing;
    protected int smallSpacing;

    public FiveNewsItemCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveNewsItemCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Pixel sizes are computed before the switch below because the root size depends on them.
     * getLayoutId is called from the constructor, so an override runs before the subclass's own
     * fields are initialised.
     */
    protected void initAttributes(AttributeSet attrs) {
        cornerMargin = dpToPixels(15);
        spacing = dpToPixels(5);
        smallSpacing = dpToPixels(3);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FiveNewsItemCenterView);
        // Attributes are read by position in the styleable array: position 1 is viewStyle and
        // position 0 is thumbIndex, and both default to 0.
        viewStyle = ta.getInt(1, 0);
        thumbIndex = ta.getInt(0, 0);
        ta.recycle();
        // The inflated layout must contain every id looked up below, because bind uses these views
        // without null checks.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        picView = (ImageView) findViewById(R.id.news_item_pic);
        leftStatusView = (TextView) findViewById(R.id.news_item_status_left);
        centerStatusView = (TextView) findViewById(R.id.news_item_status_center);
        rightStatusView = (TextView) findViewById(R.id.news_item_status_right);
        rightStatusLayout = findViewById(R.id.news_item_status_right_layout);
        rightStatusNumView = (TextView) findViewById(R.id.news_item_status_right_num);
        //初始化大小
        View root = findViewById(R.id.news_item_center_root);
        // The cast requires the root's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
        switch (viewStyle) {
            case 0://大图
                // Worked example: screen 1080px, cornerMargin 45px, width 990, height 990*9/16 =
                // 556 after integer division.
                layoutParams.width = DeviceUtils.getScreenWidth(getContext()) - cornerMargin * 2;
                layoutParams.height = layoutParams.width * 9 / 16;
                break;
            case 1://小图
            case 2:
                // Two gaps separate three tiles. Worked example: (1080 - 90 - 30) / 3 = 320 wide
                // and 240 high. Any other viewStyle leaves the inflated size as it is.
                layoutParams.width = (DeviceUtils.getScreenWidth(getContext()) - cornerMargin * 2 - spacing * 2) / 3;
                layoutParams.height = layoutParams.width * 3 / 4;
                break;
        }
        root.setLayoutParams(layoutParams);
    }

    /**
     * Views are recycled, so each call first restores visibility and the right text size before
     * the type-specific code hides things again. footer may be null, and then the play buttons
     * report and play nothing.
     */
    public void bind(final RecyclerViewWithHeaderFooter footer, final NewItem item, final RecyclerView.ViewHolder viewHolder) {
        setVisibility(View.VISIBLE);
        leftStatusView.setVisibility(VISIBLE);
        centerStatusView.setVisibility(VISIBLE);
        rightStatusLayout.setVisibility(VISIBLE);
        rightStatusNumView.setVisibility(GONE);
        setRightTextSize(true);
        // Style 2 hides the whole view when there is no main thumbnail, but binding still
        // continues.
        if (viewStyle == 2 && TextUtils.isEmpty(item.getThumb())) {
            setVisibility(View.GONE);
        }
        if (viewStyle == 1 && thumbIndex != 2) {
            rightStatusLayout.setVisibility(GONE);
        }
        List<String> thumbs = item.getThumbs();
        String url;
        // Items of news style 0 take the thumbnail at thumbIndex. A null list or an index past its
        // end gives a null url, which is still passed to Glide.
        if (FiveNewsItemUtils.getNewsItemStyle(item) == 0) {
            if (thumbs != null && thumbIndex < thumbs.size()) {
                url = thumbs.get(thumbIndex);
            } else {
                url = null;
            }
        } else {
            url = item.getThumb();
        }
        // DATA caches the original downloaded data on disk rather than the resized result.
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).into(picView);
        // Video and live change the center icon's size and padding, so both are reset to defaults
        // before every dispatch.
        centerStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(26));
        centerStatusView.setPadding(0, 0, 0, 0);
        // An unknown appid hides all three overlays.
        switch (item.getAppid()) {
            case 2://图集
                showGalleryStatus(item);
                break;
            case 5://音频
                showAudioStatus(item);
                break;
            case 8://投票
                showVoteStatus(item);
                break;
            case 11://直播
                showLiveStatus(footer, item, viewHolder);
                break;
            case 4://视频
                showVideoStatus(footer, item, viewHolder);
                break;
            default:
                leftStatusView.setVisibility(GONE);
                rightStatusLayout.setVisibility(GONE);
                centerStatusView.setVisibility(GONE);
                break;
        }
    }

    protected int getLayoutId() {
        return R.layout.five_view_news_item_style_center;
    }

    /**
     * Looks up a dimen resource named DIMEN_<dp>DP by name, so dpToPixels(15) reads DIMEN_15DP. A
     * value with no such resource gives id 0, the lookup throws, and the method returns 0.
     */
    protected int dpToPixels(int dp) {
        Context context = getContext();
        Resources resources = context.getResources();
        int id = resources.getIdentifier("DIMEN_" + dp + "DP", "dimen", context.getPackageName());
        try {
            return resources.getDimensionPixelSize(id);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 音频
     */
    protected void showAudioStatus(final NewItem item) {
        // In the large style the right badge is hidden, and the play button stays only when there
        // is an audio url. The icon and click listener are set either way.
        leftStatusView.setVisibility(GONE);
        switch (viewStyle) {
            case 0:
                rightStatusLayout.setVisibility(GONE);
                if (TextUtils.isEmpty(item.getAudio_url())) {
                    centerStatusView.setVisibility(GONE);
                }
                setCenterIcon(R.string.text_icon_five_audio);
                centerStatusView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playAudio(item);
                    }
                });
                break;
            // Small styles show the audio glyph in the circular right badge instead of a center
            // button.
            case 1:
            case 2:
                centerStatusView.setVisibility(GONE);
                setCircleRightIcon(R.string.text_icon_five_audio);
                break;
        }
    }

    /**
     * 图集
     */
    protected void showGalleryStatus(final NewItem item) {
        leftStatusView.setVisibility(GONE);
        centerStatusView.setVisibility(GONE);
        // A count of 0 shows only the circular gallery icon. Otherwise the icon and the count
        // share a rectangle background built with a 90dp value.
        if (item.getThumbs_view_count() == 0) {
            setCircleRightIcon(R.string.text_icon_five_gallery);
        } else {
            BgTool.setTextColorAndIcon(getContext(), rightStatusView, R.color.color_ffffff,
                    getResources().getString(R.string.text_icon_five_gallery), true);
            rightStatusNumView.setVisibility(VISIBLE);
            rightStatusNumView.setText("" + item.getThumbs_view_count());
            rightStatusLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(dpToPixels(90),
                    getResources().getColor(R.color.color_68000000)));
        }
    }

    /**
     * 直播
     */
    protected void showLiveStatus(final RecyclerViewWithHeaderFooter footer, final NewItem item, final RecyclerView.ViewHolder viewHolder) {
        // In the large style the live button is hidden when there is no video url. Its click sends
        // a statistics request with TJs[3], then plays in the row's video_container, passing true
        // only when live_stat is 4. setLiveStatus runs for every style.
        switch (viewStyle) {
            case 0:
                if (TextUtils.isEmpty(item.getVideo())) {
                    centerStatusView.setVisibility(GONE);
                }
                setCenterIcon(R.string.text_icon_five_live);
                centerStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(29));
                centerStatusView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (footer != null) {
                            CTMediaCloudRequest.getInstance().requestTj(item.getContentid(), item.getAppid(), AppConfig.TJs[3]);
                            // The position is read at click time, so it follows changes made to
                            // the adapter after bind.
                            int position = viewHolder.getAdapterPosition();
                            IjkVideoPlayerManager.getInstance().recyclerViewVideoPlayer(footer, R.id.video_container, position,
                                    item.getVideo(), item.getTitle(), item.getThumb(),
                                    ImageLoader.getInstance(), item.getLive_stat() == 4);
                        }
                    }
                });
                break;
            case 1:
            case 2:
                centerStatusView.setVisibility(GONE);
                leftStatusView.setVisibility(GONE);
                break;
        }
        setLiveStatus(item);
    }

    /**
     * 视频区显示样式
     */
    protected void showVideoStatus(final RecyclerViewWithHeaderFooter footer, final NewItem item, final RecyclerView.ViewHolder viewHolder) {
        // In the large style the center play button and a right duration badge are used. Small
        // styles show a play glyph, with the duration when there is one.
        leftStatusView.setVisibility(GONE);
        switch (viewStyle) {
            case 0:
                if (TextUtils.isEmpty(item.getVideo())) {
                    centerStatusView.setVisibility(GONE);
                }
                // When the play time is empty the badge is hidden, but its text is still set
                // below.
                if (TextUtils.isEmpty(item.getPalytime())) {
                    rightStatusLayout.setVisibility(GONE);
                }
                setCenterIcon(R.string.text_icon_five_video);
                // The left padding shifts the video glyph only; bind resets padding to 0 for the
                // other types.
                centerStatusView.setPadding(dpToPixels(5), 0, 0, 0);
                centerStatusView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (footer != null) {
                            CTMediaCloudRequest.getInstance().requestTj(item.getContentid(), item.getAppid(), AppConfig.TJs[3]);
                            int position = viewHolder.getAdapterPosition();
                            IjkVideoPlayerManager.getInstance().recyclerViewVideoPlayer(footer, R.id.video_container, position,
                                    item.getVideo(), item.getTitle(), item.getThumb(), ImageLoader.getInstance(), false);
                        }
                    }
                });
                rightStatusView.setText(item.getPalytime());
                setRightTextSize(false);
                centerStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixels(28));
                rightStatusLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(dpToPixels(100),
                        getResources().getColor(R.color.color_68000000)));
                break;
            case 1:
            case 2:
                centerStatusView.setVisibility(GONE);
                int padding = dpToPixels(20);
                int bacColor = getResources().getColor(R.color.color_68000000);
                // Without a duration a circular play icon is shown. With one, the icon and the
                // time sit in a padded rectangle.
                if (TextUtils.isEmpty(item.getPalytime())) {
                    setCircleRightIcon(R.string.text_icon_play);
                } else {
                    BgTool.setTextColorAndIcon(getContext(), rightStatusView, R.color.color_ffffff,
                            getResources().getString(R.string.text_icon_play), true);
                    rightStatusNumView.setVisibility(VISIBLE);
                    rightStatusNumView.setText("" + item.getPalytime());
                    rightStatusLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(padding, bacColor));
                    rightStatusLayout.setPadding(dpToPixels(5), dpToPixels(3), dpToPixels(6), dpToPixels(3));
                }
                break;
        }
    }

    /**
     * 投票区显示样式
     */
    protected void showVoteStatus(final NewItem item) {
        // Vote status 1 uses the theme gradient, while 0 and 2 use the grey gradient with their
        // own text. Any other value hides the badge, but the grey background is still applied.
        centerStatusView.setVisibility(GONE);
        leftStatusView.setVisibility(GONE);
        setRightTextSize(false);
        int[] colors;
        switch (item.getVote_status()) {
            case 2:
                colors = new int[]{getResources().getColor(R.color.color_aaa8a8), getResources().getColor(R.color.color_474646)};
                rightStatusView.setText(R.string.is_end);
                break;
            case 1:
                colors = TemplateManager.getGradientThemeColor(getContext());
                rightStatusView.setText(R.string.is_on);
                break;
            case 0:
                colors = new int[]{getResources().getColor(R.color.color_aaa8a8), getResources().getColor(R.color.color_474646)};
                rightStatusView.setText(R.string.not_start);
                break;
            default:
                colors = new int[]{getResources().getColor(R.color.color_aaa8a8), getResources().getColor(R.color.color_474646)};
                rightStatusLayout.setVisibility(GONE);
                break;
        }
        GradientDrawable gradientDrawable = ShapeUtils.createRectangleGradientDrawable(
                dpToPixels(20), colors, GradientDrawable.Orientation.LEFT_RIGHT);
        rightStatusLayout.setBackground(gradientDrawable);
    }

    /**
     * The item is compared with the service's static playingItem using equals. A match posts
     * EBAudioVoiceActionEntity(2, 101) on EventBus instead of restarting playback. putExtra with
     * an object only compiles if NewItem is Serializable or Parcelable.
     */
    public void playAudio(NewItem newItem) {
        NewItem item = FiveAudioPlayService.playingItem;
        // 当前正在播放同一条音频时发送控制事件，否则启动播放服务
        if (item != null && item.equals(newItem)) {
            EventBus.getDefault().post(new EBAudioVoiceActionEntity(2, 101));
        } else {
            Intent intent = new Intent(getContext(), FiveAudioPlayService.class);
            intent.putExtra("newItem", newItem);
            getContext().startService(intent);
        }
    }

    /**
     * 设置中间图标
     */
    protected void setCenterIcon(int text) {
        // A 50dp circle with the same color at both ends gives a solid round background behind the
        // center glyph.
        BgTool.setTextColorAndIcon(getContext(), centerStatusView, text, R.color.color_ffffff, true);
        int size = dpToPixels(50);
        int bgColor = getResources().getColor(R.color.color_66000000);
        centerStatusView.setBackground(ShapeUtils.createCircleGradientDrawable(size, size, new int[]{bgColor, bgColor}, GradientDrawable.Orientation.LEFT_RIGHT));
    }

    /**
     * A 20dp solid circle behind the right glyph, padded by smallSpacing on every side.
     */
    protected void setCircleRightIcon(int text) {
        int size = dpToPixels(20);
        int bgColor = getResources().getColor(R.color.color_68000000);
        BgTool.setTextColorAndIcon(getContext(), rightStatusView, R.color.color_ffffff, getResources().getString(text), true);
        rightStatusLayout.setPadding(smallSpacing, smallSpacing, smallSpacing, smallSpacing);
        rightStatusLayout.setBackground(ShapeUtils.createCircleGradientDrawable(size, size, new int[]{bgColor, bgColor}, GradientDrawable.Orientation.LEFT_RIGHT));
    }

    /**
     * live_is_start 1 is live, 0 is not started and 2 is ended. The large style shows the state in
     * the left badge (for not started, the right badge holds the start time). Small styles put the
     * state text in the right badge, and any other value hides both badges.
     */
    protected void setLiveStatus(final NewItem item) {
        final int colorBegin = getResources().getColor(R.color.color_aaa8a8);
        final int colorEnd = getResources().getColor(R.color.color_474646);
        float padding = dpToPixels(20);
        GradientDrawable drawable = ShapeUtils.createRectangleGradientDrawable(padding, getResources().getColor(R.color.color_666666));
        setRightTextSize(false);
        switch (item.getLive_is_start()) {
            case 1://直播中
                GradientDrawable liveDrawable = ShapeUtils.createRectangleGradientDrawable(padding, TemplateManager.getGradientThemeColor(getContext()), GradientDrawable.Orientation.LEFT_RIGHT);
                if (viewStyle == 0) {
                    leftStatusView.setBackground(liveDrawable.mutate());
                    leftStatusView.setText(R.string.live_in);
                    rightStatusLayout.setVisibility(GONE);
                } else {
                    rightStatusView.setText(R.string.live_in);
                    rightStatusLayout.setBackground(liveDrawable.mutate());
                }
                break;
            case 0://未开始
                if (viewStyle == 0) {
                    leftStatusView.setText(R.string.not_start);
                    leftStatusView.setBackground(drawable.mutate());
                    rightStatusView.setText(item.getLive_starttime());
                } else {
                    rightStatusView.setText(R.string.not_start);
                }
                rightStatusLayout.setBackground(drawable.mutate());
                break;
            case 2://已结束
                if (viewStyle == 0) {
                    leftStatusView.setText(R.string.watch_back);
                    leftStatusView.setBackground(drawable.mutate());
                    rightStatusLayout.setVisibility(GONE);
                } else {
                    rightStatusView.setText(R.string.watch_back);
                    rightStatusLayout.setBackground(drawable.mutate());
                }
                break;
            default:
                leftStatusView.setVisibility(GONE);
                rightStatusLayout.setVisibility(GONE);
                break;
        }
    }

    /**
     * 13dp suits the icon glyphs that bind uses by default, and 10dp is for text badges such as
     * durations, vote states and live states.
     */
    protected void setRightTextSize(boolean small) {
        int size = dpToPixels(small ? 13 : 10);
        rightStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
