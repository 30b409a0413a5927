/*
 * Shows a grid home screen made of a themed header with notification and settings buttons, a top
 * slide show of news and a grid of menu entries. initData builds the grid's list in a fixed order:
 * menus from the stored splash configuration, then kit menus, then one weather entry. onItemClick
 * relies on that order to choose how to open an item. loadNewsList fetches the slide show. A tap
 * on a slide hands the whole slide list and the tapped position to NewsListHolder before the
 * detail screen opens. Two back presses within a second close the activity.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cloud.app.common.stats.StatisticsManager;
import cloud.app.common.utils.AppStatus;
import cloud.app.common.utils.HomeSetupUtils;
import cloud.app.common.utils.NewsListHolder;

import com.drabetro.cloud.adapters.HomeGridAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.listener.OnSingleTouchListener;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.SlideNewsView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeAppGridActivity extends BaseActivity implements OnSingleTouchListener, AdapterView.OnItemClickListener {
    private Context context;
    private RelativeLayout topHeader, slideContainer;
    private TextView leftTextView, rightTextView, titleView;
    private ImageView logoView;
    private GridView gridView;
    private HomeGridAdapter adapter;
    private SlideNewsEntity slideNews;
    private List<MenuEntity> menus;
    private SlideNewsView slideView;
    /**
     * Number of kit menus appended in initData; onItemClick uses it to tell splash items from kit
     * and weather items.
     */
    private int kitCount;
    /**
     * True while a slide request is pending, so a tap on the failed view does not start a second
     * request.
     */
    private boolean loading = false;
    private LoadingView loadingView;

    /**
     * Time of the previous back press in ms; it is 0 until the first press.
     */
    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_homegrid;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Set true on creation and back to false in onDestroy.
        AppStatus.isHomeActivityDestory = true;
        context = this;
        ActivityUtils.initActivity(this);
        ActivityUtils.startActivityFromNotification(this, getIntent());
        ActivityUtils.createUpdateDialog(this);
        menus = new ArrayList<MenuEntity>();
        //add startup configuration
        SplashMenuEntity entity = AppData.getInstance().getSplashMenuEntity(context);
        // A null splash entity or menu adds nothing here, so the grid then starts with the kits.
        if (entity != null && entity.getMenu() != null) {
            menus.addAll(entity.getMenu());
        }
        //add kit menu configuration
        List<MenuEntity> kits = TemplateManager.getKitConfiguration(this);
        kitCount = kits.size();
        menus.addAll(kits);
        //add fixed entries of weather functions
        menus.add(new MenuEntity(-100, getString(R.string.weather), "grid"));
    }

    @Override
    protected void initView() {
        topHeader = (RelativeLayout) findViewById(R.id.top_header);
        topHeader.setBackgroundColor(ActivityUtils.getThemeColor(this));
        leftTextView = (TextView) findView(R.id.header_left);
        rightTextView = (TextView) findView(R.id.header_right);
        titleView = (TextView) findView(R.id.header_title);
        logoView = (ImageView) findViewById(R.id.header_logo);
        findView(R.id.header_left_layout).setVisibility(View.GONE);
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        BgTool.setTextBgIcon(context, leftTextView, R.string.txicon_notification);
        BgTool.setTextBgIcon(context, rightTextView, R.string.txicon_user_48);
        //initialize the top Banner
        slideContainer = (RelativeLayout) findView(R.id.grid_slideview);
        slideView = new SlideNewsView(context);
        slideView.setParentView(slideContainer);
        slideView.setSingleTouchListener(this);
        gridView = (GridView) findView(R.id.gridview_home);
        gridView.setOnItemClickListener(this);
        adapter = new HomeGridAdapter(context, menus);
        gridView.setAdapter(adapter);
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // A retry runs only when no request is pending.
                if (!loading)
                    loadNewsList();
            }
        });
    }

    @Override
    protected void afterViewInit() {
        HomeSetupUtils.setup(this);
        //Set logo
        AppImageUtils.displayAppLogo(context, logoView, titleView, logoLoadingListener);
        //load Top slide show data
        loadNewsList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left button opens important news and the right one opens settings, each with its
            // own transition animation code.
            case R.id.header_left:
                startActi(ImportantNewsActivity.class);
                AnimationUtil.setActivityAnimation(this, 1);
                break;
            case R.id.header_right:
                startActi(SettingActivity.class);
                AnimationUtil.setActivityAnimation(this, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppStatus.isHomeActivityDestory = false;
        IjkVideoPlayerManager.getInstance().destory();
        // Notify the audio player
        de.greenrobot.event.EventBus.getDefault().post(new EBAudioVoiceActionEntity(4, 102));
        // Statistics
        StatisticsManager.getInstance().recordExit(this, true);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // The list is splash items, then kitCount kits, then the weather entry. A position where
        // size minus position exceeds kitCount + 1 is a splash item, opened from the adapter's
        // item; the rest open by menu id. For example, 3 splash items, 2 kits and weather give
        // size 6: position 2 yields 4 > 3 (splash), position 3 yields 3 (kit) and position 5
        // yields 1 (weather).
        if (kitCount + 1 == 0 || menus.size() - position > kitCount + 1) {
            MenuEntity item = (MenuEntity) parent.getAdapter().getItem(position);
            ActivityUtils.startActivity(this, item);
        } else {
            ActivityUtils.startActivityForMenu(this, menus.get(position).getMenuid());
        }
    }

    @Override
    public void onSingleTouch(int poi) {
        if (slideNews != null) {
            // Copies the slide list into a new list and records the tapped position; poi must
            // index into that list or get throws IndexOutOfBoundsException. Taps do nothing until
            // a slide load has succeeded.
            List<NewItem> news = new ArrayList<NewItem>();
            news.addAll(slideNews.getLists());
            NewsItemEntity temp = new NewsItemEntity();
            temp.setPosition(poi);
            temp.setLists(news);
            NewItem item = news.get(poi);
            item.setPageSource("HomeAppGrid");
            NewsListHolder.getInstance().setEntity(temp);
            ActivityUtils.startNewsDetailActivity(context, new Intent(), new Bundle(), item, true);
        }
    }

    /**
     * Once press is back again the interval 1s, exits the home Page
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at 5,000 ms after one at 4,400 gives 600 < 1000 and finishes. A
            // press at 5,200 after one at 4,000 shows the toast and restarts the window. False is
            // returned for every key, and super.onKeyDown is never called.
            long secondPressTime = System.currentTimeMillis();
            if (secondPressTime - lastBackPressTime < 1000) {
                finish();
            } else {
                ToastUtils.show(this, getString(R.string.exit_app_press) + getString(com.zt.player.R.string.app_name));
                lastBackPressTime = System.currentTimeMillis();
            }
            return false;
        }
        return false;
    }

    /**
     * shows the loaded app logo and caches it
     */
    private ImageLoadingListener logoLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        // Shows the loaded logo in place of the title text. It then writes the bitmap to a file
        // named logo, and the image URI under appicon_http_path, on a new thread, so the file work
        // leaves the calling thread; an IOException is only printed. The other three callbacks do
        // nothing.
        @Override
        public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
            logoView.setImageBitmap(loadedImage);
            logoView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            new Thread() {
                public void run() {
                    try {
                        ImageLoaderUtil.saveBitmapToFile(HomeAppGridActivity.this, loadedImage, "logo");
                        XmlUtils.getInstance(HomeAppGridActivity.this).saveKey("appicon_http_path", imageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Auto-scroll stops while the screen is paused and restarts in onResume.
        if (slideView != null)
            slideView.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (slideView != null)
            slideView.startAutoScroll();
    }

    /**
     * load Top slide Show data
     */
    private void loadNewsList() {
        // Hides the slide view and shows the loader before the request; the member id and the
        // location areas are sent with it.
        slideView.setVisibile(View.INVISIBLE);
        loadingView.startLoading();
        loading = true;
        String memberId = AccountUtils.getMemberId(HomeAppGridActivity.this);
        String areas = LocationUtils.getInstance().getAreas();
        CTMediaCloudRequest.getInstance().requestNewsListData("1", 0, 0, null, null, null, memberId, areas, MenuListEntity.class, new CmsSubscriber<MenuListEntity>(this) {
            @Override
            public void onSuccess(MenuListEntity entity) {
                loading = false;
                // The slide is shown only when the response has a non-empty slide list; otherwise
                // the slide container is hidden.
                if (entity.getSlide() != null && entity.getSlide().getLists() != null && !entity.getSlide().getLists().isEmpty()) {
                    slideNews = entity.getSlide();
                    if (slideNews == null) {
                        slideContainer.setVisibility(View.GONE);
                        return;
                    }
                    loadingView.loadSuccess();
                    slideContainer.setVisibility(View.VISIBLE);
                    slideView.setVisibile(View.VISIBLE);
                    slideView.setData(slideNews);
                } else {
                    slideContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                // Clearing loading here lets a click on the failed view start a retry.
                loading = false;
                loadingView.showFailed();
                slideView.setVisibile(View.INVISIBLE);
            }
        });
    }
}
