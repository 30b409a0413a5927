/*
 * Lays out up to five recommended-picture cards in fixed slots and opens the chosen one in a
 * picture detail screen. onFinishInflate looks up the five slot containers and makes this view
 * their click handler. bindData then inflates one card per entry, sizes it, loads its thumbnail
 * and stores the entry's content id as the slot's tag. A click reads the tag back, wraps the
 * matching entry in a one-item news entity that is cached before the detail activity starts, and
 * finishes the host. bindData depends on onFinishInflate having run, because the slot fields stay
 * null until then.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.app.core.helper.EntityCache;
import app.core.common.util.DisplayUtils;

import com.drabetro.cloud.activities.DetailPicItemActivity;
import com.drabetro.cloud.activities.DetailPicItemFiveActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.GalleryDeailEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class CommendPicsView extends LinearLayout implements View.OnClickListener {

	private LinearLayout topLeftLayout;
	private LinearLayout topRightLayout;
	private LinearLayout centreLayout;
	private LinearLayout bottomLeftLayout;
	private LinearLayout bottomRightLayout;
	private Context context;
	/**
	 * Indexed in step with the slots: entry i feeds slot i, and onClick reads the entry at the
	 * clicked slot's position.
	 */
	private List<GalleryDeailEntity.CommendsImgs> commendsImgs;
	private String contentId;
	private Activity activity;
	private String siteId;

	public CommendPicsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void bindData(List<GalleryDeailEntity.CommendsImgs> commendsImgs, Activity activity,
			String siteId) {
		this.commendsImgs = commendsImgs;
		this.activity = activity;
		this.siteId = siteId;
		// Entries past index 4 are still inflated and sized but match no slot, so they are never
		// attached.
		for (int i = 0; i < commendsImgs.size(); i++) {
			View root = LayoutInflater.from(context).inflate(
					R.layout.view_commenditem, null);
			ImageView imageView = (ImageView) root.findViewById(R.id.iv_thumb);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// The centre item spans the full width, the others share a row
			if (i == 2) {
				// A width of 1080 gives 1080 / 16 = 67 in integer division, times 9 = 603, which
				// is close to a 16:9 ratio.
				layoutParams.width = DisplayUtils.getScreenWidth(context);
				layoutParams.height = layoutParams.width / 16 * 9;
			} else {
				// Two cards share a row with a 7dp gap between them. If that dimen is 21 px on a
				// 1080 px screen, the width is (1080 - 21) / 2 = 529 and the height is 529 / 4 * 3
				// = 396.
				layoutParams.width = (int) ((DisplayUtils
						.getScreenWidth(context) - context.getResources()
						.getDimension(R.dimen.DIMEN_7DP)) / 2.0f);
				layoutParams.height = layoutParams.width / 4 * 3;
			}
			root.setLayoutParams(layoutParams);
			ImageLoader.getInstance().displayImage(
					commendsImgs.get(i).getThumb(), imageView,
					ImageOptionsUtils.getListOptions(2, true));
			((TextView) root.findViewById(R.id.tv_title)).setText(commendsImgs
					.get(i).getTitle());
			if (i == 0) {
				// The id is stored as a String so onClick can cast the tag back; a slot with no
				// entry keeps a null tag.
				topLeftLayout.setTag(commendsImgs.get(i).getContentid() + "");
				topLeftLayout.addView(root);
			} else if (i == 1) {
				topRightLayout.setTag(commendsImgs.get(i).getContentid() + "");
				topRightLayout.addView(root);
			} else if (i == 2) {
				centreLayout.setTag(commendsImgs.get(i).getContentid() + "");
				centreLayout.addView(root);
			} else if (i == 3) {
				bottomLeftLayout.setTag(commendsImgs.get(i).getContentid() + "");
				bottomLeftLayout.addView(root);
			} else if (i == 4) {
				bottomRightLayout.setTag(commendsImgs.get(i).getContentid() + "");
				bottomRightLayout.addView(root);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int position = 0;
		switch (v.getId()) {
		case R.id.view_comment_topleft:
			contentId = (String) topLeftLayout.getTag();
			position = 0;
			break;
		case R.id.view_comment_topright:
			contentId = (String) topRightLayout.getTag();
			position = 1;
			break;
		case R.id.view_comment_centre:
			contentId = (String) centreLayout.getTag();
			position = 2;
			break;
		case R.id.view_comment_bottomleft:
			contentId = (String) bottomLeftLayout.getTag();
			position = 3;
			break;
		case R.id.view_comment_bottomright:
			contentId = (String) bottomRightLayout.getTag();
			position = 4;
			break;
		}
		// A slot that was never bound has a null tag, so tapping it opens nothing.
		if (contentId != null) {
			NewsItemEntity newsItemEntity = new NewsItemEntity();
			ArrayList<NewItem> list = new ArrayList<NewItem>();
			NewItem item = new NewItem();
			item.setAppid(2);
			item.setContentid(contentId);
			item.setSiteid(siteId);
			item.setTitle("" + commendsImgs.get(position).getTitle());
			item.setThumb("" + commendsImgs.get(position).getThumb());
			list.add(item);
			newsItemEntity.setLists(list);
			// The list has only one item, so the viewer starts at index 0.
			newsItemEntity.setPosition(0);
			Bundle bundle = new Bundle();
			bundle.putSerializable("newItem", item);
			EntityCache.getInstance().cacheEntity(newsItemEntity);
			Intent intent = new Intent();
			// Nav type 5 and above opens the Five variant of the detail screen; lower values use
			// the standard one.
			if (TemplateManager.getNavType(getContext()) >= 5) {
				intent.setClass(activity, DetailPicItemFiveActivity.class);
			} else {
				intent.setClass(activity, DetailPicItemActivity.class);
			}
			intent.putExtras(bundle);
			activity.startActivity(intent);
			AnimationUtil.setActivityAnimation(activity, 0);
			// The host finishes after starting the detail screen, so going back does not return to
			// it.
			activity.finish();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		topLeftLayout = (LinearLayout) findViewById(R.id.view_comment_topleft);
		topLeftLayout.setOnClickListener(this);
		topRightLayout = (LinearLayout) findViewById(R.id.view_comment_topright);
		topRightLayout.setOnClickListener(this);
		centreLayout = (LinearLayout) findViewById(R.id.view_comment_centre);
		centreLayout.setOnClickListener(this);
		bottomLeftLayout = (LinearLayout) findViewById(R.id.view_comment_bottomleft);
		bottomLeftLayout.setOnClickListener(this);
		bottomRightLayout = (LinearLayout) findViewById(R.id.view_comment_bottomright);
		bottomRightLayout.setOnClickListener(this);
	}

}
