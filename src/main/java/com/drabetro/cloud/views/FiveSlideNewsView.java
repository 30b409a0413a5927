/*
 * Shows news items as a horizontally paged, looping carousel with a dot indicator bound to the
 * same pager. The view starts hidden. setData fills the adapter, shows the view, wires item clicks
 * and sets the auto-scroll interval, and startAutoScroll/stopAutoScroll only forward to the pager.
 * The height follows the width at 9:16 by default. onAttachedToWindow resizes the view from the
 * wuHuStyle and moment flags, so those flags must be set before the view is attached to affect its
 * size.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.drabetro.cloud.activities.WuHuChannelListActivity;
import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.adapters.SlideNewsAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.OnSingleTouchListener;
import com.drabetro.common.DeviceUtils;
import com.recyclerviewpager.LoopRecyclerViewPager;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 焦点图：左右可滑动的，有标题和索引的,宽高比为9/16的
 *
 */

public class FiveSlideNewsView extends BaseSlideNewsView {
    private SlideNewsAdapter adapter;
    private SlideNewsEntity slideEntity;
    private FiveSlideNewsPointsView pointsView;
    private LoopRecyclerViewPager recyclerViewPager;
    /**
     * When true, onAttachedToWindow uses a 1:2.16 height in place of 9:16, and the adapter
     * receives the same style flag.
     */
    private boolean wuHuStyle = false;
    private Context context;
    private OnSingleTouchListener touchListener;
    /**
     * Moment mode gives the pager a 1:2.16 height, adds 20dp to the view height and 15dp side
     * padding, and turns item titles off in the adapter.
     */
    private boolean moment = false;

    public FiveSlideNewsView(Context context) {
        super(context);
        init(context);
    }

    public FiveSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FiveSlideNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Scales dp by the display density and truncates, so 20dp at a density of 3.0 gives 60px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Inflates into this view and sizes it to full screen width by 9/16 of that width; a 1080px
     * width gives 607px, because integer division drops the .5.
     */
    private void init(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.five_slide_view, this);
        int screenWidth = DeviceUtils.getScreenWidth(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 9 / 16);
        rootView.setLayoutParams(layoutParams);

        recyclerViewPager = findViewById(R.id.five_slide_recyclerview);
        adapter = new SlideNewsAdapter(context);
        LinearLayoutManager ms = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewPager.setLayoutManager(ms);
        recyclerViewPager.setAdapter(adapter);
        recyclerViewPager.setHasFixedSize(true);
        recyclerViewPager.setLongClickable(true);

        pointsView = findViewById(R.id.five_points_slide_view);
        // Kept hidden until setData receives a non-empty list, so an empty carousel takes no
        // space.
        setVisibility(GONE);
    }

    @Override
    public void setData(SlideNewsEntity entity) {
        // This early return leaves the previous adapter list and slideEntity in place, so hasData
        // can stay true after an empty entity arrives.
        if (entity == null || entity.getLists() == null || entity.getLists().size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        slideEntity = entity;
        List<NewItem> datas = entity.getLists();
        adapter.setList(context, datas);
        // The indicator is re-bound to the same pager on every setData call, after the adapter has
        // the new list.
        pointsView.setRecyclerViewPager(recyclerViewPager);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks do nothing without a touch listener, which also applies to the isapp
                // branch below.
                if (touchListener != null) {
                    int count = recyclerViewPager.getActualItemCount();
                    // Once the item count reaches the pager's loop threshold, clicked positions
                    // are treated as one ahead of the list index, so position 1 maps to item 0.
                    if (count >= recyclerViewPager.getMinLoopStartCount()) {
                        position = position - 1;
                    }
                    // After the shift, a position equal to the list size or -1 is outside the list
                    // and is ignored; with 3 items in loop mode, position 4 becomes 3 and returns
                    // here.
                    if (adapter.getList().size() == position || position == -1) {
                        return;
                    }
                    NewItem item = adapter.getList().get(position);
                    // Items with isapp equal to 1 open the channel list screen with the item's
                    // category and are not passed on to the touch listener.
                    if (item.getIsapp() == 1) {
                        Intent intent = new Intent(context, WuHuChannelListActivity.class);
                        intent.putExtra("category", item.getCategory());
                        context.startActivity(intent);
                        return;
                    }
                    if (position >= 0 && position < recyclerViewPager.getActualItemCount()) {
                        touchListener.onSingleTouch(position);
                    }
                }
            }
        });
        // Posted so the scroll runs after the pager has been laid out; a single item skips it.
        if (datas.size() > 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    recyclerViewPager.scrollToPosition(0, 1);
                }
            });
        }
        // qtime is in seconds and is converted to milliseconds, so 3.5 becomes 3500.
        setAutoScrollInterval((long) (entity.getQtime() * 1000));
    }

    @Override
    public boolean hasData() {
        return adapter != null && adapter.getItemCount() > 0;
    }

    @Override
    public void startAutoScroll() {
        if (recyclerViewPager != null) {
            recyclerViewPager.startAutoScroll();
        }
    }

    @Override
    public void stopAutoScroll() {
        if (recyclerViewPager != null) {
            recyclerViewPager.stopAutoScroll();
        }
    }

    @Override
    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    public void setAutoScrollInterval(long interval) {
        if (recyclerViewPager != null) {
            recyclerViewPager.setAutoScrollInterval(interval);
        }
    }

    /**
     * Recomputes the size on every attach; for a 1080px width the default height is 607, and
     * wuHuStyle gives 1080 / 2.16 = 500.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int screenWidth = DeviceUtils.getScreenWidth(context);
        int height = screenWidth * 9 / 16;
        if (wuHuStyle) {
            height = (int) (screenWidth / 2.16);
        }
        // The cast requires the parent to have given this view LinearLayout params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        layoutParams.width = screenWidth;
        // In moment mode the pager gets 1080x500 for a 1080px width, and the view is 20dp taller
        // than the pager.
        if (moment) {
            int tempHeight = (int) (screenWidth / 2.16);
            layoutParams.height = tempHeight + dpToPx(20);
            ViewGroup.LayoutParams pageLayoutParams = recyclerViewPager.getLayoutParams();
            pageLayoutParams.width = screenWidth;
            pageLayoutParams.height = tempHeight;
            recyclerViewPager.setLayoutParams(pageLayoutParams);
        } else {
            layoutParams.height = height;
        }

        if (moment) {
            setPadding(dpToPx(15), 0, dpToPx(15), 0);
        }

        setLayoutParams(layoutParams);
    }

    /**
     * The size change only takes effect on the next onAttachedToWindow, while the title flag
     * reaches the adapter at once.
     */
    public void setMoment(boolean moment) {
        this.moment = moment;
        adapter.setShowTitle(!moment);
    }

    @Override
    public void setSingleTouchListener(OnSingleTouchListener listener) {
        this.touchListener = listener;
    }

    public void setWuHuStyle(boolean wuHuStyle) {
        this.wuHuStyle = wuHuStyle;
        adapter.setWuHuStyle(wuHuStyle);
    }
}
