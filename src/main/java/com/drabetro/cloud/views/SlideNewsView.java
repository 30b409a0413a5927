/*
 * setData copies the entity's items into one list that the pager adapter, the title line and the
 * auto-scroll runnable all read, then goes back to page 0. The nextPage runnable posts itself on a
 * main-thread handler every interval while autoScroll is true and there are at least two items.
 * startAutoScroll and stopAutoScroll set the flag. Attaching to a window resumes the loop when the
 * flag is set; detaching only removes the pending post and keeps the flag.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.OnSingleTouchListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of the grid home: the slide items' pictures in a ViewPager, with the current item's
 * title and its place ("2/5") below. Tapping a picture hands its index to the touch listener.
 * While auto scroll is on, it moves to the next item every qtime seconds (5 when the entity
 * gives none) and wraps from the last to the first.
 */
public class SlideNewsView extends BaseSlideNewsView {
    /**
     * Milliseconds.
     */
    private static final long DEFAULT_INTERVAL = 5000;

    private ViewPager viewPager;
    private TextView titleView;
    private TextView indexView;
    /**
     * Replaced only in setData.
     */
    private final List<NewItem> items = new ArrayList<>();
    private final SlidePagerAdapter adapter = new SlidePagerAdapter();
    private SlideNewsEntity slideEntity;
    private OnSingleTouchListener touchListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoScroll;
    /**
     * Milliseconds, taken from qtime in setData.
     */
    private long interval = DEFAULT_INTERVAL;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // When the list has shrunk to one item or none, the loop ends without posting again
            // until startAutoScroll is called.
            if (autoScroll && items.size() > 1) {
                // With 5 items, page 4 goes to (4 + 1) % 5 = 0, the first item.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size());
                handler.postDelayed(this, interval);
            }
        }
    };

    public SlideNewsView(Context context) {
        this(context, null);
    }

    public SlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_slide_news, this);
        viewPager = (ViewPager) findViewById(R.id.slide_news_pager);
        titleView = (TextView) findViewById(R.id.slide_news_title);
        indexView = (TextView) findViewById(R.id.slide_news_index);
        // Set before any data, so the pager shows no pages until setData is called.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    /**
     * Puts the banner into the container, filling it, below the views already there (such as a
     * loading view over it).
     */
    public void setParentView(RelativeLayout parent) {
        // A view can have only one parent, so it is taken out of the old one before addView.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Index 0 puts the banner first in drawing order, beneath the container's other children.
        parent.addView(this, 0, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSingleTouchListener(OnSingleTouchListener listener) {
        this.touchListener = listener;
    }

    public void setVisibile(int visibility) {
        setVisibility(visibility);
    }

    public boolean hasData() {
        return !items.isEmpty();
    }

    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    /**
     * Shows the entity's items from the first one. A null entity or list shows none.
     */
    public void setData(SlideNewsEntity entity) {
        slideEntity = entity;
        items.clear();
        if (entity != null && entity.getLists() != null) {
            items.addAll(entity.getLists());
        }
        // A qtime of 3 gives 3000 ms; 0, a negative value or a null entity gives 5000.
        interval = entity != null && entity.getQtime() > 0 ? (long) (entity.getQtime() * 1000) : DEFAULT_INTERVAL;
        // Called before setCurrentItem so the pager knows the new count. Because getItemPosition
        // returns POSITION_NONE, every page is rebuilt.
        adapter.notifyDataSetChanged();
        // false jumps straight to the page without scrolling.
        viewPager.setCurrentItem(0, false);
        // Called directly because onPageSelected may not fire when the pager is already on page 0;
        // an empty list clears both texts.
        showTitle(0);
        if (autoScroll) {
            // Restarts so the new interval applies and any post timed with the old interval is
            // removed.
            startAutoScroll();
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removes any pending post first, so repeated calls never run two loops.
        handler.removeCallbacks(nextPage);
        // With one item or none, the flag is set but nothing is posted; a later setData starts the
        // loop.
        if (items.size() > 1) {
            handler.postDelayed(nextPage, interval);
        }
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the loop that onDetachedFromWindow stopped.
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending post is removed; autoScroll stays true so that attaching again resumes.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void showTitle(int position) {
        // Guards the empty list that setData can leave, since it always calls showTitle(0).
        if (position < 0 || position >= items.size()) {
            titleView.setText("");
            indexView.setText("");
            return;
        }
        titleView.setText(items.get(position).getTitle());
        indexView.setText((position + 1) + "/" + items.size());
    }

    private class SlidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt whenever the list changes.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page gets a new ImageView, and destroyItem removes it from the container.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (touchListener != null) {
                        // position is the item index captured when the page was created; pages are
                        // rebuilt on every data change, so the index matches the current list.
                        touchListener.onSingleTouch(position);
                    }
                }
            });
            // Only the item's thumb is loaded.
            ImageLoader.getInstance().displayImage(items.get(position).getThumb(), imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
