package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's menu bar: one item (icon and name) per menu of the start data; the selected one in
 * the theme colour. A tap selects the item and tells the listener. Horizontal (the default) the
 * items share the width; vertical they stand one under another.
 */
public class HomeMenuBar extends LinearLayout {

    public interface OnMenuItemBoundListener {
        void onMenuItemBound(LinearLayout parent, int position, MenuEntity menu);
    }

    private final List<View> items = new ArrayList<>();
    private OnMenuItemBoundListener listener;

    public HomeMenuBar(Context context) {
        this(context, null);
    }

    public HomeMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnMenuItemBoundListener(OnMenuItemBoundListener listener) {
        this.listener = listener;
    }

    public void setMenus(List<MenuEntity> menus) {
        removeAllViews();
        items.clear();
        if (menus == null) {
            return;
        }
        for (int i = 0; i < menus.size(); i++) {
            final int position = i;
            final MenuEntity menu = menus.get(i);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.home_menu_bar_item, this, false);
            ((TextView) item.findViewById(R.id.menu_item_name)).setText(menu.getName());
            ImageView icon = item.findViewById(R.id.menu_item_icon);
            if (menu.getIcon() != null && !menu.getIcon().isEmpty()) {
                ImageLoader.getInstance().displayImage(menu.getIcon(), icon);
            }
            item.setOnClickListener(v -> {
                selectItem(position);
                if (listener != null) {
                    listener.onMenuItemBound(HomeMenuBar.this, position, menu);
                }
            });
            addView(item, getOrientation() == HORIZONTAL ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            items.add(item);
        }
    }

    /** Shows the item at position as the selected one. */
    public void selectItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            View item = items.get(i);
            int color = i == position ? ActivityUtils.getThemeColor(getContext()) : getImageColor();
            item.setSelected(i == position);
            ((TextView) item.findViewById(R.id.menu_item_name)).setTextColor(color);
            ((ImageView) item.findViewById(R.id.menu_item_icon)).setColorFilter(color);
        }
    }

    /** The colour of the items that are not selected. */
    public int getImageColor() {
        return Color.parseColor("#666666");
    }
}
