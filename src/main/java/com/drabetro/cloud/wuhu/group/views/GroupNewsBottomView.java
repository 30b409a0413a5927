/*
 * Bottom action bar of a group news item, showing digg, comment and share counts. bindItem stores
 * the item through updateCounts, builds the share data from it, and wires the comment button to
 * the list's item click listener with the row position. Digg and share clicks arrive through
 * onClick. A digg needs a login, then posts a "digg" action and, on success, marks the item digged
 * and raises its count locally. A later bindItem can replace the bound item while a digg request
 * is still running, and onDiggClick allows for that.
 */
package com.drabetro.cloud.wuhu.group.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.common.share.ShareHelper;
import app.common.core.feature.group.network.GroupApi;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.drabetro.cloud.wuhu.group.entity.DiggEntity;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItem;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

public class GroupNewsBottomView extends RelativeLayout implements View.OnClickListener {
	private TextView commentCount;
	private TextView diggCount;
	private TextView diggIcon;
	private TextView shareCount;
	private TextView shareIcon;
	private TextView commentIcon;
	private GroupNewsItem newsItem;

	public GroupNewsBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public GroupNewsBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void onDiggClick() {
		if (newsItem.isDigged()) {
			ToastUtils.show(getContext(), R.string.live_no_more_digg);
			return;
		}
		if (!AccountUtils.isLogin(getContext())) {
			// The context is cast to Activity, so this view needs an Activity context for the
			// login screen to open.
			ActivityUtils.startLoginActivity(((Activity) getContext()), LoginType.WUHU_GROUP);
		} else {
			// Captured because the view may be rebound to another item before the request returns;
			// the count change then goes to the item that was clicked.
			final GroupNewsItem diggedItem = newsItem;
			GroupApi.getInstance().postTopicAction(diggedItem.getId(), "digg", new CmsSubscriber<DiggEntity>(getContext()) {
				@Override
				public void onSuccess(DiggEntity data) {
					// The server's message is shown when present, otherwise a default success
					// text.
					if (TextUtils.isEmpty(data.getMsg())) {
						ToastUtils.show(GroupNewsBottomView.this.getContext(), R.string.zan_success);
					} else {
						ToastUtils.show(GroupNewsBottomView.this.getContext(), data.getMsg());
					}
					diggedItem.setDigged(true);
					diggedItem.setDigg(diggedItem.getDigg() + 1);
					// The on-screen counts refresh only if this view still shows the clicked item;
					// otherwise only the stored item object is updated.
					if (newsItem == diggedItem) {
						updateCounts(diggedItem);
					}
				}

				@Override
				public void onFailure(String msg) {
					ToastUtils.show(GroupNewsBottomView.this.getContext(), R.string.zan_fail);
				}
			});
		}
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_group_news_bottom, this);

		diggIcon = (TextView) findViewById(R.id.group_digg_icon);
		diggIcon.setTypeface(BgTool.getTypeFace(context, true));
		diggCount = (TextView) findViewById(R.id.group_digg_count);

		commentIcon = (TextView) findViewById(R.id.group_comment_icon);
		commentIcon.setTypeface(BgTool.getTypeFace(context, true));
		commentCount = (TextView) findViewById(R.id.group_comment_count);

		shareIcon = (TextView) findViewById(R.id.group_share_icon);
		shareIcon.setTypeface(BgTool.getTypeFace(context, true));
		shareCount = (TextView) findViewById(R.id.group_share_count);

		findViewById(R.id.group_digg_layout).setOnClickListener(this);
		findViewById(R.id.group_share_layout).setOnClickListener(this);
	}

	/**
	 * Built from the bound item in prepareShareEntity and read by share; it stays null until the
	 * first bindItem.
	 */
	private NewsDetailEntity shareEntity;

	private void prepareShareEntity() {
		if (newsItem == null) return;
		shareEntity = new NewsDetailEntity();
		shareEntity.setTitle(newsItem.getTitle());
		shareEntity.setShare_url(newsItem.getShare_url());
		shareEntity.setShare_image(newsItem.getShare_image());
	}

	private void share() {
		ShareHelper.share(getContext(), shareEntity);
	}

	/**
	 * This also makes the given item the bound one, which onDiggClick and prepareShareEntity read.
	 * A zero count shows a label string instead of a number, and the digg icon, its text and its
	 * count switch to the highlight colour once digged.
	 */
	private void updateCounts(GroupNewsItem newsItem) {
		this.newsItem = newsItem;
		diggCount.setText(newsItem.getDigg() == 0 ? getResources().getString(R.string.thumb_up) : FiveNewsItemBottomView.formatCount(getContext(), newsItem.getDigg()));
		commentCount.setText(newsItem.getComment() == 0 ? getResources().getString(R.string.comment) : FiveNewsItemBottomView.formatCount(getContext(), newsItem.getComment()));
		shareCount.setText(newsItem.getShare() == 0 ? getResources().getString(R.string.forward) : FiveNewsItemBottomView.formatCount(getContext(), newsItem.getShare()));

		diggIcon.setTextColor(newsItem.isDigged() ? getResources().getColor(R.color.color_f2443f) : getResources().getColor(R.color.color_666666));
		diggIcon.setText(newsItem.isDigged() ? R.string.text_icon_comment_supported : R.string.text_icon_comment_support);
		diggCount.setTextColor(newsItem.isDigged() ? getResources().getColor(R.color.color_f2443f) : getResources().getColor(R.color.color_666666));
	}

	public void bindItem(final GroupNewsItem item, final BaseRecyclerAdapter.OnItemClickListener itemClickListener, final int position) {
		updateCounts(item);
		// Must follow updateCounts, which sets the newsItem the share data is copied from.
		prepareShareEntity();

		final View commentLayout = findViewById(R.id.group_comment_layout);
		// Set again on every bind so the handler reports the current position and listener.
		commentLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// marks the click as coming from the comment button
					commentLayout.setTag(true);
					itemClickListener.onItemClick(commentLayout, position);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.group_digg_layout:
				onDiggClick();
				break;
			case R.id.group_share_layout:
				share();
				break;
		}
	}
}
