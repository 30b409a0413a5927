/*
 * Fills the middle part of a group news item: the group title tag, the address line and one media
 * block. bindData hides each part whose data is empty. It then shows either GroupVideoThumbView or
 * GroupImageThumbView, depending on the file type of the first attachment.
 */
package com.drabetro.cloud.wuhu.group.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.core.feature.group.navigation.GroupNavigator;

import com.drabetro.cloud.wuhu.group.entity.GroupMediaItem;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItem;
import com.wondertek.cj_yun.R;
import com.zt.player.CTUtils;

public class GroupNewsCenterView extends LinearLayout {
	private GroupImageThumbView imageView;
	private GroupVideoThumbView videoView;
	private TextView tagView;
	private LinearLayout locationLayout;
	private TextView locationView;

	public GroupNewsCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public GroupNewsCenterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_group_news_center, this);

		tagView = (TextView) findViewById(R.id.group_tag);
		locationLayout = (LinearLayout) findViewById(R.id.group_location_layout);
		locationView = (TextView) findViewById(R.id.group_location);
		imageView = (GroupImageThumbView) findViewById(R.id.group_center_image_view);
		videoView = (GroupVideoThumbView) findViewById(R.id.group_center_video_view);
	}

	public void bindData(final GroupNewsItem newsItem) {
		if (TextUtils.isEmpty(newsItem.getGroup_title())) {
			tagView.setVisibility(GONE);
		} else {
			tagView.setText(newsItem.getGroup_title());
			tagView.setVisibility(VISIBLE);
		}
		// Tapping the tag opens the group's home by group_id; the handler is set even while the
		// tag is hidden.
		tagView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GroupNavigator.openCircleHome(CTUtils.getActivity(getContext()), newsItem.getGroup_id());
			}
		});
		if (TextUtils.isEmpty(newsItem.getAddress())) {
			locationLayout.setVisibility(GONE);
		} else {
			locationLayout.setVisibility(VISIBLE);
			locationView.setText(newsItem.getAddress());
		}
		// Both media views are hidden first, so an item without attachments shows neither, even if
		// this view earlier showed another item's media.
		videoView.setVisibility(GONE);
		imageView.setVisibility(GONE);
		if (newsItem.getAttachments() != null && newsItem.getAttachments().size() != 0) {
			// Only the first attachment decides the type. When it is "video" the whole list goes
			// to the video view; otherwise it goes to the image view with cropping requested,
			// which affects only a single image.
			if (newsItem.getAttachments() != null && "video".equals(((GroupMediaItem) newsItem.getAttachments().get(0)).getFileType())) {
				videoView.setVisibility(VISIBLE);
				imageView.setVisibility(GONE);
				videoView.bind(newsItem.getAttachments(), false);
			} else {
				imageView.setVisibility(VISIBLE);
				videoView.setVisibility(GONE);
				imageView.setImages(newsItem.getAttachments(), true);
			}
		}
	}
}
