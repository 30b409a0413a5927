/*
 * Shows album media in a grid of cells built in code: a centre-cropped image with a white number
 * laid over it. setData appends items and keeps the caller's selected list by reference, so picks
 * made elsewhere show on the next bind. onBindViewHolder numbers a cell by its place in that list.
 * A tap goes to the listener by adapter position, then the whole grid is redrawn so every number
 * can change.
 */
package app.shared.core.moments.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.DataEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures and videos of an album in a grid; a picked one shows its place in the picks.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnMediaClickListener {
        void onMediaClick(int position);
    }

    private Activity activity;
    private final List<DataEntity> items = new ArrayList<>();
    /**
     * Held by reference from setData rather than copied; changes the listener makes to it appear
     * after notifyDataSetChanged.
     */
    private List<DataEntity> selected = new ArrayList<>();
    private OnMediaClickListener listener;

    public void setData(Activity activity, List<DataEntity> list, ArrayList<DataEntity> selected) {
        this.activity = activity;
        this.selected = selected;
        // addAll appends, so calling setData twice without clear shows both lists.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnMediaClickListener(OnMediaClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fixed cell height from DIMEN_100DP; the width fills the grid span.
        int size = parent.getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView mark = new TextView(parent.getContext());
        mark.setTextColor(Color.WHITE);
        // Child order matters: index 0 is the image and index 1 is the mark, and onBindViewHolder
        // reads them by index.
        cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        DataEntity entity = items.get(position);
        if (entity.getBitmap() != null) {
            ((ImageView) cell.getChildAt(0)).setImageBitmap(entity.getBitmap());
        } else {
            ImageLoader.getInstance().displayImage("file://" + entity.getPath(), (ImageView) cell.getChildAt(0),
                    ImageOptionsUtils.getListOptions(ImageOptionsUtils.TYPE_ONE_ONE));
        }
        int picked = -1;
        // The place is found by path: with picks at paths a, b and c, a cell for b gets index 1
        // and shows "2". The loop keeps the last match, so a path picked twice shows its later
        // place.
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getPath().equals(entity.getPath())) {
                picked = i;
            }
        }
        ((TextView) cell.getChildAt(1)).setText(picked < 0 ? "" : String.valueOf(picked + 1));
        cell.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it stays right if rows have moved since
                // binding; the grid is redrawn only when a listener is set.
                listener.onMediaClick(holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
