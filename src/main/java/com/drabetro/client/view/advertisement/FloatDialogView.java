/*
 * Shows a pop-up advertisement for one Poster. The constructor inflates the layout once, and
 * bindData wires the click handlers, starts the entry animations and loads the poster thumbnail.
 * The view becomes VISIBLE only when Glide delivers that thumbnail. Closing it, or opening a valid
 * link, hides it with GONE. Every click is reported to ClickTracker whether or not anything
 * opened.
 */
package com.drabetro.client.view.advertisement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabetro.client.R;
import com.drabetro.client.data.model.Poster;
import com.drabetro.client.databinding.FloatAdDialogBinding;
import com.drabetro.cloud.base.ActivityUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.base.Params;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class FloatDialogView extends LinearLayout {
    /**
     * Set in initView from the constructor, so it is non-null for every bindData call.
     */
    private FloatAdDialogBinding binding;

    public FloatDialogView(Context context) {
        // Passing null attrs sends both constructors through the same initView.
        this(context,null);
    }

    public FloatDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Only a top inset is added, which pushes the inflated content down by the qb_px_35
        // dimension.
        setPadding(0,getResources().getDimensionPixelSize(R.dimen.qb_px_35),0,0);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root joins this layout only through the addView below.
        binding = FloatAdDialogBinding.inflate(inflater);
        addView(binding.getRoot());
    }

    public void bindData(Poster poster) {

        // The image area scales in while the whole root fades in, and both animations restart on
        // every bind.
        binding.rlAdImg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_ad_scale_big));
        binding.getRoot().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_enter500));
        binding.rlAdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a url starting with "http" opens the detail page. A click with a null
                // poster, an empty url or another scheme just records the click and leaves the
                // dialog open.
                if (poster != null && !StringUtils.isEmpty(poster.url) && poster.url.startsWith("http")) {
                    binding.getRoot().startAnimation(AnimationUtils.loadAnimation(getContext(),com.drabetro.client.R.anim.alpha_leave500));
                    // The fade-out is started first and the view is set GONE right after, so it
                    // leaves the layout at once.
                    setVisibility(GONE);
                    CloudBlobRequest.getInstance().tjData(poster.requestUrl,new Params());
                    ActivityUtils.openAdDetail(getContext(), poster);
                }
                ClickTracker.trackViewOnClick(view);
            }
        });
        binding.ivAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.getRoot().startAnimation(AnimationUtils.loadAnimation(getContext(),com.drabetro.client.R.anim.alpha_leave500));
                setVisibility(GONE);
                ClickTracker.trackViewOnClick(view);
            }
        });
        // bindData requires a non-null poster, because poster.thumb is read here directly.
        Glide.with(getContext()).load(poster.thumb)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The dialog turns visible only after the thumbnail loads, so a failed
                        // load leaves visibility as the caller set it.
                        setVisibility(VISIBLE);
                        binding.ivAdImg.setImageDrawable(resource);
                        // After the ready drawable is shown, a second Glide request loads the same
                        // thumb straight into ivAdImg.
                        Glide.with(getContext()).load(poster.thumb).into(binding.ivAdImg);
                    }
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
        // adType 0 shows the plain ad label, and any other value shows the common_weal_ad label.
        binding.tvAdLabel.setText(poster.adType == 0?com.drabetro.client.R.string.ad:com.drabetro.client.R.string.common_weal_ad);
        // A null or empty advertiser clears the text instead of keeping a value from an earlier
        // bind.
        binding.tvAdvertiser.setText(!StringUtils.isEmpty(poster.advertiser)?poster.advertiser:"");
    }
}
