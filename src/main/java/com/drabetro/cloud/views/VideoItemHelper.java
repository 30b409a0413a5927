/*
 * Gives a list adapter its video rows. isVideo picks the items, createViewHolder inflates a row
 * and sizes its video box, and bind fills the row for each item. bind casts without checking, so
 * it only works on holders made by createViewHolder.
 */
package com.drabetro.cloud.views;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

/**
 * Template-5 video row (appid 4): title, a 16:9 cover with a play mark and the duration, and the
 * info line. The cover sits in video_container, where a list player can be placed.
 */
public class VideoItemHelper {

    public static boolean isVideo(NewItem item) {
        // A null item is never a video; an item is one only when its appid is 4.
        return item != null && item.getAppid() == 4;
    }

    public static RecyclerViewWithHeaderFooter.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_video, parent, false);
        return new VideoViewHolder(view);
    }

    public static void bind(RecyclerViewWithHeaderFooter.ViewHolder holder, NewItem item) {
        ((VideoViewHolder) holder).bind(item);
    }

    /**
     * The five views are looked up once per holder, and bind only changes their content when the
     * row is reused for another item.
     */
    static class VideoViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder {

        private final TextView titleView;
        private final ImageView coverView;
        private final TextView playView;
        private final TextView durationView;
        private final TextView infoView;

        VideoViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.news_row_title);
            coverView = (ImageView) itemView.findViewById(R.id.news_row_thumb);
            playView = (TextView) itemView.findViewById(R.id.news_row_play);
            durationView = (TextView) itemView.findViewById(R.id.news_row_duration);
            infoView = (TextView) itemView.findViewById(R.id.news_row_info);
            // The whole container is sized, not just the thumbnail, so the cover and anything
            // placed in the container share one 16:9 box.
            NewsRowSupport.sizeSixteenNine(itemView.findViewById(R.id.video_container), 15);
        }

        void bind(NewItem item) {
            titleView.setText(item.getTitle());
            // The cover is loaded on every bind, so a recycled row never keeps another item's
            // picture.
            NewsRowSupport.showImage(coverView, NewsRowSupport.coverUrl(item), true);
            // the play mark only where there is something to play
            playView.setVisibility(TextUtils.isEmpty(item.getVideo()) ? View.GONE : View.VISIBLE);
            // The duration text comes from getPalytime; an item without it leaves no empty label.
            NewsRowSupport.setTextOrHide(durationView, item.getPalytime());
            // The info line is built from the row's context and the item, and is hidden when there
            // is nothing to show.
            NewsRowSupport.setTextOrHide(infoView, NewsRowSupport.infoLine(itemView.getContext(), item));
        }
    }
}
