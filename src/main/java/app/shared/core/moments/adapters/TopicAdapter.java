/*
 * Collects topic entities through addItems and draws each one as a padded TextView built in code.
 * clearItems empties the list before a fresh load.
 */
package app.shared.core.moments.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics to choose from, one "#name#" row each.
 */
public class TopicAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<ListItemEntity> items = new ArrayList<>();

    public TopicAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addItems(List<ListItemEntity> list) {
        // The list must not be null, because addItems does not check it; each call adds to what is
        // already shown.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ListItemEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new one is made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        // The 15dp padding on all four sides is set on every bind, so new and reused rows look the
        // same.
        row.setPadding(padding, padding, padding, padding);
        row.setText("#" + getItem(position).getName() + "#");
        return row;
    }
}
