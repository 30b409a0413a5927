/*
 * Gives the list adapter the same three static entry points as the link row. isLive matches appid
 * 11 or 1060, createViewHolder inflates the row and sizes its cover frame once, and bind fills the
 * title, cover, state badge and info line from an item. bind casts the holder, so it needs one
 * made by createViewHolder here.
 */
package com.drabetro.cloud.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

/**
 * Template-5 live row (appid 11 or 1060, opened in DetailLiveActivity or LiveShoppingActivity):
 * title, a 16:9 cover with the live state badge (and the start time before it starts), and the
 * info line.
 */
public class LiveItemHelper {

    public static boolean isLive(NewItem item) {
        return item != null && (item.getAppid() == 11 || item.getAppid() == 1060);
    }

    public static RecyclerViewWithHeaderFooter.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_live, parent, false);
        return new LiveViewHolder(view);
    }

    public static void bind(RecyclerViewWithHeaderFooter.ViewHolder holder, NewItem item) {
        ((LiveViewHolder) holder).bind(item);
    }

    static class LiveViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder {

        private final TextView titleView;
        private final ImageView coverView;
        private final TextView statusView;
        private final TextView startTimeView;
        private final TextView infoView;

        LiveViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.news_row_title);
            coverView = (ImageView) itemView.findViewById(R.id.news_row_thumb);
            statusView = (TextView) itemView.findViewById(R.id.news_row_status);
            startTimeView = (TextView) itemView.findViewById(R.id.news_row_duration);
            infoView = (TextView) itemView.findViewById(R.id.news_row_info);
            // The frame is sized once, when the holder is made; bind does not resize it.
            NewsRowSupport.sizeSixteenNine(itemView.findViewById(R.id.news_row_cover), 15);
        }

        void bind(NewItem item) {
            titleView.setText(item.getTitle());
            NewsRowSupport.showImage(coverView, NewsRowSupport.coverUrl(item), true);
            // The not-started and ended states share this grey; only the on-air badge uses the
            // theme colour.
            int grey = itemView.getResources().getColor(R.color.news_row_badge_grey);
            // Reset on each bind because the holder may be recycled from a not-started row; only
            // case 0 shows the start time again.
            startTimeView.setVisibility(View.GONE);
            // live_is_start: 1 on air, 0 not started, 2 ended; -1 (unset) or anything else shows no state
            switch (item.getLive_is_start()) {
                case 1:
                    NewsRowSupport.setBadge(statusView, R.string.news_row_live_in, ActivityUtils.getThemeColor(itemView.getContext()));
                    break;
                case 0:
                    NewsRowSupport.setBadge(statusView, R.string.news_row_not_start, grey);
                    // The start time is passed as stored in the item, with no formatting here.
                    NewsRowSupport.setTextOrHide(startTimeView, item.getLive_starttime());
                    break;
                case 2:
                    NewsRowSupport.setBadge(statusView, R.string.news_row_watch_back, grey);
                    break;
                default:
                    // Hides the badge so that a recycled row does not keep the previous item's
                    // state.
                    statusView.setVisibility(View.GONE);
                    break;
            }
            NewsRowSupport.setTextOrHide(infoView, NewsRowSupport.infoLine(itemView.getContext(), item));
        }
    }
}
