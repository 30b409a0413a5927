package app.shared.core.moments.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.cloud.moments.adapters.NotifyAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.moments.activities.MomentsDetailActivity;
import com.drabetro.cloud.moments.entities.NotifyListEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

/**
 * All the member's notices, newest first; a tap opens the post it is about.
 */
public class MomentsNoticeListFragment extends BaseFragment implements OnRefreshLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener {
    private NotifyAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        refreshLayout = findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new NotifyAdapter(currentActivity);
        adapter.setMineMode(true);
        adapter.setOnNotifyClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        loadData();
    }

    private void loadData() {
        MomentsApi.getInstance().getNotifyList("all", page, 15, NotifyListEntity.class, new CmsSubscriber<NotifyListEntity>(currentActivity) {
            @Override
            public void onSuccess(NotifyListEntity entity) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (entity == null) {
                    return;
                }
                if (page == 1) {
                    adapter.clear();
                }
                adapter.appendToList(entity.getLists());
                refreshLayout.setNoMoreData(!entity.isNextpage());
                page++;
            }

            @Override
            public void onFailure(String error) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(currentActivity, MomentsDetailActivity.class);
        intent.putExtra("id", adapter.getList().get(position).getNotify().getContent_id());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }
}
