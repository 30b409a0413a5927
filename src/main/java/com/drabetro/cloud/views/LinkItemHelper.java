/*
 * Gives the list adapter three static entry points. isLink picks the row type by appid,
 * createViewHolder inflates the row and looks up its views once, and bind fills them from an item.
 * bind casts the holder, so it must be one made by createViewHolder here, or the cast throws
 * ClassCastException.
 */
package com.drabetro.cloud.views;

import android.text.TextUtils;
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
 * Template-5 external link row (appid 3): title, a "外链" badge and the info line (the link's host
 * stands in for a missing source) on the left, the cover on the right when the item has one.
 */
public class LinkItemHelper {

    public static boolean isLink(NewItem item) {
        return item != null && item.getAppid() == 3;
    }

    public static RecyclerViewWithHeaderFooter.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_link, parent, false);
        return new LinkViewHolder(view);
    }

    public static void bind(RecyclerViewWithHeaderFooter.ViewHolder holder, NewItem item) {
        ((LinkViewHolder) holder).bind(item);
    }

    /**
     * Keeps the view references found once in the constructor, so bind does no lookups.
     */
    static class LinkViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder {

        private final TextView titleView;
        private final ImageView coverView;
        private final TextView tagView;
        private final TextView infoView;

        LinkViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.news_row_title);
            coverView = (ImageView) itemView.findViewById(R.id.news_row_thumb);
            tagView = (TextView) itemView.findViewById(R.id.news_row_tag);
            infoView = (TextView) itemView.findViewById(R.id.news_row_info);
        }

        void bind(NewItem item) {
            titleView.setText(item.getTitle());
            String cover = NewsRowSupport.coverUrl(item);
            // Holders are recycled, so the cover's visibility is set in both branches. Setting it
            // only when the cover is empty would leave a later row's cover hidden.
            if (TextUtils.isEmpty(cover)) {
                coverView.setVisibility(View.GONE);
            } else {
                coverView.setVisibility(View.VISIBLE);
                NewsRowSupport.showImage(coverView, cover, false);
            }
            // The badge takes the theme colour, read from the row's context on every bind.
            NewsRowSupport.setBadge(tagView, R.string.news_row_link, ActivityUtils.getThemeColor(itemView.getContext()));
            NewsRowSupport.setTextOrHide(infoView, NewsRowSupport.infoLine(itemView.getContext(), item));
        }
    }
}
