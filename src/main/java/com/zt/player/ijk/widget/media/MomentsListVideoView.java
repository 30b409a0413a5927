/*
 * Specialises the list player for a moments feed: it uses its own layout, replays the clip on
 * completion, invokes the start handler when the video surface is tapped, and hides a cover image
 * shortly after playback starts. The cover ImageView is handed in by IjkVideoPlayerManager before
 * each play.
 */
package com.zt.player.ijk.widget.media;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zt.player.CTUtils;
import com.zt.player.ListIjkVideoView;
import com.zt.player.R;

public class MomentsListVideoView extends ListIjkVideoView {

    private ImageView news_item_pic;

    public MomentsListVideoView(Context context) {
        this(context, null);
    }

    public MomentsListVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentsListVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void changeUIWithComplete() {
        // On completion the views are reset, the position is sought back to zero and the start
        // handler is invoked again, so the clip replays.
        setViewsVisible(VISIBLE, INVISIBLE, GONE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        seekTo(0);
        handleStartBtnClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moments_list_video_layout;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Runs after the base click handling, so a tap on surface_container also triggers the
        // start handler.
        if (v.getId() == R.id.surface_container) {
            handleStartBtnClick();
        }
    }

    @Override
    protected void changeMomentsStart() {
        startButton.setVisibility(INVISIBLE);
        // The cover stays visible for 200 ms after start is signalled, then is set to GONE; with
        // no cover set nothing is scheduled.
        if (news_item_pic != null)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    news_item_pic.setVisibility(GONE);
                }
            }, 200);
    }

    public void setNews_item_pic(ImageView news_item_pic) {
        this.news_item_pic = news_item_pic;
    }

    @Override
    protected void setPausedIcon() {
        // startButton is cast to TextView here and below, so the layout must declare it as a
        // TextView or a subclass.
        CTUtils.setTextColorAndIcon(getContext(), (TextView) startButton, R.string.text_icon_pause2, R.color.color_33ffffff);
    }

    @Override
    protected void setPlayingIcon() {
        CTUtils.setTextColorAndIcon(getContext(), (TextView) startButton, R.string.text_icon_play2, R.color.color_33ffffff);
    }

    @Override
    protected void initView() {
        super.initView();
    }
}
