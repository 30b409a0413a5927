/*
 * Lays out a post's image attachments inside this LinearLayout, with setImages choosing one of
 * four shapes. A single image is either sized to the full content width by its aspect ratio or
 * placed in a fixed cropped box; two or four images use rows of two, and other counts use rows of
 * three. Each shape fills photoUrls with the full-size URLs in display order but shows the
 * thumbnail URL when there is one. Every image's click opens DetailPicPreviewActivity with that
 * list and the image's own index. initDimens computes all sizes once from the screen width at
 * construction.
 */
package com.drabetro.cloud.wuhu.group.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.common.util.DisplayUtils;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.interact.DetailPicPreviewActivity;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.wuhu.group.entity.GroupMediaItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class GroupImageThumbView extends LinearLayout {

	private int cornerRadius;
	private int spacing;
	private int gridItemSize;
	private int fullWidth;
	private int imageHeight;
	private int imageWidth;
	/**
	 * Shared by every click handler in the current layout; each builder clears it first, so its
	 * order matches the images' indexes.
	 */
	private ArrayList<String> photoUrls = new ArrayList<>();

	public GroupImageThumbView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GroupImageThumbView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDimens(context);
	}

	private LinearLayout buildTwoOrFourLayout(List<GroupMediaItem> photos) {
		photoUrls.clear();
		LinearLayout rootLayout = new LinearLayout(getContext());
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout line = null;
		for (int i = 0; i < photos.size(); i++) {
			// Rows start at items 0 and 2, giving two images per row: two images make one row and
			// four make two.
			if (i == 0 || i == 2) {
				line = new LinearLayout(getContext());
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Only rows after the first get a top margin, so the spacing sits between rows and
				// not above the grid.
				if (i != 0) {
					lineParams.topMargin = spacing;
				}
				line.setLayoutParams(lineParams);
				rootLayout.addView(line);
			}
			photoUrls.add(photos.get(i).getUrl());
			// Display prefers list_thumbnail and falls back to url, while photoUrls stores url so
			// the preview gets the full images.
			if (TextUtils.isEmpty(photos.get(i).getList_thumbnail()))
				line.addView(createThumbView(photos.get(i).getUrl(), i == 0 || i == 2, i));
			else
				line.addView(createThumbView(photos.get(i).getList_thumbnail(), i == 0 || i == 2, i));
		}

		return rootLayout;
	}

	private LinearLayout buildNineGridLayout(List<GroupMediaItem> photos) {
		photoUrls.clear();
		LinearLayout rootLayout = new LinearLayout(getContext());
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout line = null;
		for (int i = 0; i < photos.size(); i++) {
			// A new row starts every third item; items 2, 5 and 8 close a row and get no right
			// margin, e.g. five images give rows of three and two.
			if (i % 3 == 0) {
				line = new LinearLayout(getContext());
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i != 0) {
					lineParams.topMargin = spacing;
				}
				line.setLayoutParams(lineParams);
				rootLayout.addView(line);
			}
			photoUrls.add(photos.get(i).getUrl());
			if (TextUtils.isEmpty(photos.get(i).getList_thumbnail()))
				line.addView(createThumbView(photos.get(i).getUrl(), i != 2 && i != 5 && i != 8, i));
			else
				line.addView(createThumbView(photos.get(i).getList_thumbnail(), i != 2 && i != 5 && i != 8, i));
		}

		return rootLayout;
	}

	/**
	 * The click handler captures i as the image's position in photoUrls, and the preview receives
	 * it as "index".
	 */
	private ImageView createThumbView(String url, boolean addRightSpacing, int i) {
		RoundImageView imageView = new RoundImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Cells are gridItemSize squares, and the right margin separates a cell from the next one
		// in its row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridItemSize, gridItemSize);
		params.setMargins(0, 0, addRightSpacing ? spacing : 0, 0);
		imageView.setLayoutParams(params);
		imageView.setRadius(cornerRadius);
		ImageLoader.getInstance().displayImage(url, imageView, ImageOptionsUtils.getListOptions(19));

		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getContext(), DetailPicPreviewActivity.class);
				intent.putStringArrayListExtra("photoList", photoUrls);
				intent.putExtra("index", i);
				getContext().startActivity(intent);
			}
		});
		return imageView;
	}

	private RoundImageView createSingleImageView(GroupMediaItem photo) {
		photoUrls.clear();
		RoundImageView imageView = new RoundImageView(getContext());
		imageView.setAdjustViewBounds(true);
		imageView.setRadius(cornerRadius);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		// Height follows the photo's aspect ratio, falling back to a square when either size is 0;
		// e.g. 800x600 gives rate 0.75, so a 990px width gets a 742px height.
		float rate = (photo.getWidth() == 0 || photo.getHeight() == 0) ? 1 : (float) photo.getHeight() / photo.getWidth();
		imageView.setLayoutParams(new LinearLayout.LayoutParams(fullWidth, (int) (fullWidth * rate)));
		if (TextUtils.isEmpty(photo.getList_thumbnail())) {
			ImageLoader.getInstance().displayImage(photo.getUrl(), imageView, ImageOptionsUtils.getListOptions(1));

		} else {
			ImageLoader.getInstance().displayImage(photo.getList_thumbnail(), imageView, ImageOptionsUtils.getListOptions(1));

		}
		photoUrls.add(photo.getUrl());
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getContext(), DetailPicPreviewActivity.class);
				intent.putStringArrayListExtra("photoList", photoUrls);
				intent.putExtra("index", 0);
				getContext().startActivity(intent);
			}
		});

		return imageView;
	}

	private ImageView createCroppedImageView(GroupMediaItem photo) {
		photoUrls.clear();
		int width = photo.getWidth();
		int height = photo.getHeight();
		RoundImageView imageView = new RoundImageView(getContext());
		LinearLayout.LayoutParams params;
		DisplayImageOptions options;
		// An unknown height or a square photo gets an imageHeight square, and a landscape photo
		// gets imageWidth by imageHeight. Any other photo, including one with width 0 and a known
		// height, gets the portrait box of imageHeight by imageWidth.
		if (height == 0 || width == height) {
			params = new LinearLayout.LayoutParams(imageHeight, imageHeight);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			options = ImageOptionsUtils.getListOptions(19);
		} else if (width > height) {
			params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			options = ImageOptionsUtils.getListOptions(14);
		} else {
			params = new LinearLayout.LayoutParams(imageHeight, imageWidth);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			options = ImageOptionsUtils.getListOptions(14);
		}
		imageView.setLayoutParams(params);
		imageView.setRadius(cornerRadius);
		if (TextUtils.isEmpty(photo.getList_thumbnail()))
			ImageLoader.getInstance().displayImage(photo.getUrl(), imageView, options);
		else
			ImageLoader.getInstance().displayImage(photo.getList_thumbnail(), imageView, options);

		photoUrls.add(photo.getUrl());
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getContext(), DetailPicPreviewActivity.class);
				intent.putStringArrayListExtra("photoList", photoUrls);
				intent.putExtra("index", 0);
				getContext().startActivity(intent);
			}
		});

		return imageView;
	}

	private void initDimens(Context context) {
		cornerRadius = getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
		spacing = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
		// Three cells and two gaps fill the screen minus 15dp on each side; e.g. a 1080px screen
		// with 45px sides and 15px spacing gives (1080 - 90 - 30) / 3 = 320px.
		gridItemSize = (DisplayUtils.getScreenWidth(context)
				- getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP) * 2
				- spacing * 2) / 3;
		imageHeight = getResources().getDimensionPixelSize(R.dimen.DIMEN_175DP);
		imageWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_232DP);
		fullWidth = DisplayUtils.getScreenWidth(context) - getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP) * 2;
	}

	/**
	 * croppingRequested matters only for a single image, where it picks the fixed box of
	 * createCroppedImageView over the full-width view.
	 */
	public void setImages(List<GroupMediaItem> attachments, boolean croppingRequested) {
		if (attachments == null || attachments.size() == 0) {
			setVisibility(GONE);
			return;
		}

		setVisibility(VISIBLE);
		// Children from an earlier call are dropped first, so reusing this view in a list does not
		// stack layouts.
		removeAllViews();
		if (attachments.size() == 1) {
			GroupMediaItem photo = attachments.get(0);
			// A single attachment without a usable url hides the whole view instead of leaving an
			// empty frame.
			if (photo == null || TextUtils.isEmpty(photo.getUrl())) {
				setVisibility(GONE);
				return;
			}

			setVisibility(VISIBLE);
			if (croppingRequested) addView(createCroppedImageView(photo));
			else addView(createSingleImageView(photo));
		} else if (attachments.size() == 2 || attachments.size() == 4) {
			addView(buildTwoOrFourLayout(attachments));
		} else {
			addView(buildNineGridLayout(attachments));
		}
	}
}
