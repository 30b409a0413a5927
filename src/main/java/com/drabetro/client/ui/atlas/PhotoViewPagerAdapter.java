/*
 * Pages through the pictures of a gallery by making one ImageView per page on demand. Glide loads
 * each picture, and the pager adds and removes the views as pages come and go.
 */
package com.drabetro.client.ui.atlas;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.drabetro.client.data.model.PayLoad;

import java.util.List;

/** One page per picture of a picture article. */
public class PhotoViewPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<PayLoad> gallery;

    public PhotoViewPagerAdapter(Activity activity, List<PayLoad> gallery) {
        this.activity = activity;
        this.gallery = gallery;
    }

    @Override
    public int getCount() {
        // A null gallery shows as zero pages rather than failing.
        return gallery == null ? 0 : gallery.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The ImageView returned by instantiateItem is itself the page key, so identity comparison
        // matches page to view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(activity).load(gallery.get(position).url).into(image);
        // The view must be in the container before it is returned, or the pager has nothing to
        // show for this page.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
