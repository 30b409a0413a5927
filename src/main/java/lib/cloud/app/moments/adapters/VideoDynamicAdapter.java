/*
 * Binds ListItemEntity posts to item_moments_video_card views through BaseRecyclerAdapter, showing
 * the first attachment's thumbnail, the post's content and the member's name. The click listener
 * given to the constructor is registered with the base class.
 */
package lib.cloud.app.moments.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.wondertek.cj_yun.R;

/**
 * Video posts as cards of a two-column grid: cover, text and author; a tap goes to the listener.
 */
public class VideoDynamicAdapter extends BaseRecyclerAdapter<ListItemEntity> {

    public VideoDynamicAdapter(Activity activity, OnItemClickListener listener) {
        super(activity);
        setOnItemClickListener(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_moments_video_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base class's binding runs before the card's own fields are set.
        super.onBindViewHolder(holder, position);
        ListItemEntity item = items.get(position);
        // A post without attachments passes a null cover to the loader; otherwise the first
        // attachment's thumb is the cover, whatever the others hold.
        String cover = item.getAttachments() == null || item.getAttachments().isEmpty() ? null : item.getAttachments().get(0).getThumb();
        ImageLoaderUtils.displayImage(cover, (ImageView) holder.itemView.findViewById(R.id.news_item_pic), ImageOptionsUtils.getListOptions(ImageOptionsUtils.TYPE_ONE_ONE));
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getContent());
        ((TextView) holder.itemView.findViewById(R.id.account_name)).setText(item.getMember_name());
    }
}
