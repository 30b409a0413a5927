/*
 * Shows a small floating ad built from the first slide of a PosterEntity. The close button is
 * wired once at construction, while bindData loads the image and sets the click-through for each
 * new poster. The view is made VISIBLE only after Glide delivers the image. Any click, whether it
 * opened the ad or not, is reported to ClickTracker.
 */
package com.drabetro.client.view.advertisement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabetro.client.data.model.PosterEntity;
import com.drabetro.client.databinding.FloatViewBinding;
import com.drabetro.cloud.base.ActivityUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.base.Params;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class FloatView extends LinearLayout {
    private FloatViewBinding binding;

    public FloatView(Context context) {
        this(context,null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root is attached only through the addView below.
        binding = FloatViewBinding.inflate(inflater);
        addView(binding.getRoot());
        // Wired once here rather than in bindData. It only hides this view with GONE and records
        // the click.
        binding.ivAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
                ClickTracker.trackViewOnClick(view);
            }
        });
    }

    public void bindData(PosterEntity poster) {
        // Nothing happens for a null poster, a null or empty slide list, or an empty first thumb,
        // so the view keeps whatever visibility it already had.
        if(poster != null && poster.slide != null && poster.slide.size() != 0){
            // Only the first slide is used, and any further slides are ignored.
            if(!TextUtils.isEmpty(poster.slide.get(0).thumb)){
                Glide.with(getContext()).load(poster.slide.get(0).thumb)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Visibility is switched on here rather than in bindData, so a
                                // failed load never shows the view.
                                setVisibility(VISIBLE);
                                binding.ivAdImg.setImageDrawable(resource);
                                // After the drawable is set, the same thumb is loaded again
                                // directly into ivAdImg.
                                Glide.with(getContext()).load(poster.slide.get(0).thumb).into(binding.ivAdImg);
                            }
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
                // The listener is replaced on every bind and reads poster.slide.get(0) at click
                // time, so it uses the list as it stands when clicked.
                binding.ivAdImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a url starting with "http" triggers tjData with the slide's
                        // requestUrl and opens that slide's detail page. Other urls only record
                        // the click. Unlike the dialog, this view stays visible after opening.
                        if (poster != null && !StringUtils.isEmpty(poster.slide.get(0).url) && poster.slide.get(0).url.startsWith("http")) {
                            CloudBlobRequest.getInstance().tjData(poster.slide.get(0).requestUrl,new Params());
                            ActivityUtils.openAdDetail(getContext(), poster.slide.get(0));
                        }
                        ClickTracker.trackViewOnClick(v);
                    }
                });
            }
        }

    }
}
