/*
 * Resolves the channel in initData, either copying a MenuEntity into a MenuChildEntity or using a
 * MenuChildEntity as is. initView wires the loading view, the pull-to-refresh list and its
 * adapter, and afterViewInit starts the first load. Every load goes through load, which cancels
 * the previous request and asks requestPage for one page of PAGE_SIZE items; page 1 clears the
 * list and sets the banner, and later pages append. Subclasses can change where a page comes from
 * or what a tap opens by overriding requestPage and openItem.
 */
package app.core.modules.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.io.Serializable;

import androidx.recyclerview.widget.RecyclerView;

import app.cloud.module.helper.NewsItemHelper;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.adapters.NewsItemAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.SlideNewsView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * A channel's news list (the "entity" or "menuEntity" argument, a menu or channel, else the host's
 * "MenuEntity" extra as ServerActivity has it): the banner of its slide items,
 * then its items page by page, pulled down to refresh and loaded on at the end; a tap opens the
 * item's screen by its type. A failed first page shows the loading view's retry.
 */
public class ChannelContentFragment extends BaseFragment implements LoadingView.OnFailedClickListener {

    /**
     * Items asked for per page. Whether more pages exist comes from the server's isNextpage flag,
     * not from a short page.
     */
    private static final int PAGE_SIZE = 20;

    protected MenuChildEntity channel;
    private PullToRefreshRecyclerView refreshView;
    private BaseSlideNewsView slideView;
    private NewsItemAdapter adapter;
    private LoadingView loadingView;
    private OpenCmsClient request;
    /**
     * The last page that loaded successfully. A failed load leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_content;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no arguments, the lookups below read an empty bundle and yield null, which sends
        // the lookup on to the activity's intent.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The "entity" key wins whenever it is present, even if its value is null. Only a null
        // result falls through to the intent extra.
        Serializable menu = args.containsKey("entity") ? args.getSerializable("entity") : args.getSerializable("menuEntity");
        if (menu == null && getActivity() != null) {
            menu = getActivity().getIntent().getSerializableExtra("MenuEntity");
        }
        // Any other type, or nothing, leaves channel null, and then requestPage sends no request.
        if (menu instanceof MenuEntity) {
            MenuEntity entity = (MenuEntity) menu;
            // Only the menu id, name and appid are carried over from the menu.
            channel = new MenuChildEntity();
            channel.setMenuid(entity.getMenuid());
            channel.setName(entity.getName());
            channel.setAppid(entity.getAppid());
        } else if (menu instanceof MenuChildEntity) {
            channel = (MenuChildEntity) menu;
        }
    }

    /** A tapped row, marked read, opens the item's screen by its type. */
    protected void openItem(NewItem item) {
        ActivityUtils.startNewsDetailActivity(currentActivity, new Intent(), new Bundle(), item, true);
    }

    /** Asks the server for one page of the channel's list. */
    protected OpenCmsClient requestPage(int page, int pageSize, CmsSubscriber<MenuListEntity> subscriber) {
        // Without a channel no request is made, and the null result is stored by load as the
        // current request.
        if (channel == null) {
            return null;
        }
        // The menu id is sent as a string together with the signed-in member's id; the other
        // filters are left null.
        return CTMediaCloudRequest.getInstance().requestNewsListData(String.valueOf(channel.getMenuid()), page, pageSize,
                null, null, null, AccountUtils.getMemberId(currentActivity), null, MenuListEntity.class, subscriber);
    }

    @Override
    protected void initView(View view) {
        loadingView = view.findViewById(R.id.channel_loading_view);
        loadingView.setFailedClickListener(this);
        refreshView = view.findViewById(R.id.channel_refresh_view);
        // More pages come from scrolling to the end rather than from a pull-up gesture.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        RecyclerViewWithHeaderFooter recyclerView = refreshView.getRefreshableView();
        adapter = new NewsItemAdapter(currentActivity, recyclerView);
        // NewsItemHelper handles the tap first, then openItem opens the item; subclasses can
        // replace openItem.
        adapter.setOnItemClickListener((position, v) -> {
            NewItem item = adapter.getItem(position);
            NewsItemHelper.handleItemClick(currentActivity, v, item);
            openItem(item);
        });
        recyclerView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshBases.OnPullRefreshListener<RecyclerViewWithHeaderFooter>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> view) {
                load(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> view) {
                // Asks for the page after the last successful one, e.g. after pages 1 and 2 have
                // loaded this asks for page 3.
                load(page + 1);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // Shows the loading state before the first request. load's success or failure ends it.
        loadingView.startLoading();
        load(1);
    }

    @Override
    public void onFailedClick() {
        loadingView.startLoading();
        load(1);
    }

    private void load(final int pageToLoad) {
        // Any request still running is cancelled first, so a pull-down during a load-more keeps
        // only the newest answer.
        cancelApiRequest(request);
        request = requestPage(pageToLoad, PAGE_SIZE,
                new CmsSubscriber<MenuListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(MenuListEntity entity) {
                        // page moves only on success, so a failed page is asked for again by the
                        // next load-more.
                        page = pageToLoad;
                        if (pageToLoad == 1) {
                            // A first page replaces the list. For example, a pull-down after three
                            // pages leaves only the new page 1.
                            adapter.clearItems();
                        }
                        boolean more = false;
                        if (pageToLoad == 1 && entity != null) {
                            showSlide(entity.getSlide());
                        }
                        if (entity != null && entity.getList() != null) {
                            adapter.addItems(entity.getList().getLists());
                            // With no list in the answer, more stays false and loading more stops.
                            more = entity.getList().isNextpage();
                        }
                        loadingView.loadSuccess();
                        // Both refresh indicators are ended, whichever gesture started the load.
                        refreshView.onPullDownRefreshComplete();
                        refreshView.onPullUpRefreshComplete();
                        refreshView.setHasMoreData(more);
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshView.onPullDownRefreshComplete();
                        refreshView.onPullUpRefreshComplete();
                        // The retry view appears only when nothing is listed. A failed later page
                        // keeps the rows already loaded.
                        if (adapter.getItems().isEmpty()) {
                            loadingView.showFailed();
                        }
                    }
                });
    }

    /** The banner of the first page's slide items, above the list; a tap opens the item. */
    private void showSlide(SlideNewsEntity slide) {
        // Without slide items any existing banner is left as it is, so a refresh whose answer has
        // no slides still shows the old ones.
        if (slide == null || slide.getLists() == null || slide.getLists().isEmpty()) {
            return;
        }
        // The banner header is built and added only once; later first pages only set its data.
        if (slideView == null) {
            View header;
            // Other templates get SlideNewsView, with its height fixed at home_grid_slide_height.
            if (TemplateManager.getTemplates(currentActivity) == 5) {
                // the template-5 banner sizes itself inside a LinearLayout
                slideView = new FiveSlideNewsView(currentActivity);
                LinearLayout box = new LinearLayout(currentActivity);
                box.addView(slideView);
                box.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                header = box;
            } else {
                slideView = new SlideNewsView(currentActivity);
                slideView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.home_grid_slide_height)));
                header = slideView;
            }
            // The tap reads the banner's data at the moment it happens, so it always follows the
            // latest setData.
            slideView.setSingleTouchListener(position -> ActivityUtils.startNewsDetailActivity(currentActivity,
                    new Intent(), new Bundle(), slideView.getSlideEntity().getLists().get(position), true));
            refreshView.getRefreshableView().addHeaderView(header);
        }
        slideView.setData(slide);
        // Redraws the list so the header's new content shows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Cancels the pending request so no answer reaches the views after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        cancelApiRequest(request);
        super.onDestroy();
    }
}
