/*
 * Loads one picture of a start ad into this image view with Glide. It uses the first entry of
 * showUrls when that list has entries, and otherwise uses showUrl.
 */
package com.drabetro.client.view.advertisement;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.drabetro.client.data.model.StartAdEntity;

/** The start ad's poster: the ad's first picture (showUrls, else showUrl). */
public class AdPosterImageView extends AppCompatImageView {

    public AdPosterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(StartAdEntity entity) {
        // An empty list falls through to showUrl, just as a null list does.
        String url = entity.showUrls != null && !entity.showUrls.isEmpty() ? entity.showUrls.get(0) : entity.showUrl;
        Glide.with(getContext()).load(url).into(this);
    }
}
