package lib.cloud.core.moments.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.moments.adapter.MomentsAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.moments.activities.MomentsDetailActivity;
import com.drabetro.cloud.moments.entities.MomentsListEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

/**
 * A group's posts of one kind (arguments "type": hot, new or recommend; "id": the group), paged;
 * a tap opens the post.
 */
public class GroupMomentsFragment extends BaseFragment implements OnRefreshLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener {
    protected String type;
    protected int id;
    protected MomentsAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private int page = 1;
    private final int pageSize = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getString("type");
            id = getArguments().getInt("id");
        }
    }

    @Override
    protected void initView(View view) {
        refreshLayout = findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new MomentsAdapter(currentActivity, true);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        loadData();
    }

    protected void load(int page, int pageSize, CmsSubscriber<MomentsListEntity> subscriber) {
        MomentsApi.getInstance().getGroupMoments(page, pageSize, id, type, MomentsListEntity.class, subscriber);
    }

    private void loadData() {
        load(page, pageSize, new CmsSubscriber<MomentsListEntity>(currentActivity) {
            @Override
            public void onSuccess(MomentsListEntity entity) {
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

    /** The page came to the front: its list is loaded again. */
    public void onTabResumeFragment() {
        if (refreshLayout != null) {
            page = 1;
            loadData();
        }
    }

    public void onTabPauseFragment() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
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
        intent.putExtra("id", adapter.getList().get(position).getContent_id());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }
}
