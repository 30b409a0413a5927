/*
 * One adapter with two row kinds, fixed at construction: the listener constructor makes every row
 * a full-screen video row, and the boolean constructor makes every row a feed row. getItemViewType
 * returns the same type for every position, so each adapter inflates only one layout. Video rows
 * bind the first attachment's thumbnail and the text, and send back-button taps to the item
 * listener. Feed rows run the base binding and then hand the item to the account, centre and
 * bottom views.
 */
package app.shared.core.moments.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.views.MomentsNewsBottomView;
import com.drabetro.cloud.moments.views.MomentsNewsCenterView;
import com.drabetro.cloud.moments.views.NewsItemAccountView;
import com.wondertek.cj_yun.R;

/**
 * Moments posts as feed rows (author, text with pictures or video, likes and comments), or, for
 * the full-screen video feed, as video rows whose player goes into video_container.
 */
public class MomentsAdapter extends BaseRecyclerAdapter<ListItemEntity> {
    /**
     * Any non-zero value keeps video rows apart from feed rows, which use 0.
     */
    private static final int TYPE_VIDEO = 1;
    private final boolean videoRows;
    /**
     * Set only by the feed constructor; video rows never read it.
     */
    private boolean isHome;

    /** Full-screen video rows; a tap on a row's back button goes to the listener. */
    public MomentsAdapter(Activity activity, OnItemClickListener listener) {
        super(activity);
        videoRows = true;
        setOnItemClickListener(listener);
    }

    /** Feed rows; isHome shows the follow button on others' posts. */
    public MomentsAdapter(Activity activity, boolean isHome) {
        super(activity);
        videoRows = false;
        this.isHome = isHome;
    }

    @Override
    public int getItemViewType(int position) {
        return videoRows ? TYPE_VIDEO : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_moments_video, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_moments_news, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ListItemEntity item = items.get(position);
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // Only the first attachment's thumbnail is shown, with square list options.
            if (item.getAttachments() != null && !item.getAttachments().isEmpty()) {
                ImageLoaderUtils.displayImage(item.getAttachments().get(0).getThumb(), videoHolder.coverImage, ImageOptionsUtils.getListOptions(ImageOptionsUtils.TYPE_ONE_ONE));
            }
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getContent());
            holder.itemView.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is read at tap time rather than taken from the bind.
                        itemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
            // Returns before super.onBindViewHolder, so the base binding is skipped for video rows
            // and only the back button reaches the listener.
            return;
        }
        // Base binding first, then the three feed views each receive the item; the account and
        // centre views also receive isHome, and the bottom view gets false and the position.
        super.onBindViewHolder(holder, position);
        ((NewsItemAccountView) holder.itemView.findViewById(R.id.account_view)).setData(item, isHome);
        ((MomentsNewsCenterView) holder.itemView.findViewById(R.id.moments_news_center_view)).setData(item, isHome);
        ((MomentsNewsBottomView) holder.itemView.findViewById(R.id.bottom_view)).setData(item, false, position);
    }

    public static class VideoViewHolder extends ViewHolder {
        public ImageView coverImage;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // The cover view is kept in a field so video binding can reach it without a lookup.
            coverImage = itemView.findViewById(R.id.news_item_pic);
        }
    }
}
