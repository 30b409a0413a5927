/*
 * Shows four text size choices, marks the chosen one with its icon and stores the choice under the
 * FIVE_TEXT_SIZE key through XmlUtils. afterViewInit reads the stored value, or 1 (middle) if none
 * is stored, and applies it. Each row click then applies and saves its own value, from 0 for small
 * up to 3 for the largest.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.wondertek.cj_yun.R;

/**
 * 字体大小调整
 * 
 */
public class TextSizeActivity extends BaseActivity {

	private ImageView biggerIcon;
	private ImageView bigIcon;
	private ImageView middleIcon;
	private ImageView smallIcon;
	private LinearLayout sizeLayout;
	private XmlUtils xmlUtils;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_textsize;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		xmlUtils = XmlUtils.getInstance(this);
	}

	@Override
	protected void initView() {
		sizeLayout = findView(R.id.ll_testsize);
		sizeLayout.setOnTouchListener(this);
		TitleView titleView = findView(R.id.title_view);
		titleView.setTitle(R.string.article_textsize);
		biggerIcon = findView(R.id.textsize_biger);
		findView(R.id.textsize_biger_layout).setOnClickListener(this);
		bigIcon = findView(R.id.textsize_big);
		findView(R.id.textsize_big_layout).setOnClickListener(this);
		middleIcon = findView(R.id.textsize_middle);
		findView(R.id.textsize_middle_layout).setOnClickListener(this);
		smallIcon = findView(R.id.textsize_small);
		findView(R.id.textsize_small_layout).setOnClickListener(this);
	}

	@Override
	protected void afterViewInit() {
		// Applying the stored value also writes it back, so the key exists after the first visit.
		int result = xmlUtils.getKeyIntValue("FIVE_TEXT_SIZE", 1);
		applyTextSize(result);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.textsize_biger_layout:
				applyTextSize(3);
				break;

			case R.id.textsize_big_layout:
				applyTextSize(2);
				break;

			case R.id.textsize_middle_layout:
				applyTextSize(1);
				break;

			case R.id.textsize_small_layout:
				applyTextSize(0);
				break;

			default:
				break;
		}
	}

	/**
	 * Hides all four icons, shows the one that matches tag, then saves tag; a value outside 0 to 3
	 * leaves every icon hidden but is still saved.
	 */
	private void applyTextSize(int tag) {
		biggerIcon.setVisibility(View.GONE);
		bigIcon.setVisibility(View.GONE);
		middleIcon.setVisibility(View.GONE);
		smallIcon.setVisibility(View.GONE);
		switch (tag) {
			case 3:
				biggerIcon.setVisibility(View.VISIBLE);
				break;

			case 2:
				bigIcon.setVisibility(View.VISIBLE);
				break;

			case 1:
				middleIcon.setVisibility(View.VISIBLE);
				break;

			case 0:
				smallIcon.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}
		xmlUtils.saveKey("FIVE_TEXT_SIZE", tag);
	}
}
