/*
 * Feeds a grid of a post's pictures. setList or clear replaces the adapter's own list of media
 * items and refreshes the grid. getView then builds or reuses one centre-cropped ImageView per
 * item and loads the item's URL into it with the one-to-one list options.
 */
package app.core.common.moments.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.MomentsMediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The square pictures of a moments post in its grid.
 */
public class MomentsImageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter keeps its own list, so later changes to the list given to setList don't reach
     * the grid until setList is called again.
     */
    private final List<MomentsMediaItem> items = new ArrayList<>();

    public MomentsImageAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MomentsMediaItem> list) {
        items.clear();
        // A null list leaves the grid empty rather than failing.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MomentsMediaItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is only ever a view this method built, so the cast holds.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The height is a third of the parent's width, e.g. a 300 px parent gives 100 px rows.
            // Before layout the width is 0 and the height falls back to WRAP_CONTENT. The height
            // is set only when the view is made, so a reused view keeps its first height.
            int width = parent.getWidth() > 0 ? parent.getWidth() / 3 : AbsListView.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, width));
        }
        ImageLoaderUtils.displayImage(items.get(position).getUrl(), imageView, ImageOptionsUtils.getListOptions(ImageOptionsUtils.TYPE_ONE_ONE));
        return imageView;
    }
}
