package lib.cloud.core.moments.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * A paged list of the moments screens (fragment_moments_list): pull down loads the first page
 * again, the end of the list the next one until the answer says there is none.
 */
public abstract class PagedMomentsFragment<T> extends BaseFragment implements OnRefreshLoadMoreListener {
    protected BaseRecyclerAdapter<T> adapter;
    protected SmartRefreshLayout refreshLayout;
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
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    /** The list's adapter, with its row taps set. */
    protected abstract BaseRecyclerAdapter<T> createAdapter();

    /** Asks for the page; the answer goes to a subscriber of {@link #pageOf}. */
    protected abstract void requestPage(int page);

    @Override
    protected void afterViewInit() {
        requestPage(page);
    }

    /** The subscriber of the page asked now: page 1 replaces the list, a later one is added to it. */
    protected <E> CmsSubscriber<E> pageOf(final Function<E, List<T>> lists, final Predicate<E> nextPage) {
        final int requestedPage = page;
        return new CmsSubscriber<E>(currentActivity) {
            @Override
            public void onSuccess(E entity) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (entity == null) {
                    return;
                }
                if (requestedPage == 1) {
                    adapter.clear();
                }
                adapter.appendToList(lists.apply(entity));
                refreshLayout.setNoMoreData(!nextPage.test(entity));
                page = requestedPage + 1;
            }

            @Override
            public void onFailure(String error) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        };
    }

    /** The page came to the front: its list is loaded again. */
    public void onTabResumeFragment() {
        if (refreshLayout != null) {
            page = 1;
            requestPage(page);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        requestPage(page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestPage(page);
    }

    @Override
    public void onClick(View v) {
    }
}
