/*
 * Fills a grid from a MenuEntity list. getView inflates item_home_grid only for a cell with
 * nothing to recycle, and caches that cell's icon and name views in a ViewHolder tag. It then sets
 * the menu's name and icon. Icons load through the shared ImageLoader with memory and disk
 * caching, showing the default drawable while loading, for an empty address and on failure.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.entities.MenuEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * The grid home's cells: each menu's icon (loaded from its address) above its name. Menus without
 * an icon, such as the local weather entry, show the default icon.
 */
public class HomeGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<MenuEntity> menus;
    private final DisplayImageOptions options;

    public HomeGridAdapter(Context context, List<MenuEntity> menus) {
        this.context = context;
        this.menus = menus;
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.home_grid_icon_default)
                .showImageForEmptyUri(R.drawable.home_grid_icon_default)
                .showImageOnFail(R.drawable.home_grid_icon_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid. getItem and getItemId assume a non-null list, which
        // holds whenever getCount reports any rows.
        return menus == null ? 0 : menus.size();
    }

    @Override
    public MenuEntity getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return menus.get(position).getMenuid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_grid, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.home_grid_icon);
            holder.name = (TextView) convertView.findViewById(R.id.home_grid_name);
            convertView.setTag(holder);
        } else {
            // A recycled cell already carries its holder, so the view lookups are not repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        MenuEntity menu = getItem(position);
        holder.name.setText(menu.getName());
        String icon = menu.getIcon();
        // An ImageLoader used before it is initialized throws, so in that case the default icon is
        // set directly, just as for a menu without an icon address. Setting it explicitly also
        // replaces any image a recycled cell showed for an earlier menu.
        if (TextUtils.isEmpty(icon) || !ImageLoader.getInstance().isInited()) {
            holder.icon.setImageResource(R.drawable.home_grid_icon_default);
        } else {
            ImageLoader.getInstance().displayImage(icon, holder.icon, options);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
