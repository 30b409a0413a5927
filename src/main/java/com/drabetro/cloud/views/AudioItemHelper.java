/*
 * Builds and fills list rows for audio items. isAudio picks them out by appid 5, and
 * createViewHolder inflates the row layout without attaching it to the parent. bind then fills the
 * holder with the item's title, cover, play time and info line.
 */
package com.drabetro.cloud.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

/**
 * Template-5 audio row (appid 5): a square-ish cover with an audio mark on the left; title, play
 * time and the info line on the right.
 */
public class AudioItemHelper {

    public static boolean isAudio(NewItem item) {
        // A null item is not audio, so callers may pass list entries unchecked.
        return item != null && item.getAppid() == 5;
    }

    public static RecyclerViewWithHeaderFooter.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_audio, parent, false);
        return new AudioViewHolder(view);
    }

    /**
     * The holder must come from createViewHolder; any other ViewHolder type fails the cast.
     */
    public static void bind(RecyclerViewWithHeaderFooter.ViewHolder holder, NewItem item) {
        ((AudioViewHolder) holder).bind(item);
    }

    static class AudioViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder {

        private final ImageView coverView;
        private final TextView titleView;
        private final TextView durationView;
        private final TextView infoView;

        AudioViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.news_row_thumb);
            titleView = (TextView) itemView.findViewById(R.id.news_row_title);
            durationView = (TextView) itemView.findViewById(R.id.news_row_duration);
            infoView = (TextView) itemView.findViewById(R.id.news_row_info);
        }

        void bind(NewItem item) {
            titleView.setText(item.getTitle());
            NewsRowSupport.showImage(coverView, NewsRowSupport.coverUrl(item), false);
            // The play time comes from getPalytime, and the info line is built from the row's
            // context and the item; each is set through setTextOrHide.
            NewsRowSupport.setTextOrHide(durationView, item.getPalytime());
            NewsRowSupport.setTextOrHide(infoView, NewsRowSupport.infoLine(itemView.getContext(), item));
        }
    }
}
