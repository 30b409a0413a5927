/*
 * Builds grid cells for a post's chosen pictures. Each DataEntity's path is loaded from local
 * storage into a square cell with a delete mark in the corner. The item whose path is "#add#"
 * shows the add picture instead, with no mark. Pressing a mark reports that item's path to the
 * OnImageRemoveListener. The adapter removes nothing itself, so the listener has to update the
 * data, for example through clearData and addData.
 */
package lib.app.core.moments.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.DataEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked pictures of a post in a grid, each with a delete mark; the item of path "#add#" is
 * the add button.
 */
public class ImageGridAdapter extends BaseAdapter {

    public interface OnImageRemoveListener {
        void onImageRemoved(String path);
    }

    private final Activity activity;
    private final List<DataEntity> items = new ArrayList<>();
    private OnImageRemoveListener listener;

    public ImageGridAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnImageRemoveListener(OnImageRemoveListener listener) {
        this.listener = listener;
    }

    public void addData(ArrayList<DataEntity> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DataEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call and convertView is ignored, so no recycled cell
        // carries an old picture or listener; each cell is a square of the DIMEN_100DP size.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
        FrameLayout cell = new FrameLayout(activity);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final String path = getItem(position).getPath();
        // The add entry gets no delete mark and no removal listener.
        if ("#add#".equals(path)) {
            image.setImageResource(R.drawable.moments_add_image);
            return cell;
        }
        ImageLoader.getInstance().displayImage("file://" + path, image, ImageOptionsUtils.getListOptions(ImageOptionsUtils.TYPE_ONE_ONE));
        ImageView delete = new ImageView(activity);
        delete.setImageResource(R.drawable.image_delete_feedback);
        int deleteSize = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_18DP);
        // With only END given, FrameLayout places the mark in the top end corner.
        cell.addView(delete, new FrameLayout.LayoutParams(deleteSize, deleteSize, android.view.Gravity.END));
        // path is captured for this cell, so the listener receives the path the cell was drawn
        // for.
        delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onImageRemoved(path);
            }
        });
        return cell;
    }
}
