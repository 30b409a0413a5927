/*
 * Displays start-up advertisements: a single StartAdEntity through bindData, or a timed sequence
 * of them through bindGroupData and showAdSingle. Each ad appears as a poster image scaled to
 * screen width, or as a muted, autoplaying BaseVideoView driven by a TikTokController, above a
 * logo strip whose height is fitted to the space the poster leaves. Load results and ad clicks go
 * to the AdShowInterface and are skipped while none is set. The Handler that advances a group and
 * the shared video player are stopped by performAdClick and destroy, and destroy also detaches the
 * interface.
 */
package com.drabetro.client.view.advertisement;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabetro.client.R;
import com.drabetro.client.data.MainRequest;
import com.drabetro.client.data.model.StartAdEntity;
import com.drabetro.client.databinding.StartAdViewBinding;
import com.drabetro.cloud.tiktok.controller.TikTokController;
import com.drabetro.client.player.ThumbView;
import com.drabetro.client.utils.ViewUtils;
import com.drabetro.common.DeviceUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.base.Params;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.List;

import xyz.doikki.videoplayer.player.BaseVideoView;

public class StartAdView extends FrameLayout implements BaseVideoView.OnStateChangeListener {
    /**
     * Inflated once in initView, so every bind reuses the same child views and overwrites the
     * listeners and visibility left by an earlier bind.
     */
    private StartAdViewBinding binding;
    /**
     * Null until setAdShowInterface is called. Load reports and clicks are skipped while it is
     * null, and destroy sets it back to null.
     */
    private AdShowInterface adShowInterface;
    /**
     * Holds only the Handler from the latest showAdSingle call. Each earlier handler's single
     * runnable has already run by then, so clearing this one stops the whole group chain.
     */
    private Handler handler;
    /**
     * The literal 130 is replaced in initView by the qb_px_130 dimension in pixels. It is the
     * smallest height the logo strip may be given.
     */
    private int minLogoBgHeight = 130;
    /**
     * Lets an ad act on only one click. It is reset to false at the start of bindData, but not
     * between the ads of a group.
     */
    private boolean adClicked;

    public StartAdView(Context context) {
        super(context);
        initView(context);
    }

    public StartAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setAdShowInterface(AdShowInterface adShowInterface) {
        this.adShowInterface = adShowInterface;
    }

    private void initView(Context context) {
        // Read before any bind, so the poster sizing callbacks compare real pixels, not the raw
        // literal.
        minLogoBgHeight = context.getResources().getDimensionPixelSize(R.dimen.qb_px_130);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = StartAdViewBinding.inflate(inflater);
        this.addView(binding.getRoot());
        ViewUtils.setBackground(context, binding.llAdJump2, 0, R.color.black_90, R.color.black_90, 28, 0);
    }

    public void bindData(final StartAdEntity entity) {
        if (entity == null) return;
        adClicked = false;
        // The jump button appears only when the ad has a postId, because performAdClick ignores
        // ads without one.
        if (StringUtils.isEmpty(entity.postId)) {
            binding.llAdJump2.setVisibility(GONE);
        } else {
            binding.llAdJump2.setVisibility(VISIBLE);
            binding.llAdJump2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    performAdClick(entity);
                    ClickTracker.trackViewOnClick(view);
                }
            });
        }

        // The poster is always clickable, but without a postId its click only reaches
        // ClickTracker.
        binding.ivPosterAutoRollImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performAdClick(entity);
                ClickTracker.trackViewOnClick(v);
            }
        });
        // Reports this ad's adId and creativeId as soon as it is bound, before its image or video
        // has loaded.
        MainRequest.getInstance(getContext()).startAdGroupStat(entity.adId, entity.creativeId);
        binding.tvAdvertiser.setText(!StringUtils.isEmpty(entity.advertiser) ? entity.advertiser : "");

        // model 0 is the image ad, and every other value takes the video branch below.
        if (entity.model == 0) {
            binding.videoView.setVisibility(GONE);
            Glide.with(getContext()).load(entity.thumbBottom).into(binding.ivLogo);
            String showUrl = entity.showUrl;
            // When showUrls has entries, its first entry replaces showUrl, and this method loads
            // only that one.
            if (entity.showUrls != null && entity.showUrls.size() > 0) {
                showUrl = entity.showUrls.get(0);
            }
            Glide.with(getContext()).load(showUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            int intrinsicWidth = resource.getIntrinsicWidth();
                            int intrinsicHeight = resource.getIntrinsicHeight();
                            // The poster view gets the entity only once the image is ready, so it
                            // stays hidden if the load fails.
                            binding.ivPosterAutoRollImg.bindData(entity);
                            binding.ivPosterAutoRollImg.setVisibility(VISIBLE);
                            if (adShowInterface != null) adShowInterface.isAdLoaded(true);
                            // the poster is at most 16:9 (height:width) of the screen width
                            int maxHeight = DeviceUtils.getScreenWidth(getContext()) * 16 / 9;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivPosterAutoRollImg.getLayoutParams();
                            layoutParams.width = DeviceUtils.getScreenWidth(getContext());
                            // The height follows the image's aspect ratio at full screen width,
                            // capped at maxHeight. Example: a 1080 px wide screen gives maxHeight
                            // 1920. A 750x1334 image gives 1080*1334/750 = 1920 after integer
                            // division and is kept, while a 750x1500 image gives 2160 and is cut
                            // to 1920.
                            layoutParams.height = layoutParams.width * intrinsicHeight / intrinsicWidth <= maxHeight ? layoutParams.width * intrinsicHeight / intrinsicWidth : maxHeight;
                            // change is true when the poster would leave less than minLogoBgHeight
                            // for the logo strip, and then the strip keeps its inflated height.
                            // Example: on a 2340 px high screen a 1920 px poster leaves 420 px,
                            // which becomes the strip height whenever 420 is at least
                            // minLogoBgHeight.
                            boolean change = layoutParams.height > DeviceUtils.getScreenHeight(getContext()) - minLogoBgHeight ? true : false;
                            if (!change)
                                setLogoLayoutParams((DeviceUtils.getScreenHeight(getContext()) - layoutParams.height));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (adShowInterface != null) adShowInterface.isAdLoaded(false);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } else {
            // A new controller and thumbnail overlay are built on each bind. Taps on the video go
            // through the same performAdClick guard as the poster.
            final TikTokController controller = new TikTokController(getContext());
            controller.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performAdClick(entity);
                    ClickTracker.trackViewOnClick(v);
                }
            });
            ThumbView thumbView = new ThumbView(getContext());
            // The still shown before playback uses showUrl, not showUrls.
            thumbView.setThumb(entity.showUrl);
            controller.addControlComponent(thumbView);
            binding.videoView.setVisibility(VISIBLE);
            binding.videoView.setVideoController(controller);
            binding.ivAdVolume.setVisibility(VISIBLE);
            binding.videoView.setUrl(entity.videoUrl);
            binding.videoView.setScreenScaleType(3);
            // Playback always starts muted, and the volume icon below toggles it.
            binding.videoView.setMute(true);
            binding.videoView.start();
            Glide.with(getContext()).load(entity.thumbBottom).into(binding.ivLogo);
            // For video, load success or failure arrives through onPlayStateChanged instead of a
            // Glide callback.
            binding.videoView.addOnStateChangeListener(this);
            binding.ivAdVolume.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon is picked from isMute() read after the toggle, so it always matches
                    // the player's current state.
                    binding.videoView.setMute(!binding.videoView.isMute());
                    if (binding.videoView.isMute()) {
                        binding.ivAdVolume.setImageResource(R.mipmap.icon_ad_video_mute);
                    } else {
                        binding.ivAdVolume.setImageResource(R.mipmap.icon_ad_video_volume);
                    }
                    ClickTracker.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * A one-item list is bound exactly like a lone ad, including bindData's model 0 versus video
     * choice. Only lists of two or more run the timed sequence.
     */
    public void bindGroupData(List<StartAdEntity> list) {
        if (list == null || list.size() == 0) return;
        if (list.size() == 1) {
            bindData(list.get(0));
            return;
        }
        // The video is hidden before the first group item, and showAdSingle shows it again for
        // model 1 items.
        binding.videoView.setVisibility(GONE);
        showAdSingle(0, list);
    }

    private void showAdSingle(final int index, final List<StartAdEntity> list) {
        // The context must be an Activity. A finishing Activity ends the sequence, so delayed
        // steps that run after the screen closes do nothing.
        Activity activity = (Activity) getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final StartAdEntity entity = list.get(index);
        String showUrl;
        // In a group, an image is loaded only when showUrls has entries, and only the first is
        // used. showUrl alone is never loaded here, so such an item sends no isAdLoaded report
        // unless it is a model 1 video.
        if (entity.showUrls != null && entity.showUrls.size() > 0) {
            showUrl = entity.showUrls.get(0);
            // Unlike bindData, the poster view is bound and shown before its image arrives.
            binding.ivPosterAutoRollImg.bindData(entity);
            binding.ivPosterAutoRollImg.setVisibility(VISIBLE);
            Glide.with(getContext()).load(showUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            int intrinsicWidth = resource.getIntrinsicWidth();
                            int intrinsicHeight = resource.getIntrinsicHeight();
                            if (adShowInterface != null) adShowInterface.isAdLoaded(true);
                            // Same sizing rule as in bindData: full screen width, aspect-ratio
                            // height capped at 16/9 of the width, and the logo strip resized only
                            // when at least minLogoBgHeight remains.
                            int maxHeight = DeviceUtils.getScreenWidth(getContext()) * 16 / 9;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivPosterAutoRollImg.getLayoutParams();
                            layoutParams.width = DeviceUtils.getScreenWidth(getContext());
                            layoutParams.height = layoutParams.width * intrinsicHeight / intrinsicWidth <= maxHeight ? layoutParams.width * intrinsicHeight / intrinsicWidth : maxHeight;
                            boolean change = layoutParams.height > DeviceUtils.getScreenHeight(getContext()) - minLogoBgHeight ? true : false;
                            if (!change)
                                setLogoLayoutParams((DeviceUtils.getScreenHeight(getContext()) - layoutParams.height));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (adShowInterface != null) adShowInterface.isAdLoaded(false);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }

        // The jump button, its listener, the advertiser text and the logo are all replaced for
        // each item, so none carry over from the previous group item.
        if (StringUtils.isEmpty(entity.postId)) {
            binding.llAdJump2.setVisibility(GONE);
        } else {
            binding.llAdJump2.setVisibility(VISIBLE);
            binding.llAdJump2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    performAdClick(entity);
                    ClickTracker.trackViewOnClick(view);
                }
            });
        }

        binding.ivPosterAutoRollImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performAdClick(entity);
                ClickTracker.trackViewOnClick(v);
            }
        });
        binding.tvAdvertiser.setText(!StringUtils.isEmpty(entity.advertiser) ? entity.advertiser : "");
        Glide.with(getContext()).load(entity.thumbBottom).into(binding.ivLogo);

        // Each group item is reported separately when it comes on screen.
        MainRequest.getInstance(getContext()).startAdGroupStat(entity.adId, entity.creativeId);
        // schedule the next ad of the group after this one's display time
        final int nextIndex = index + 1;
        // The last item posts no further step and stays shown.
        if (nextIndex < list.size()) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAdSingle(nextIndex, list);
                }
            }, entity.timeSize * 1000);
        }

        // In a group only model 1 is a video. Any other model hides and releases the player, so a
        // video from the previous item stops.
        if (entity.model == 1) {
            final TikTokController controller = new TikTokController(getContext());
            controller.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performAdClick(entity);
                    ClickTracker.trackViewOnClick(v);
                }
            });
            ThumbView thumbView = new ThumbView(getContext());
            thumbView.setThumb(entity.showUrl);
            controller.addControlComponent(thumbView);
            binding.videoView.setVisibility(VISIBLE);
            binding.videoView.setVideoController(controller);
            binding.ivAdVolume.setVisibility(VISIBLE);
            binding.videoView.setUrl(entity.videoUrl);
            binding.videoView.setScreenScaleType(3);
            binding.videoView.setMute(true);
            binding.videoView.start();
            Glide.with(getContext()).load(entity.thumbBottom).into(binding.ivLogo);
            binding.videoView.addOnStateChangeListener(this);
            binding.ivAdVolume.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.videoView.setMute(!binding.videoView.isMute());
                    if (binding.videoView.isMute()) {
                        binding.ivAdVolume.setImageResource(R.mipmap.icon_ad_video_mute);
                    } else {
                        binding.ivAdVolume.setImageResource(R.mipmap.icon_ad_video_volume);
                    }
                    ClickTracker.trackViewOnClick(view);
                }
            });
        } else {
            binding.videoView.setVisibility(GONE);
            binding.ivAdVolume.setVisibility(GONE);
            binding.videoView.release();
        }

    }

    /**
     * A click is ignored after the first one, for a null entity, for an ad without a postId, or
     * when no interface is set. adClicked is set only once all these checks pass.
     */
    private void performAdClick(StartAdEntity entity) {
        if (adClicked
                || entity == null
                || StringUtils.isEmpty(entity.postId)
                || adShowInterface == null) return;
        adClicked = true;
        // tjData runs with the ad's requestUrl first. Then pending group steps are cancelled and
        // the video paused, so the view stops changing before adClick is delivered.
        CloudBlobRequest.getInstance().tjData(entity.requestUrl, new Params());
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        binding.videoView.pause();
        adShowInterface.adClick(entity);
    }

    /**
     * Only the height changes, and setLayoutParams re-applies the params so rlLogoBg is laid out
     * again.
     */
    private void setLogoLayoutParams(int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlLogoBg.getLayoutParams();
        layoutParams.height = height;
        binding.rlLogoBg.setLayoutParams(layoutParams);
    }

    /**
     * Player-mode changes are not used.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (adShowInterface == null) return;
        // Play states other than prepared and error send no report.
        switch (playState) {
            case 2: // prepared
                adShowInterface.isAdLoaded(true);
                break;
            case -1: // error
                adShowInterface.isAdLoaded(false);
                break;
        }
    }

    /**
     * The interface is detached first so that no later load callback reaches it. Then any
     * scheduled group step is cancelled and the player released.
     */
    public void destroy() {
        adShowInterface = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        binding.videoView.release();
    }

    /**
     * Implemented by the caller. adClick receives the clicked ad after the view has paused the
     * video and cancelled the group timer. isAdLoaded can arrive once per loaded item, so a group
     * may report it several times.
     */
    public interface AdShowInterface {
        void adClick(StartAdEntity entity);

        void isAdLoaded(boolean isLoad);
    }

}
