/*
 * Renders a comment thread as nested floors. Each level shows the first comment of the list it
 * receives, then passes the rest to a nested view of the same class, so nesting depth equals the
 * number of comments shown. Long threads fold down to the first comment, a row for showing hidden
 * comments, and the last two replies. A tap on a floor either toggles a comment menu or opens the
 * comment dialog; the like button sends a support request through SupportClickListener.
 * bindComments must run before any tap, because it sets the activity, menu helper and comment that
 * the handlers use.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.app.core.helper.CommentHelper;

import com.drabetro.cloud.adapters.CommentAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.EmojiUtils;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ViewUtil;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentFloorItemFourView extends LinearLayout implements
		View.OnClickListener, View.OnTouchListener {

	private TextView titleView;
	private TextView sizeView;
	private TextView contentView;
	private TextView locationView;
	private CommentMenuHelper menuHelper;
	private float mTouchDownY;

	private CommentFloorItemFourView replyView;
	/**
	 * Static, so it is shared by every floor of every thread; initLayout raises it back to 5 if it
	 * was set lower.
	 */
	private static int foldThreshold = 5;
	private LinearLayout showAllLayout;
	private LinearLayout replyLayout;
	private RelativeLayout titleLayout;
	Activity activity;
	TextView likeIconView;
	private TextView likeCountView;

	private View likeLayout;
	private Comment comment;
	HashMap<Long, Boolean> supportedMap;
	private HashMap<Long, Boolean> votedMap;
	CommentAdapter adapter;

	private OnShowAllListener showAllListener = new OnShowAllListener() {
		@Override
		public void onShowAll() {
		}
	};

	public CommentFloorItemFourView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public CommentFloorItemFourView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initLayout();
	}

	/**
	 * Unchecked cast: a wrong T only fails with ClassCastException where the result is assigned.
	 */
	private <T extends View> T findView(View parentView, int viewId) {
		return (T) parentView.findViewById(viewId);
	}

	private void initLayout() {
		if (foldThreshold < 5) {
			foldThreshold = 5;
		}
		setOnTouchListener(this);
		setOrientation(VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shape_comment_floor_fefefe));
	}

	private void inflateItemView() {
		View root = LayoutInflater.from(getContext()).inflate(
				R.layout.view_comment_floor_item_four, null);
		root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		replyView = findView(root, R.id.view_comment_floor_item_reply);
		// The nested floor gets the listener held at this moment. setOnShowAllListener must
		// therefore be called before bindComments for deeper levels to report to the same
		// listener.
		replyView.setOnShowAllListener(showAllListener);
		titleView = findView(root, R.id.view_comment_floor_item_title);
		sizeView = findView(root, R.id.view_comment_floor_item_size);
		contentView = findView(root, R.id.view_comment_floor_item_content);
		TextView showAllTextView = findView(root,
				R.id.show_all_hide_comments_tv_icon);
		// This uses activity, so bindComments must assign it before inflating.
		BgTool.setTextColorAndIcon(activity, showAllTextView,
				R.string.text_icon_comment_drop_down);
		showAllLayout = findView(root, R.id.ll_show_all_hide_comments);
		replyLayout = findView(root, R.id.ll_reply_comment_floor_item);
		titleLayout = findView(root, R.id.rl_title_comment_floor_item);
		showAllLayout.setOnClickListener(this);
		locationView = findView(root, R.id.view_comment_floor_item_location);
		likeLayout = findView(root, R.id.view_comment_floor_item_like_layout);
		likeIconView = findView(root, R.id.view_comment_floor_item_like_icon);
		likeCountView = findView(root, R.id.view_comment_floor_item_like);
		addView(root);
	}

	private void setLikeStyle(Comment comment) {
		int themeColor = ActivityUtils.getThemeColor(activity);
		if (ActivityUtils.isOpenSysComment(activity)) {
			likeLayout.setVisibility(VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the like area's space, so the row layout does not
			// shift.
			likeLayout.setVisibility(INVISIBLE);
		}
		int color = CommentHelper.isSupported(comment, supportedMap) ? themeColor
				: (activity.getResources().getColor(R.color.color_cecece));
		int resId = CommentHelper.isSupported(comment, supportedMap) ? R.string.text_icon_comment_supported
				: R.string.text_icon_comment_support;
		BgTool.setTextColorAndIcon(activity, likeIconView, resId, color);
		// Enlarges the tap area around the like button by 10dp.
		ViewUtil.setTouchDelegate(likeLayout, activity.getResources()
				.getDimensionPixelSize(R.dimen.DIMEN_10DP));
		likeLayout.setOnClickListener(new SupportClickListener(this, comment,
				themeColor));
		likeCountView.setText(comment.support_count + "");
	}

	public void bindComments(Activity activity, CommentAdapter adapter,
			ArrayList<Comment> comments, int count, boolean isShowAll,
			long sourceId, String sourceUrl, int sourceType,
			String sourceName, HashMap<Long, Boolean> supportedMap,
			HashMap<Long, Boolean> votedMap) {
		this.activity = activity;
		this.adapter = adapter;
		menuHelper = new CommentMenuHelper(activity, sourceId, sourceUrl,
				sourceType);
		this.sourceId = sourceId;
		this.sourceUrl = sourceUrl;
		this.sourceType = sourceType;
		this.sourceName = sourceName;
		this.supportedMap = supportedMap;
		this.votedMap = votedMap;
		// Each call rebuilds this floor from scratch.
		removeAllViews();
		setVisibility(VISIBLE);
		if (comments == null || comments.size() == 0) {
			setVisibility(View.GONE);
			return;
		}
		inflateItemView();
		comment = comments.get(0);
		titleView.setText(comment.passport.nickname);
		sizeView.setText(comments.size() + "");
		contentView.setText(EmojiUtils.unicodeToEmojiString(comment.content));
		locationView
				.setText(!TextUtils.isEmpty(comment.ip_location) ? comment.ip_location
						: getResources().getString(R.string.unknown));
		setLikeStyle(comment);
		// count is the thread's full size, while comments is what remains for this level. Example
		// with count 8: the top level shows comment 0 and passes comments 5, 6 and 7 down. The
		// next level has exactly three, so it becomes the fold row and consumes comment 5. The
		// levels below show 6 and then 7.
		if (!isShowAll && count > foldThreshold && comments.size() == 3) {
			// Long thread: this level becomes the "show hidden comments" row
			titleLayout.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			showAllLayout.setVisibility(View.VISIBLE);
			// The list passed in is changed in place, so callers see their comment list shrink or
			// be replaced.
			comments.remove(0);
		} else {
			replyLayout.setVisibility(View.VISIBLE);
			showAllLayout.setVisibility(View.GONE);
			// Only the top level sees all count comments, so only it trims the list to the last
			// three.
			if (!isShowAll && count > foldThreshold
					&& comments.size() == count) {
				// Long thread: only the last three comments are nested below
				ArrayList<Comment> threeComments = new ArrayList<>();
				threeComments.add(comments.get(comments.size() - 3));
				threeComments.add(comments.get(comments.size() - 2));
				threeComments.add(comments.get(comments.size() - 1));
				comments.clear();
				comments.addAll(threeComments);
			} else {
				comments.remove(0);
			}
		}
		// An empty remainder ends the recursion.
		if (comments.size() > 0) {
			replyView.setVisibility(View.VISIBLE);
			replyView.bindComments(activity, adapter, comments, count, isShowAll,
					sourceId, sourceUrl, sourceType, sourceName, supportedMap,
					votedMap);
		} else {
			replyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.ll_show_all_hide_comments) {
			showAllListener.onShowAll();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchDownY = event.getRawY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Treat as a tap only when the finger barely moved vertically
			if (Math.abs(event.getRawY() - mTouchDownY) < 5) {
				// The custom menu is used only when a menu helper exists and the system comment
				// mode is off; otherwise the comment dialog opens.
				if (menuHelper != null
						&& !ActivityUtils.isOpenSysComment(activity)) {
					if (menuHelper.isShowing()) {
						menuHelper.dismiss();
					} else {
						menuHelper.show(view, (int) mTouchDownY, comment);
					}
				} else
					CommentHelper.showCommentDialog(activity, contentView,
							sourceId, sourceUrl, sourceType, sourceName,
							comment, votedMap);
			}
		}
		// Returning true claims the gesture from ACTION_DOWN onward, which lets this view receive
		// the matching ACTION_UP.
		return true;
	}

	public void setOnShowAllListener(OnShowAllListener l) {
		this.showAllListener = l;
	}

	public interface OnShowAllListener {
		void onShowAll();
	}

	private long sourceId;
	private String sourceUrl;
	private int sourceType;
	private String sourceName;

}
