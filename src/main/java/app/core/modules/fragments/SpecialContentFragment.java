/*
 * Loads a special topic in two chained requests: the detail request fills the header, and only
 * when it succeeds is the item-list request sent, so a failed detail request leaves the list
 * unloaded. LoadingView shows progress and failure, and tapping the failure view runs both
 * requests again from the start. Pull-to-refresh and load-more are off, so each load replaces the
 * whole list. The two client handles are kept so release can cancel them, and sharing waits for
 * the detail to arrive.
 */
package app.core.modules.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.utils.ImageLoaderUtils;
import app.core.common.share.ShareHelper;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.adapters.NewsItemAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

/**
 * A special topic (the "entity" argument, its news item): its cover, title and summary above the
 * topic's items; a tap opens an item, the title bar's right button shares the topic.
 */
public class SpecialContentFragment extends BaseFragment implements LoadingView.OnFailedClickListener {

    /**
     * From the "entity" argument; when it is null, load shows the empty state and sends no
     * request.
     */
    private NewItem special;
    /**
     * Set by showSummary, possibly to null; onRightClick shares only when it is non-null.
     */
    private NewsDetailEntity summary;
    private NewsItemAdapter adapter;
    private LoadingView loadingView;
    private View header;
    /**
     * Only the latest clients are kept; a reload overwrites both handles, so release cancels just
     * the newest pair.
     */
    private OpenCmsClient summaryRequest;
    private OpenCmsClient listRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_content;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        special = getArguments() == null ? null : (NewItem) getArguments().getSerializable("entity");
    }

    @Override
    protected void initView(View view) {
        loadingView = view.findViewById(R.id.channel_loading_view);
        loadingView.setFailedClickListener(this);
        PullToRefreshRecyclerView refreshView = view.findViewById(R.id.channel_refresh_view);
        // Both pull gestures are off, so the list changes only when load runs.
        refreshView.setPullRefreshEnabled(false);
        refreshView.setPullLoadEnabled(false);
        RecyclerViewWithHeaderFooter recyclerView = refreshView.getRefreshableView();
        // Inflated with the list as parent for its layout parameters but not attached, then added
        // as the header; it stays hidden until a detail arrives.
        header = LayoutInflater.from(currentActivity).inflate(R.layout.special_header, recyclerView, false);
        header.setVisibility(View.GONE);
        recyclerView.addHeaderView(header);
        adapter = new NewsItemAdapter(currentActivity, recyclerView);
        // Each tap opens the detail screen for the item that getItem returns at that position,
        // with a new Intent and Bundle.
        adapter.setOnItemClickListener((position, v) -> ActivityUtils.startNewsDetailActivity(currentActivity,
                new Intent(), new Bundle(), adapter.getItem(position), true));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        load();
    }

    @Override
    public void onFailedClick() {
        load();
    }

    private void load() {
        if (special == null) {
            loadingView.showEmpty();
            return;
        }
        // The loading state shows before the first request is sent.
        loadingView.startLoading();
        summaryRequest = CTMediaCloudRequest.getInstance().requestSpecialContentData(special.getContentid(), null,
                AccountUtils.getMemberId(currentActivity), NewsDetailEntity.class, new CmsSubscriber<NewsDetailEntity>(currentActivity) {
                    @Override
                    public void onSuccess(NewsDetailEntity entity) {
                        // The header is filled before the list request starts; the list is
                        // requested only from this success path.
                        showSummary(entity);
                        loadList();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failure in either request ends in the failed state, and tapping it
                        // calls onFailedClick, which reruns both requests.
                        loadingView.showFailed();
                    }
                });
    }

    private void loadList() {
        listRequest = CTMediaCloudRequest.getInstance().requestSpecialListData(special.getContentid(), null,
                NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(currentActivity) {
                    @Override
                    public void onSuccess(NewsItemEntity entity) {
                        // Cleared before adding, so a retry replaces the items; a null entity or
                        // list leaves the list empty yet still counts as success.
                        adapter.clearItems();
                        if (entity != null && entity.getLists() != null) {
                            adapter.addItems(entity.getLists());
                        }
                        loadingView.loadSuccess();
                    }

                    @Override
                    public void onFailure(String msg) {
                        loadingView.showFailed();
                    }
                });
    }

    private void showSummary(NewsDetailEntity entity) {
        summary = entity;
        // With a null detail the header stays hidden and sharing stays off, but the caller still
        // loads the list.
        if (entity == null) {
            return;
        }
        header.setVisibility(View.VISIBLE);
        ((TextView) header.findViewById(R.id.special_title)).setText(entity.getTitle());
        ((TextView) header.findViewById(R.id.special_summary)).setText(entity.getSummary());
        ImageLoaderUtils.displayImage(entity.getThumb(), (ImageView) header.findViewById(R.id.special_thumb), null);
    }

    /** The title bar's right button: shares the topic once its summary has come. */
    public void onRightClick() {
        if (summary != null) {
            // The topic item's app id is copied onto the detail each time before it is shared.
            summary.appId = special.getAppid();
            ShareHelper.share(currentActivity, summary);
        }
    }

    /** The host is paused: image loading waits. */
    public void pauseContent() {
        // ImageLoader.getInstance() is the shared loader, so this pauses image loading for the
        // whole app, not just this list.
        ImageLoader.getInstance().pause();
    }

    /**
     * Counterpart of pauseContent; resumes the same shared loader.
     */
    public void resumeContent() {
        ImageLoader.getInstance().resume();
    }

    /** The host is gone: the requests still running are dropped. */
    public void release() {
        // The list handle stays null when the detail request never succeeded, because only that
        // success sends the list request.
        cancelApiRequest(summaryRequest);
        cancelApiRequest(listRequest);
    }

    @Override
    public void onClick(View v) {
    }
}
