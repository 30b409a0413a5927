/*
 * Loads a group topic's comments page by page into a RecyclerView and reports loading progress to
 * an optional CommentActionListener. loadData requests the current page using the groupId and
 * topicId read from the arguments. showComments handles the result: it replaces the list on page
 * 1, appends otherwise, and advances page only when a non-empty page arrives. afterViewInit and
 * onFailedClick restart at page 1, while refresh continues from the current page. EBCommentResult
 * events on EventBus reload the list or remove one row; initData registers for them, and onDestroy
 * unregisters and cancels the last request.
 */
package com.drabetro.cloud.wuhu.group.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.feature.group.network.GroupApi;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.wuhu.group.adapter.GroupCommentAdapter;
import com.drabetro.cloud.wuhu.group.entity.EBCommentResult;
import com.drabetro.cloud.wuhu.group.entity.GroupCommentEntity;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

public class GroupCommentFragment extends BaseFragment implements LoadingView.OnFailedClickListener {
	private int topicId;
	private int groupId;
	private RecyclerView recyclerView;
	private GroupCommentAdapter adapter;
	private LoadingView loadingView;
	private int page = 1;
	private int pageSize = 20;
	private OpenCmsClient client;
	private CommentActionListener listener;

	/**
	 * An empty or null result leaves page unchanged, so the next request asks for the same page
	 * again; on page 1 it shows the empty state, on later pages it only clears the loading
	 * indicator.
	 */
	private void showComments(GroupCommentEntity data) {
		if (data != null && data.getList() != null && data.getList().size() != 0) {
			if (page == 1) {
				adapter.setList(data.getList());
			} else {
				adapter.appendToList(data.getList());
			}
			page++;
			if (listener != null) {
				// There are no more pages once the adapter holds at least total rows, e.g. 40 rows
				// loaded with a total of 40 passes true.
				listener.onNoMoreUpdated(adapter.getItemCount() >= data.getTotal());
			}
		} else {
			if (page == 1) {
				loadingView.showEmpty();
			} else {
				loadingView.loadSuccess();
			}
		}
	}

	private void notifyLoadFinished() {
		if (listener != null) {
			listener.onLoadFinished();
		}
	}

	@Override
	protected void afterViewInit() {
		page = 1;
		loadingView.loadSuccess();
		loadData();
	}

	@Override
	protected void initData(Bundle b) {
		if (getArguments() != null) {
			groupId = getArguments().getInt("groupId");
			topicId = getArguments().getInt("topicId");
		}

		// updateState is subscribed by name, hence @Keep on it
		EventBus.getDefault().register(this, "updateState", EBCommentResult.class);
	}

	@Override
	protected void initView(View view) {
		loadingView = (LoadingView) findView(R.id.loading_view);
		loadingView.setFailedClickListener(this);
		recyclerView = (RecyclerView) findView(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
		recyclerView.setNestedScrollingEnabled(false);

		adapter = new GroupCommentAdapter(currentActivity);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onFailedClick() {
		loadingView.loadSuccess();
		page = 1;
		loadData();
	}

	public void loadData() {
		// The returned client is kept only so onDestroy can cancel the request, and each call
		// replaces it with the newest one.
		client = GroupApi.getInstance().getComments(groupId, topicId, page, pageSize, new CmsSubscriber<GroupCommentEntity>(currentActivity) {
			@Override
			public void onSuccess(GroupCommentEntity data) {
				// The listener hears that loading ended before the list changes, on success and
				// failure alike.
				notifyLoadFinished();
				showComments(data);
			}

			@Override
			public void onFailure(String msg) {
				notifyLoadFinished();
				// The failure view replaces the list only when nothing is shown yet; otherwise the
				// rows already loaded stay visible.
				if (adapter.getItemCount() == 0) {
					loadingView.showFailed();
				} else {
					loadingView.loadSuccess();
				}
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_group_comment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (client != null) {
			client.cancelRequests();
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * page is not reset here, so this loads the next page. afterViewInit and onFailedClick reset page to
	 * 1 to reload from the start.
	 */
	public void refresh() {
		loadData();
	}

	// type 1 reloads the list, type 2 removes the comment at the given position
	@Keep
	public void updateState(EBCommentResult result) {
		if (result.type == 1) {
			afterViewInit();
		} else if (result.type == 2) {
			adapter.removeItem(result.position);
		}
	}

	public void setActionListener(CommentActionListener listener) {
		this.listener = listener;
	}

	public interface CommentActionListener {

		void onLoadFinished();

		void onNoMoreUpdated(boolean noMore);
	}
}
