package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import app.base.core.utils.ImageLoaderUtils;

/**
 * Cells of the past-programmes grid (and the channel list): each item's picture with its title
 * below.
 */
public class PastProgrammeAdapter extends BaseAdapter {

    private final List<NewItem> items = new ArrayList<>();
    private final DisplayImageOptions options = ImageOptionsUtils.getListOptions(ImageOptionsUtils.TYPE_SIXTEEN_NINE);
    private Context context;

    /**
     * Replaces the shown items with the list.
     */
    public void setData(Context context, List<NewItem> list) {
        this.context = context;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NewItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            Context ctx = context != null ? context : parent.getContext();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_past_programme, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.past_programme_image);
            holder.title = (TextView) convertView.findViewById(R.id.past_programme_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewItem item = getItem(position);
        holder.title.setText(item.getTitle());
        ImageLoaderUtils.displayImage(convertView.getContext(), item.getThumb(), holder.image,
                R.drawable.default_sixteen_nine_big_pic, options);
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView title;
    }
}
