/*
 * Shows a picture set fetched by the item's content id: initData picks the item from the "newItem"
 * extra or the cached list, initView wires the pager and bars, and afterViewInit starts loadData.
 * The answer lands in bindGallery, which fills images and builds commendPage; both feed
 * PicPagerAdapter's count and pages, so they must be set before notifyDataSetChanged. Page changes
 * and picture taps both go through showPage, which picks the text and counter from the position,
 * while textShown carries the bars' state from page to page.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.GalleryDeailEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.CommendPicsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wondertek.cj_yun.R;

import common.app.core.helper.EntityCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集: the pictures of the "newItem" set paged left and right, each with its text and a
 * "position/total" counter, then one last page with the recommended sets. A tap on a picture
 * hides or shows the bars over it.
 */
public class DetailPicItemActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    private NewItem newItem;
    /**
     * Filled only by bindGallery, which clears it first so a reload never appends to an earlier
     * answer; pager positions below its size are picture pages.
     */
    private List<GalleryDeailEntity.GalleryImage> images = new ArrayList<>();
    private ViewPager viewPager;
    private PicPagerAdapter adapter;
    private View topBar;
    private View textLayout;
    private TextView titleView;
    private TextView noteView;
    private TextView counterView;
    private LoadingView loadingView;
    /** The recommended sets' page, built once per answer; null when the set has none. */
    private View commendPage;
    /**
     * Whether the bars are shown; each picture tap flips it, and showPage reads it so a newly
     * selected page keeps the same state.
     */
    private boolean textShown = true;
    private OpenCmsClient apiRequest;
    private DisplayImageOptions options;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_detail_pic_item;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            newItem = (NewItem) intent.getSerializableExtra("newItem");
        }
        // A starter may also have cached the list it opened the set from; the extra wins, the
        // cached list's current item stands in when the extra is missing.
        NewsItemEntity cached = EntityCache.getInstance().takeEntity(NewsItemEntity.class);
        // The cached position must fall inside its list, so a position of -1, or one equal to the
        // list's size, leaves newItem null and loadData shows the empty state.
        if (newItem == null && cached != null && cached.getLists() != null
                && cached.getPosition() >= 0 && cached.getPosition() < cached.getLists().size()) {
            newItem = cached.getLists().get(cached.getPosition());
        }
        options = ImageOptionsUtils.getListOptions(2);
    }

    @Override
    protected void initView() {
        viewPager = findView(R.id.pic_pager);
        topBar = findView(R.id.pic_top_bar);
        textLayout = findView(R.id.pic_text_layout);
        titleView = findView(R.id.pic_title);
        noteView = findView(R.id.pic_note);
        // Lets a long note scroll inside its own box; showPage scrolls it back to the top on each
        // page.
        noteView.setMovementMethod(new ScrollingMovementMethod());
        counterView = findView(R.id.pic_counter);
        View backView = findView(R.id.pic_back);
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        loadingView = findView(R.id.loading_view);
        // A tap on the failed state sends the same request again.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadData();
            }
        });
        adapter = new PicPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // The header shows the item's title at once; bindGallery replaces it with the answer's
        // title when that one is not empty.
        if (newItem != null) {
            titleView.setText(newItem.getTitle());
        }
    }

    @Override
    protected void afterViewInit() {
        loadData();
    }

    private void loadData() {
        // Without an item or a content id there is nothing to ask for, so the empty state shows
        // and no request is sent.
        if (newItem == null || TextUtils.isEmpty(newItem.getContentid())) {
            loadingView.showEmpty();
            return;
        }
        // A request already under way is not started twice, as a quick second retry tap would
        // otherwise do.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        // Kept so onDestroy can cancel a request still in flight.
        apiRequest = CTMediaCloudRequest.getInstance().requestGalleryData(newItem.getContentid(),
                newItem.getSiteid(), GalleryDeailEntity.class, new CmsSubscriber<GalleryDeailEntity>(this) {
                    @Override
                    public void onSuccess(GalleryDeailEntity data) {
                        bindGallery(data);
                    }

                    @Override
                    public void onFailure(String error) {
                        loadingView.showFailed();
                    }
                });
    }

    private void bindGallery(GalleryDeailEntity data) {
        images.clear();
        if (data != null && data.getImages() != null) {
            images.addAll(data.getImages());
        }
        // Reset before rebuilding, so an answer without recommended sets drops the page of an
        // earlier answer.
        commendPage = null;
        if (data != null && data.getCommends() != null && !data.getCommends().isEmpty()) {
            commendPage = LayoutInflater.from(this).inflate(R.layout.view_commend_pics, viewPager, false);
            CommendPicsView commendView = (CommendPicsView) commendPage.findViewById(R.id.commend_pics_view);
            commendView.bindData(data.getCommends(), this, newItem.getSiteid());
        }
        // getCount already counts the recommended page here, so a set with no pictures but some
        // recommended sets still shows that one page instead of the empty state.
        if (adapter.getCount() == 0) {
            loadingView.showEmpty();
            return;
        }
        loadingView.loadSuccess();
        if (data != null && !TextUtils.isEmpty(data.getTitle())) {
            titleView.setText(data.getTitle());
        }
        adapter.notifyDataSetChanged();
        // Jumps to the first page without animation and calls showPage directly, since no page
        // change fires when the pager is already at 0.
        viewPager.setCurrentItem(0, false);
        showPage(0);
    }

    /**
     * A picture page shows its text and "position/total"; the recommended page hides the text and
     * names itself in the counter.
     */
    private void showPage(int position) {
        // With 5 pictures, position 2 shows "3/5" and the third picture's note, while position 5
        // is the recommended page.
        if (position < images.size()) {
            counterView.setText((position + 1) + "/" + images.size());
            noteView.setText(images.get(position).getNote());
            noteView.scrollTo(0, 0);
            textLayout.setVisibility(textShown ? View.VISIBLE : View.GONE);
        } else {
            counterView.setText(R.string.pic_commend_title);
            // The text box stays hidden here whatever textShown holds, and the state itself is
            // left unchanged by visiting this page.
            textLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the top bar's visibility is set here; the text box follows through showPage for the
     * current page.
     */
    private void toggleBars() {
        textShown = !textShown;
        int visibility = textShown ? View.VISIBLE : View.GONE;
        if (topBar != null) {
            topBar.setVisibility(visibility);
        }
        showPage(viewPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pic_back) {
            finish();
            // Applies the leaving animation right after finish.
            AnimationUtil.setActivityAnimation(this, 1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        // Cancels the gallery request through the base class before the screen goes.
        cancelApiRequest(apiRequest);
        super.onDestroy();
    }

    /**
     * One page per picture, then the recommended sets' page when the set has one.
     */
    private class PicPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With 5 pictures and some recommended sets this is 6, without them 5; it is 0 only
            // when both are missing.
            return images.size() + (commendPage != null ? 1 : 0);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page;
            // Picture pages are new ImageViews built on demand, each tap toggling the bars; the
            // recommended page is the single view inflated by bindGallery, added and removed again
            // as the pager needs it.
            if (position < images.size()) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleBars();
                    }
                });
                // Uses the list options chosen in initData.
                imageLoader.displayImage(images.get(position).getUrl(), imageView, options);
                page = imageView;
            } else {
                page = commendPage;
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view, so the recommended page can be added again later.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // A new answer replaces every page.
            return POSITION_NONE;
        }
    }
}
