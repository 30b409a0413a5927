/*
 * Shows NewItem cells of item_past_programme. setData hands ListRowAdapter a copy of the given
 * list, and bindRow sets the title and loads the thumb with 16:9 list options. If the thumb cannot
 * be shown, the big 16:9 default picture appears instead.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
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
public class PastProgrammeAdapter extends ListRowAdapter<NewItem> {

    private final DisplayImageOptions options = ImageOptionsUtils.getListOptions(ImageOptionsUtils.TYPE_SIXTEEN_NINE);

    /**
     * Replaces the shown items with the list.
     */
    public void setData(Context context, List<NewItem> list) {
        // Because of the copy, the caller's later changes to its list do not reach the adapter
        // until setData runs again. A null list gives an empty one.
        setList(context, list == null ? new ArrayList<NewItem>() : new ArrayList<>(list));
    }

    @Override
    protected int getRowLayout() {
        return R.layout.item_past_programme;
    }

    @Override
    protected void bindRow(View row, NewItem item) {
        ((TextView) row.findViewById(R.id.past_programme_title)).setText(item.getTitle());
        ImageLoaderUtils.displayImage(row.getContext(), item.getThumb(),
                (ImageView) row.findViewById(R.id.past_programme_image),
                R.drawable.default_sixteen_nine_big_pic, options);
    }
}
