/*
 * Shows one draggable overlay window that plays a news video, and keeps it alive as a started
 * service. onStartCommand takes a URL and an entity from the intent and rebuilds the window
 * through showFloatingWindow when the URL changes or no window exists; each rebuild releases the
 * previous player and ends its tracking timer first. The fields display, mVideoView, mPlayButton
 * and timerID are shared by the click listeners, the EventBus handler and onDestroy, which ends
 * the timer, releases the player, removes the window and unregisters from EventBus. While the
 * bottom bar is open, a Handler loop refreshes the progress bar about once per second of playback.
 */
package com.drabetro.client.ui.card.floatvideo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drabetro.client.R;
import com.drabetro.client.data.model.NewsItemEntity;
import com.drabetro.client.event.FloatVideoDetailStateEvent;
import com.drabetro.client.event.FloatVideoStateEvent;
import app.core.common.video.VideoPlayerUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.client.utils.Helper.QuickTrackingHelper;
import com.quick.qt.analytics.autotrack.ClickTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/*
* 浮动窗口服务，同时只显示一个新闻视频的小窗
* 通过 Intent 传入要播放的视频 URL 和对应的 NewsItemEntity
* */

public class FloatingWindowService extends Service {
    /*
     * 悬浮窗
     * */
    private View display;

    /*
     * 用于添加、更新和移除悬浮窗
     * */
    private WindowManager windowManager;

    /*
     * 悬浮窗的布局参数，控制尺寸、位置等
     * */
    private WindowManager.LayoutParams layoutParams;

    /*
     * 当前播放的视频地址
     * */
    private String url = "";

    /*
     * 视频播放器
     * */
    protected VideoView mVideoView;

    /*
     * 当前新闻的实体类
     * */
    private NewsItemEntity entity;
    /*
    * 为了方便关闭定时器，把每次启动定时器时候返回的定时器事件的 ID 保存起来，方便关闭
    * */
    private String timerID;
    /*
    * 控制视频的播放和暂停的图标
    * */
    private ImageView mPlayButton;

    /*
     * 进度条
     * */
    protected ProgressBar mBottomProgress;

    /**
     * Built while the service is constructed on the main thread, so progress callbacks run on the
     * main thread and may touch views.
     */
    private Handler mHandler = new Handler();

    /*
     * 是否正在更新进度的标识
     * */
    private boolean mIsStartProgress;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * With a null entity no timer is started, so timerID keeps whatever value it held before.
     */
    private void eventTimerStart() {
        if (entity != null) {
            timerID = QuickTrackingHelper.eventTimerStart(this, entity);
        }
    }

    /**
     * Clears the ID after ending, so later pause or resume calls no longer refer to the timer that
     * was ended.
     */
    private void eventTimerEnd() {
        QuickTrackingHelper.eventTimerEnd(timerID);
        timerID = "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FloatVideoStateEvent event) {
        // Only a playing video is paused here; a video that is already paused or has no player is
        // left as is.
        if (event == null) {
            return;
        }
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                // 暂停播放
                mVideoView.pause();
                mPlayButton.setSelected(false);
                QuickTrackingHelper.eventTimerPause(timerID);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        /*
        * 初始化 layoutParams 参数，windowManager 是窗口管理类，实现窗口的显示和隐藏
        * layoutParams，它用于记录显示窗口类的布局的各参数， xy 坐标，宽高
        * */
        layoutParams = new WindowManager.LayoutParams();
        // From Android O onward overlay windows must use TYPE_APPLICATION_OVERLAY; older versions
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.gravity =  Gravity.LEFT | Gravity.TOP;
        // NOT_TOUCH_MODAL passes touches outside the window to the app beneath, and NOT_FOCUSABLE
        // leaves key input with that app.
        layoutParams.flags =  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width =  getResources().getDimensionPixelOffset(R.dimen.qb_px_300);
        layoutParams.height =  getResources().getDimensionPixelOffset(R.dimen.qb_px_169);
        //以屏幕左上角为坐标原点，设置X方向偏移量
        layoutParams.x = 300;
        //设置Y方向偏移量，屏幕高度的一半再往下偏移 qb_px_89
        layoutParams.y = windowManager.getDefaultDisplay().getHeight() / 2
                + getResources().getDimensionPixelOffset(R.dimen.qb_px_89);
    }

    /*
    * 接收到新的 URL 要播放之后，需要执行的代码
    * */

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //通过意图添加要播放的url与新闻实体类
        if (intent == null) {
            // A null intent carries no URL or entity, so the current window is left unchanged.
            return super.onStartCommand(intent, flags, startId);
        }
        String newUrl = intent.getStringExtra("url");
        // The entity is replaced even when the URL is unchanged, so the detail button opens the
        // newest entity, but the running timer keeps the old one.
        entity = (NewsItemEntity) intent.getSerializableExtra("entity");
        // 地址变化时才重新创建小窗
        if (newUrl != null && (!newUrl.equals(url) || display == null)) {
            url = newUrl;
            showFloatingWindow();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /*
     * 显示小窗
     * */
    private void showFloatingWindow() {
        // Without overlay permission nothing is inflated or added, and the fields keep their
        // previous values.
        if (Settings.canDrawOverlays(this)) {
            /*
             * LayoutInflater 布局加载器
             * */
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            /*
             * 移除之前已经显示的视频悬浮窗
             * */
            if (windowManager != null) {
                if (display != null) {
                    // Removes the previous window and releases its player first, so only one
                    // floating video exists at a time.
                    windowManager.removeView(display);
                    mVideoView.release();
                    // Ended before eventTimerStart assigns a new timerID, so the previous video's
                    // timer is not left open.
                    eventTimerEnd();
                }
            }
            /*
             * 根据布局 xml 布局文件，填充成View
             * */
            display = layoutInflater.inflate(R.layout.video_display, null);

            /*
             * 创建视频播放器
             * */
            mVideoView = new VideoView(this);
            /*
             * 设置视频的缩放模式
             * */
            mVideoView.setScreenScaleType(3);
            /*
             * 播放器回到空闲状态时，把它从父布局中移除
             * */
            mVideoView.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    if (playState == BaseVideoView.STATE_IDLE) {
                        //将 VIEW 从它的父布局中脱离开来
                        VideoPlayerUtils.removeFromParent(mVideoView);
                    }

                }
            });
            mVideoView.setUrl(url);
            /*
             * videoplayer_frame 是视频显示的容器
             * */
            FrameLayout frameLayout = (display).findViewById(R.id.videoplayer_frame);
            // The player is placed in its container before start and before the window is added to
            // the WindowManager.
            frameLayout.addView(mVideoView);
            mVideoView.start();
            eventTimerStart();

            // 显示悬浮窗的窗体
            /*
             * 在 Service 中需要用 windowManager 的 addView 方法把悬浮窗显示出来
             * */
            windowManager.addView(display , layoutParams);
            /*
             * 底部控制
             * */
            FrameLayout bottomContainer = display.findViewById(R.id.bottom_container);
            //悬浮窗关闭按钮
            display.findViewById(R.id.iv_video_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stopSelf leads to onDestroy, which removes the window and releases the
                    // player.
                    stopSelf();
                    ClickTracker.trackViewOnClick(v);
                }
            });

            /*
             * 播放按钮的点击事件
             * */
            mPlayButton = display.findViewById(R.id.iv_play);
            // Selected means playing; the new video has just been started, so the button starts in
            // that state.
            mPlayButton.setSelected(true);
            mPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVideoView.isPlaying()) {
                        mVideoView.pause();
                        mPlayButton.setSelected(false);
                        QuickTrackingHelper.eventTimerPause(timerID);
                    } else {
                        mVideoView.resume();
                        mPlayButton.setSelected(true);
                        QuickTrackingHelper.eventTimerResume(timerID);
                        // Resuming hides the bottom bar and stops the progress loop, because the
                        // bar only shows while the user has opened it.
                        bottomContainer.setVisibility(View.GONE);
                        stopProgress();

                        // 发送event 更改播放器状态
                        EventBus.getDefault().post(new FloatVideoDetailStateEvent());
                    }

                    ClickTracker.trackViewOnClick(v);
                }
            });

            /*
             * 视频播放控制的底部进度条
             * */
            mBottomProgress = display.findViewById(R.id.bottom_progress);
            // 让悬浮窗可以在布局内移动
            display.setOnTouchListener(new FloatingOnTouchListener());

            // The touch listener returns false for small movements, so only a tap, and not a drag,
            // reaches this click handler.
            display.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 底部控制栏隐藏时点击显示，3 秒后仍在播放则自动隐藏
                    if (bottomContainer.getVisibility() == View.GONE) {
                        bottomContainer.setVisibility(View.VISIBLE);
                        startProgress();
                        // After 3000 ms the bar is hidden only if the video is still playing, so a
                        // paused video keeps its controls on screen.
                        new Handler().postDelayed(() -> {
                            //如果不是在播放状态则不自动消失
                            if (mVideoView.isPlaying()) {
                                bottomContainer.setVisibility(View.GONE);
                            }
                        } , 3000);
                    }

                    ClickTracker.trackViewOnClick(v);
                }
            });

            display.findViewById(R.id.iv_video_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // A Service context has no task of its own, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityUtils.startDetailActivity(FloatingWindowService.this, intent, entity);
                    // Opening the detail screen also closes the floating window through onDestroy.
                    stopSelf();

                    ClickTracker.trackViewOnClick(v);
                }
            });
        }
    }

    /*
     * 开始更新进度
     * */
    public void startProgress() {
        // The flag stops a second copy of mShowProgress from being posted, which would update the
        // bar twice as often.
        if (mIsStartProgress) return;
        mHandler.post(mShowProgress);
        mIsStartProgress = true;
    }

    /*
     * 停止更新进度
     * */
    public void stopProgress() {
        if (!mIsStartProgress) return;
        // Removes only the next scheduled run; a run that is already executing still finishes.
        mHandler.removeCallbacks(mShowProgress);
        mIsStartProgress = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventTimerEnd();
        // Releases the player and removes the window before EventBus unregistration, so no state
        // event arrives partway through teardown.
        release();
        EventBus.getDefault().unregister(this);
    }

    /*
         * 释放播放器代码
         * */
    private void release() {
        mVideoView.release();
        windowManager.removeView(display);
        // Resetting url makes a later start with the same URL build a new window.
        url = "";
    }

    /* 每隔 1s 刷新更新进度 */
    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            if (mVideoView.isPlaying()) {
                // Waits until the next whole second of playback, scaled by speed: at pos 4350 and
                // speed 1.0 the delay is 650 ms, at speed 2.0 it is 325 ms.
                mHandler.postDelayed(this, (long) ((1000 - pos % 1000) / mVideoView.getSpeed()));
            } else {
                // The loop ends itself when playback stops, and the flag is cleared so
                // startProgress can post it again.
                mIsStartProgress = false;
            }
        }
    };

    /*
     * 设置视频播放进度
     * */
    private int setProgress() {
        long position = mVideoView.getCurrentPosition();
        long duration = mVideoView.getDuration();
        // Position and duration are in milliseconds and cast to int, so the returned position
        // drives the delay in mShowProgress.
        handleSetProgress((int) duration, (int) position);
        return (int) position;
    }

    /*
     * 进度更新的操作，设置播放进度和缓冲进度
     * */
    public void handleSetProgress(int duration, int position) {
        if (duration > 0) { // 避免除以0
            //更新进度
            int pos = (int) ((position * 1.0 / duration) * mBottomProgress.getMax());
            mBottomProgress.setProgress(pos);
        }
        // 更新缓冲进度
        int percent = mVideoView.getBufferedPercentage();
        // A buffered percentage of 95 or more fills the secondary bar to its maximum.
        if (percent >= 95) { //解决缓冲进度不能100%问题
            mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
        } else {
            // Multiplying by 10 maps 0 to 94 percent onto 0 to 940.
            mBottomProgress.setSecondaryProgress(percent * 10);
        }
    }

    /*
     * 让小窗能根据滑动事件移动位置的 OnTouch 监听
     * */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        /*上一次的触摸坐标*/
        private int x;
        /**
         * x and y hold the last raw integer position and are used to work out how far each move
         * went.
         */
        private int y;
        /**
         * beginX and beginY keep the touch-down point, and lastX and lastY keep the latest point;
         * together they tell a tap from a drag.
         */
        private float lastX = 0, lastY = 0, beginX = 0, beginY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            /*
             * 处理手势事件
             * */
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // All three coordinate pairs start at the touch-down point, so a touch with no
                    // move counts as a tap.
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();

                    lastX = event.getRawX();
                    lastY = event.getRawY();

                    beginX = event.getRawX();
                    beginY = event.getRawY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    // Each move shifts the window by the change since the last event: from (500,
                    // 800) to (520, 790) adds 20 to layoutParams.x and subtracts 10 from
                    // layoutParams.y.
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    // Applies the new offset to the overlay window that is already shown, through
                    // the same layoutParams that addView used.
                    windowManager.updateViewLayout(v, layoutParams);
                    lastX = (int) event.getRawX();//把本次滑动的坐标记录为X坐标
                    lastY = (int) event.getRawY();//把本次滑动的坐标记录为Y坐标
                    break;

                case MotionEvent.ACTION_UP:
                    //判断最后的坐标和ActionDown的坐标是否一致
                    if (Math.abs(lastX - beginX) < 10 && Math.abs(lastY - beginY) < 10) {
                        return false; //处理点击事件
                    }else {
                        return true; //自己处理点击事件
                    }
            }

            // Returning false on ACTION_DOWN lets the clickable view take the gesture through its
            // own touch handling, so later move and up events still arrive.
            return false;
        }
    }
}
