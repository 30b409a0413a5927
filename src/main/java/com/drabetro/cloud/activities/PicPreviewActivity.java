/*
 * Shows a list of pictures in a ViewPager, one full-screen ImageView per page, with a counter that
 * follows the page. initData copies the list, clamps the start index and, in edit mode, records
 * the list as the result at once. afterViewInit closes the screen when the list is empty, or else
 * jumps to the start page. In edit mode deleteCurrent removes the current picture, records the
 * shorter list again and rebuilds the pages, closing the screen when none are left. A subclass may
 * override allowEdit to refuse edit mode whatever the caller asks.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

/**
 * Full-screen pictures of "photoList" (addresses or local file paths) paged left and right from
 * "index", with a "position/total" counter; a tap closes it. Opened with "isFromNewsBrokeEdit"
 * (the editors' own photos) a tap shows or hides the bar instead, the bar has a delete button,
 * and the screen answers RESULT_OK with the photos left under "selectPhotos".
 */
public class PicPreviewActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    /**
     * The screen's own copy of the caller's list; deletes change only this copy, and publishResult
     * copies it again for the result.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private int index;
    private boolean editMode;
    private ViewPager viewPager;
    private View topBar;
    private TextView counterView;
    private DisplayImageOptions options;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_pic_preview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        ArrayList<String> list = intent.getStringArrayListExtra("photoList");
        if (list != null) {
            photos.addAll(list);
        }
        // Clamps the start page into the list: with 5 photos an index of 7 becomes 4 and -2
        // becomes 0; with no photos it becomes 0 and afterViewInit finishes.
        index = Math.max(0, Math.min(intent.getIntExtra("index", 0), photos.size() - 1));
        // Edit mode needs both allowEdit and the caller's flag.
        editMode = allowEdit() && intent.getBooleanExtra("isFromNewsBrokeEdit", false);
        options = ImageOptionsUtils.getListOptions(2);
        if (editMode) {
            // Set now, so that leaving by any way hands the (unchanged) list back.
            publishResult();
        }
    }

    /**
     * Whether the caller may open the screen to delete photos.
     */
    protected boolean allowEdit() {
        return true;
    }

    @Override
    protected void initView() {
        viewPager = findView(R.id.pic_pager);
        topBar = findView(R.id.pic_top_bar);
        counterView = findView(R.id.pic_counter);
        findView(R.id.pic_back).setOnClickListener(this);
        View deleteView = findView(R.id.pic_delete);
        deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(this);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void afterViewInit() {
        // With no photos there is no page to show, so the screen closes at once.
        if (photos.isEmpty()) {
            finish();
            return;
        }
        // Jumps without the slide; the counter is set directly because onPageSelected does not
        // fire when the start page is already the first one.
        viewPager.setCurrentItem(index, false);
        showCounter(index);
    }

    private void showCounter(int position) {
        // The count starts at 1: the third of five pages reads "3/5".
        counterView.setText((position + 1) + "/" + photos.size());
    }

    private void publishResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra("selectPhotos", new ArrayList<>(photos));
        setResult(RESULT_OK, data);
    }

    private void deleteCurrent() {
        int position = viewPager.getCurrentItem();
        // Guards against a pager position past the end of the list.
        if (position < 0 || position >= photos.size()) {
            return;
        }
        photos.remove(position);
        // The result is replaced after each delete, so whatever way the screen is left, the caller
        // gets the current list.
        publishResult();
        // Because getItemPosition answers POSITION_NONE, this rebuilds the pages from the shorter
        // list.
        viewPager.getAdapter().notifyDataSetChanged();
        if (photos.isEmpty()) {
            close();
            return;
        }
        // Stays on the same position, which now holds the next photo, and steps back only past the
        // end: with 3 photos, deleting position 2 leaves 2 and shows position 1 as "2/2".
        int current = Math.min(position, photos.size() - 1);
        viewPager.setCurrentItem(current, false);
        showCounter(current);
    }

    private void close() {
        finish();
        AnimationUtil.setActivityAnimation(this, 1);
    }

    /** Local paths are read by the image loader as file addresses. */
    private static String toImageUri(String path) {
        // Only paths starting with "/" are treated as files; an address with a scheme passes
        // through unchanged.
        if (path != null && path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pic_back) {
            close();
        } else if (id == R.id.pic_delete) {
            deleteCurrent();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showCounter(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap toggles the bar; otherwise it closes the screen.
                    if (editMode) {
                        topBar.setVisibility(topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    } else {
                        close();
                    }
                }
            });
            imageLoader.displayImage(toImageUri(photos.get(position)), imageView, options);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // After a delete every page is built again for its new position.
            return POSITION_NONE;
        }
    }
}
