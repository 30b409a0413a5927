/*
 * A clickable text row that works as a drop-down picker. Tapping it opens a popup list below
 * itself. Picking an entry closes the popup, shows the entry's text, records its index and passes
 * the click to an optional listener. The drop icon switches between the drop-down and pull glyphs
 * as the popup opens and closes.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class CmsSpinner extends LinearLayout {
	protected CmsSpinnerPopWindow<String> popWindow;
	protected TextView dropIcon;
	protected Context context;
	/**
	 * A value of -1 means nothing has been chosen yet; it stays so until an item click or a call
	 * to setSelection.
	 */
	protected int selectedPosition = -1;
	protected TextView selectedText;
	protected AdapterView.OnItemClickListener itemClickListener;
	protected List<String> items;
	protected View anchorView;

	public CmsSpinner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CmsSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	/**
	 * The overridable getters are called here, during construction, before any subclass field
	 * initialisers run, so overrides should return constants. items must exist before initEvents
	 * runs, because the popup is built from that list.
	 */
	protected void initView(Context context, AttributeSet attrs) {
		this.context = context;
		anchorView = LinearLayout.inflate(context, getLayoutId(), this);
		selectedText = (TextView) findViewById(R.id.tv_spinner);
		dropIcon = (TextView) findViewById(R.id.tv_spinner_icon);
		BgTool.setTextColorAndIcon(context, dropIcon,
				R.string.text_icon_drop_down, getTextIconColor(), true);
		items = new ArrayList<String>();
		initEvents();
	}

	protected void initEvents() {
		popWindow = getCmsSpinnerPopWindow();
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				BgTool.setTextColorAndIcon(context, dropIcon,
						R.string.text_icon_drop_down, getTextIconColor(), true);
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The width is read at click time because the anchor only has a size after layout;
				// the popup then matches the row's width exactly.
				popWindow.setWidth(anchorView.getWidth());
				// The -10 vertical offset pulls the popup 10 px up, so it overlaps the row's
				// bottom edge.
				popWindow.showAsDropDown(anchorView, 0, -10);
				BgTool.setTextColorAndIcon(context, dropIcon,
						R.string.text_icon_pull, getTextIconColor(), true);
			}
		});
		popWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popWindow.dismiss();
				selectedText.setText(items.get(position));
				selectedText.setTextColor(context.getResources().getColor(
						getTextColor()));
				selectedPosition = position;
				if (itemClickListener != null) {
					itemClickListener.onItemClick(parent, view, position, id);
				}
			}
		});
	}

	protected CmsSpinnerPopWindow getCmsSpinnerPopWindow() {
		return new CmsSpinnerPopWindow(context, items);
	}

	protected int getLayoutId() {
		return R.layout.cms_spinner;
	}

	protected int getTextColor() {
		return R.color.color_333333;
	}

	protected int getTextIconColor() {
		return R.color.color_666666;
	}

	public int getSelectedItemPosition() {
		return selectedPosition;
	}

	/**
	 * A null list is ignored and the previous items are kept; otherwise the caller's own list
	 * object is held and passed to the popup.
	 */
	public void setList(List<String> list) {
		if (list == null) {
			return;
		}
		items = list;
		popWindow.setItems(list);
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		popWindow.setOnDismissListener(onDismissListener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		itemClickListener = l;
	}

	/**
	 * position must be a valid index into items, or List.get throws; unlike an item click, this
	 * does not notify itemClickListener.
	 */
	public void setSelection(int position) {
		this.selectedPosition = position;
		selectedText.setText(items.get(position));
		selectedText.setTextColor(context.getResources().getColor(getTextColor()));
	}
}
