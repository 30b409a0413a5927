/*
 * Gives a list adapter its topic rows. isTopic picks the items, createViewHolder inflates a row
 * and sizes its cover once, and bind fills the row for each item. bind casts without checking, so
 * it needs a holder made by createViewHolder.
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
 * Template-5 special-topic row (appid 10, opened in SpecialItemActivity): title, a 16:9 cover with
 * a "专题" badge, the summary and the info line.
 */
public class TopicItemHelper {

    public static boolean isTopic(NewItem item) {
        // A null item is never a topic, so an adapter can ask before reading the item.
        return item != null && item.getAppid() == 10;
    }

    public static RecyclerViewWithHeaderFooter.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_topic, parent, false);
        return new TopicViewHolder(view);
    }

    public static void bind(RecyclerViewWithHeaderFooter.ViewHolder holder, NewItem item) {
        ((TopicViewHolder) holder).bind(item);
    }

    /**
     * A holder finds its views once, and each bind only sets their content, so recycled rows cost
     * no new lookups.
     */
    static class TopicViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder {

        private final TextView titleView;
        private final ImageView coverView;
        private final TextView tagView;
        private final TextView summaryView;
        private final TextView infoView;

        TopicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.news_row_title);
            coverView = (ImageView) itemView.findViewById(R.id.news_row_thumb);
            tagView = (TextView) itemView.findViewById(R.id.news_row_tag);
            summaryView = (TextView) itemView.findViewById(R.id.news_row_summary);
            infoView = (TextView) itemView.findViewById(R.id.news_row_info);
            // The cover frame is sized here rather than in bind, because its 16:9 shape does not
            // depend on the item.
            NewsRowSupport.sizeSixteenNine(itemView.findViewById(R.id.news_row_cover), 15);
        }

        void bind(NewItem item) {
            titleView.setText(item.getTitle());
            NewsRowSupport.showImage(coverView, NewsRowSupport.coverUrl(item), true);
            // The badge is set again on every bind, and its colour is read from the theme each
            // time, so a recycled row never keeps an old badge.
            NewsRowSupport.setBadge(tagView, R.string.news_row_topic, ActivityUtils.getThemeColor(itemView.getContext()));
            // Summary and info go through setTextOrHide, so items without them need no check here.
            NewsRowSupport.setTextOrHide(summaryView, item.getSummary());
            NewsRowSupport.setTextOrHide(infoView, NewsRowSupport.infoLine(itemView.getContext(), item));
        }
    }
}
