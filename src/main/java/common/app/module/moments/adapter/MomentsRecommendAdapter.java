/*
 * Feeds a list view with recommended members, one ListItemEntity per row, showing its avatar and
 * name plus an introduction line that is visible only while setHeaderShown(true) holds. setData
 * appends to the held list and clear empties it, and each is followed by notifyDataSetChanged so
 * the view redraws. getView reuses a recycled row when one is given and sets every field again.
 */
package common.app.module.moments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Members recommended to follow: avatar and name, and under the follow header also their
 * introduction.
 */
public class MomentsRecommendAdapter extends BaseAdapter {
    private final Context context;
    private final List<ListItemEntity> items = new ArrayList<>();
    /**
     * Read on every bind, so a change only shows once the rows are drawn again.
     */
    private boolean headerShown;

    public MomentsRecommendAdapter(Context context) {
        this.context = context;
    }

    public void setHeaderShown(boolean headerShown) {
        this.headerShown = headerShown;
    }

    /**
     * Appends rather than replaces, so call clear first to show a fresh list; a null list throws
     * from addAll.
     */
    public void setData(List<ListItemEntity> list) {
        items.addAll(list);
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
    public ListItemEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_moments_notify, parent, false);
        }
        ListItemEntity item = items.get(position);
        ImageLoaderUtils.displayImage(item.getAvatar(), (ImageView) convertView.findViewById(R.id.account_power), ImageOptionsUtils.getHeadOptions());
        ((TextView) convertView.findViewById(R.id.account_name)).setText(item.getMember_name());
        TextView intro = convertView.findViewById(R.id.tv_desc);
        intro.setText(item.getIntroduction());
        // Set on every bind because a recycled row may still carry the other visibility from its
        // last item.
        intro.setVisibility(headerShown ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
