/*
 * Shows the user's own comments as a paged list with pull-to-refresh and load-more, filtered by a
 * comment type chosen from a drop-down under the title. loadComments requests page `page` of
 * `pageSize` items for `commentType`; on success it appends the items and advances `page`, and on
 * page 1 it first clears the list and posts a ReadMsgEntity("comment") on the EventBus. Refresh,
 * the failed-view retry, a type change and the adapter's reload all restart from page 1; the last
 * two do it through autoRefresh, which calls onRefresh. Both response callbacks end the refresh
 * layout's animations through finishLoading.
 */
package com.drabetro.cloud.moments.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.moments.adapters.MomentsCommentAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.moments.entities.CommentListEntity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.ReadMsgEntity;
import com.drabetro.cloud.moments.views.CommentTypePopup;
import com.drabetro.cloud.moments.views.TitleView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

public class MomentsMineCommentActivity extends BaseActivity implements OnRefreshLoadMoreListener, CommentTypePopup.OnTypeSelectedListener, BaseRecyclerAdapter.OnItemClickListener {

    private TitleView titleView;
    private ImageView arrowIcon;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommentTypePopup dropDownMenu;
    private MomentsCommentAdapter commentAdapter;
    private LoadingView loadingView;

    /**
     * Filter sent to getComments: -1 means all comments, and onTypeSelected also gives titles to
     * 1, 0 and 2.
     */
    private int commentType = -1;
    /**
     * Next page to request, starting at 1. It is reset to 1 on refresh or retry and incremented
     * only after a non-empty page, so a failed or empty later page is asked for again under the
     * same number.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Stays true until the first non-empty success or a failure after page 1. While it is true,
     * loadComments shows the full loading view instead of only setting the loading flag.
     */
    private boolean isFirstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments_at_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * A call made while loadingView reports a request in flight returns at once, so a load-more
     * fired during a refresh is dropped.
     */
    private void loadComments() {
        if (loadingView.isLoading()) {
            return;
        }
        if (isFirstLoad) {
            loadingView.startLoading();
        } else {
            loadingView.setIsLoading(true);
        }
        MomentsApi.getInstance().getComments(commentType, page, pageSize, CommentListEntity.class, new CmsSubscriber<CommentListEntity>(activity) {
            @Override
            public void onSuccess(CommentListEntity commentListEntity) {
                // Runs first in each callback so the header or footer animation that started this
                // request always stops, whatever the result.
                finishLoading();
                if (commentListEntity == null || commentListEntity.getLists() == null || commentListEntity.getLists().size() == 0) {
                    // On page 1 an empty result clears the list and leaves the empty view showing.
                    // On a later page it ends paging and keeps the loaded list.
                    if (page == 1) {
                        loadingView.showEmpty(R.drawable.mine_no_data, R.string.no_comments);
                        commentAdapter.clear();
                    } else {
                        loadingView.setIsLoading(false);
                        refreshLayout.setNoMoreData(true);
                    }
                    return;
                }
                isFirstLoad = false;
                loadingView.loadSuccess();
                // Page 1 replaces the list instead of appending to it, and only a successful
                // page-1 load posts the "comment" read message.
                if (page == 1) {
                    commentAdapter.clear();
                    ReadMsgEntity readMsgEntity = new ReadMsgEntity("comment");
                    EventBus.getDefault().post(readMsgEntity);
                }
                commentAdapter.appendToList(commentListEntity.getLists());
                commentAdapter.setType(commentType);
                // Example: for commentType 0 and a first page of 15 items, page goes from 1 to 2,
                // and load-more stays enabled only while the server's isNextpage flag is true.
                page++;
                refreshLayout.setNoMoreData(!commentListEntity.isNextpage());
            }

            @Override
            public void onFailure(String msg) {
                finishLoading();
                // After a failed first page, the failed view is shown and its click handler resets
                // page and retries. After a failed later page, the loaded list and the page number
                // stay as they were, so the next load-more retries that page.
                if (page == 1) {
                    loadingView.showFailed();
                } else {
                    isFirstLoad = false;
                    loadingView.setIsLoading(false);
                }
            }
        });
    }


    private void finishLoading() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void afterViewInit() {
        loadComments();
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(getResources().getString(R.string.all_comments));
        // Taps on the title's middle area reach onClick below, which opens the type drop-down.
        titleView.findViewById(R.id.title_middle_layout).setOnClickListener(this);
        arrowIcon = (ImageView) titleView.findViewById(R.id.title_right_icon);
        arrowIcon.setVisibility(View.VISIBLE);
        arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));

        dropDownMenu = new CommentTypePopup(activity);
        dropDownMenu.setOnTypeSelectedListener(this);

        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                page = 1;
                loadComments();
            }
        });

        refreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more is not offered while the list is shorter than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        commentAdapter = new MomentsCommentAdapter(activity);
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnReloadListener(new MomentsCommentAdapter.OnReloadListener() {
            @Override
            public void onReload() {
               // autoRefresh goes through onRefresh, so the reload also resets page to 1.
               refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onTypeSelected(int type) {
        // Only -1, 1, 0 and 2 change the title; any other value keeps the previous title but still
        // filters by the new type.
        this.commentType = type;
        if (commentType == -1) {
            titleView.setTitle(getResources().getString(R.string.all_comments));
        } else if (commentType == 1) {
            titleView.setTitle("我发出的");
        } else if (commentType == 0) {
            titleView.setTitle("审核中的");
        } else if (commentType == 2) {
            titleView.setTitle("被驳回的");
        }
        refreshLayout.autoRefresh();
        // Puts back the down arrow that onClick switched to up when the drop-down opened.
        arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_middle_layout) {
            dropDownMenu.showAsDropDown(titleView);
            arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
        }
    }

    @Override
    protected void onDestroy() {
        dropDownMenu = null;
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position indexes the adapter's own list, and every item there must have a non-null
        // reply, whose id is passed to the detail screen.
        ListItemEntity item = (ListItemEntity) commentAdapter.getList().get(position);
        int id = item.getReply().getId();
        Intent intent = new Intent(activity, MomentsDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadComments();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh always restarts at page 1, so on success the list is replaced rather
        // than extended.
        page = 1;
        loadComments();
    }
}
