/*
 * Shows a paged list of posts from MomentsApi.getMineDynamicList, filtered by a review state of
 * "pass", "audit" or "reject", inside a SmartRefreshLayout with a MineDynamicAdapter.
 * afterViewInit loads the first page, pull-to-refresh resets page to 1, and load-more reuses the
 * current page counter. Tapping the title opens DynamicStatePopup, and its selection changes the
 * state and triggers a refresh. EventBus events registered in initData reach diggState and
 * deletedDynamic, which patch rows already shown. The page and state fields are shared by every
 * request and are read again when each response arrives.
 */
package com.drabetro.cloud.moments.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.cloud.moments.adapters.MineDynamicAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.moments.entities.DiggStateEntity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.MomentsListEntity;
import com.drabetro.cloud.moments.views.TitleView;
import com.drabetro.cloud.moments.views.DynamicStateDialog;
import com.drabetro.cloud.moments.views.DynamicStatePopup;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

public class MineDynamicActivity extends BaseActivity implements DynamicStatePopup.OnStateSelectedListener, OnRefreshLoadMoreListener,
        BaseRecyclerAdapter.OnItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private MineDynamicAdapter dynamicAdapter;
    private DynamicStatePopup dropDownMenu;
    private TitleView titleView;
    private ImageView rightIcon;
    /**
     * page is the next page to request; it starts at 1 and advances only after a non-empty
     * response, while pageSize stays at 20.
     */
    private int page = 1, pageSize = 20;

    /**
     * Review-state filter sent with every request and handed to the adapter; onStateSelected is
     * the only place that changes it, and itemClick reads it to choose between a dialog and the
     * detail page.
     */
    private String state = "pass";
    /**
     * The callback checks page == 1 to decide whether the response replaces the rows or extends
     * them.
     */
    private void loadData() {
        MomentsApi.getInstance().getMineDynamicList(page, pageSize, state, MomentsListEntity.class, new CmsSubscriber<MomentsListEntity>(activity) {
            @Override
            public void onSuccess(MomentsListEntity data) {
                finishLoading();
                // A missing or empty list ends paging; on the first page it also clears the old
                // rows, so switching to a state with no posts leaves an empty list rather than the
                // previous state's rows.
                if (data == null || data.getLists() == null || data.getLists().size() == 0) {
                    if (page == 1) {
                        dynamicAdapter.clear();
                    }
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                if (page == 1) {
                    dynamicAdapter.clear();
                }
                // The adapter is given the filter these rows were fetched under before they are
                // appended.
                dynamicAdapter.setState(state);
                dynamicAdapter.appendToList(data.getLists());
                // Example: a first page with isNextpage true keeps load-more enabled and moves
                // page to 2 for the next load-more.
                refreshLayout.setNoMoreData(!data.isNextpage());
                page++;
            }

            @Override
            public void onFailure(String message) {
                finishLoading();
            }
        });
    }
    /**
     * Both indicators are finished because the callback does not track whether a refresh or a
     * load-more started the request.
     */
    private void finishLoading() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments_at_mine;
    }

    @Override
    protected void afterViewInit() {
        loadData();
    }

    /**
     * 删除动态，从列表中移除对应的item
     */
    public void deletedDynamic(final ListItemEntity entity) {
        // Every row whose content_id matches is removed, not just the first; the iterator's remove
        // allows dropping rows while walking the list the adapter returns.
        Iterator<ListItemEntity> iterator = dynamicAdapter.getList().iterator();
        while (iterator.hasNext()) {
            ListItemEntity item = iterator.next();
            if (item.getContent_id() == entity.getContent_id()) {
                iterator.remove();
            }
        }
        dynamicAdapter.notifyDataSetChanged();
    }

    /**
     * 更新点赞状态
     */
    public void diggState(DiggStateEntity entity) {
        // Only the first row with a matching content_id is updated, and only that row is rebound.
        // Example: digg "5" with is_digg 1 becomes "6", and with any other value it becomes "4";
        // an empty digg with is_digg 1 becomes "1".
        List<ListItemEntity> datas = dynamicAdapter.getList();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getContent_id() == entity.getContent_id()) {
                ListItemEntity listItemEntity = datas.get(i);
                listItemEntity.setIs_digg(entity.getIs_digg());
                if (entity.getIs_digg() == 1) {
                    if (TextUtils.isEmpty(listItemEntity.getDigg())) {
                        listItemEntity.setDigg("1");
                    } else {
                        listItemEntity.setDigg(Integer.valueOf(listItemEntity.getDigg()) + 1 + "");
                    }
                } else {
                    listItemEntity.setDigg(Integer.valueOf(listItemEntity.getDigg()) - 1 + "");
                }
                dynamicAdapter.notifyItemChanged(i);
                return;
            }
        }
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Handlers are bound by method name: DiggStateEntity events go to diggState and
        // ListItemEntity events go to deletedDynamic, until onDestroy unregisters them.
        EventBus.getDefault().register(this, "diggState", DiggStateEntity.class);
        EventBus.getDefault().register(this, "deletedDynamic", ListItemEntity.class);
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(getResources().getString(R.string.mine_dynamic));
        // Clicks on the middle of the title reach onClick, which opens the state popup below the
        // title.
        titleView.findViewById(R.id.title_middle_layout).setOnClickListener(this);
        rightIcon = (ImageView) titleView.findViewById(R.id.title_right_icon);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
        refreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        dynamicAdapter = new MineDynamicAdapter(activity);
        dynamicAdapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemClickListener(this);
        // A single popup is created here and reused, and its selections arrive in onStateSelected.
        dropDownMenu = new DynamicStatePopup(activity);
        dropDownMenu.setOnStateSelectedListener(this);
    }

    @Override
    public void itemClick(int position, final View view) {
        // Rows shown under "audit" or "reject" open a dialog that explains the state; only rows
        // shown under "pass" open the detail page, keyed by content_id.
        if ("audit".equals(state)||"reject".equals(state)) {
            new DynamicStateDialog(activity,state,R.string.dynamic_state).show();
        }else {
            Intent intent = new Intent(activity, MomentsDetailActivity.class);
            intent.putExtra("id", dynamicAdapter.getList().get(position).getContent_id());
            startActivity(intent);
        }
    }

    @Override
    public void onStateSelected(int position) {
        // Positions 0 to 2 map to pass, audit and reject; any other position keeps the old state
        // and title but still reloads from page 1.
        page = 1;
        switch (position) {
            case 0:
                titleView.setTitle(getResources().getString(R.string.mine_dynamic));
                state = "pass";
                break;
            case 1:
                titleView.setTitle(getResources().getString(R.string.dynamic_audit));
                state = "audit";
                break;
            case 2:
                titleView.setTitle(getResources().getString(R.string.dynamic_reject));
                state = "reject";
                break;
            default:
        }
        refreshLayout.autoRefresh();
        // The arrow goes back to pointing down, undoing the arrow_up set when the popup was
        // opened.
        rightIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_middle_layout) {
            dropDownMenu.showAsDropDown(titleView);
            rightIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
        }
    }

    @Override
    protected void onDestroy() {
        dropDownMenu = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No reset here, because page already points past the last page that loaded.
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh starts again from page 1, so the response replaces the list.
        page = 1;
        loadData();
    }
}
