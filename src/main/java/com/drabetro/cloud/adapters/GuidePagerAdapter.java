/*
 * Serves a fixed three-page ViewPager of CENTER_CROP images taken from GUIDE_IMAGES.
 * instantiateItem creates each page as an ImageView, adds it to the container and returns it as
 * its own key. isViewFromObject matches that key by identity, and destroyItem removes it. Any
 * click listener set before a page is created is attached to that page.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.wondertek.cj_yun.R;

/**
 * The guide pages shown on the first run: one full-screen image per page.
 */
public class GuidePagerAdapter extends PagerAdapter {
    private static final int[] GUIDE_IMAGES = {
            R.drawable.guide_page_one, R.drawable.guide_page_two, R.drawable.guide_page_three};

    private Context context;
    private OnImageViewClickListener listener;

    public GuidePagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Taps on any page's image go to the listener; without one the images take no taps.
     */
    public void setOnImageViewClickListener(OnImageViewClickListener listener) {
        // The listener is attached only inside instantiateItem, so only pages created after this
        // call get it; pages the pager already holds keep what they had.
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return GUIDE_IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the whole match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(GUIDE_IMAGES[position]);
        if (listener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageViewClick(v);
                }
            });
        }
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnImageViewClickListener {
        void onImageViewClick(View v);
    }
}
