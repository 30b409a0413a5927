package lib.cloud.core.moments.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.moments.adapter.DiggListAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.moments.activities.MomentsUsersActivity;
import com.drabetro.cloud.moments.entities.DiggListEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

/**
 * The members of a group (argument "id"), paged; a tap opens the member's page.
 */
public class GroupMemberFragment extends BaseFragment implements OnRefreshLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener {
    private int id;
    private DiggListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    @Override
    protected void initView(View view) {
        refreshLayout = findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new DiggListAdapter(currentActivity);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        loadData();
    }

    private void loadData() {
        MomentsApi.getInstance().getGroupMembers(page, 20, id, DiggListEntity.class, new CmsSubscriber<DiggListEntity>(currentActivity) {
            @Override
            public void onSuccess(DiggListEntity entity) {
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

    /** The page came to the front: the members are loaded again (one may have joined). */
    public void onTabResumeFragment() {
        if (refreshLayout != null) {
            page = 1;
            loadData();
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
        Intent intent = new Intent(currentActivity, MomentsUsersActivity.class);
        intent.putExtra("id", adapter.getList().get(position).getMember_id());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }
}
