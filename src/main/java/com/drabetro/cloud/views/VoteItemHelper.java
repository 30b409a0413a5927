/*
 * Gives a list adapter its vote rows. isVote picks the items, createViewHolder inflates a row, and
 * bind fills it for each item. bind chooses the cover visibility and the state badge from the
 * item's fields. bind casts without checking, so it needs a holder made by createViewHolder.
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
 * Template-5 vote row (appid 8): title, the vote state badge and the info line on the left, the
 * cover on the right when the item has one.
 */
public class VoteItemHelper {

    public static boolean isVote(NewItem item) {
        // A null item is never a vote; an item is one only when its appid is 4's neighbour 8.
        return item != null && item.getAppid() == 8;
    }

    public static RecyclerViewWithHeaderFooter.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_vote, parent, false);
        return new VoteViewHolder(view);
    }

    public static void bind(RecyclerViewWithHeaderFooter.ViewHolder holder, NewItem item) {
        ((VoteViewHolder) holder).bind(item);
    }

    static class VoteViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder {

        private final TextView titleView;
        private final ImageView coverView;
        private final TextView statusView;
        private final TextView infoView;

        /**
         * Unlike the topic and video rows, no frame is sized here; the cover keeps the size the
         * layout gives it.
         */
        VoteViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.news_row_title);
            coverView = (ImageView) itemView.findViewById(R.id.news_row_thumb);
            statusView = (TextView) itemView.findViewById(R.id.news_row_status);
            infoView = (TextView) itemView.findViewById(R.id.news_row_info);
        }

        void bind(NewItem item) {
            titleView.setText(item.getTitle());
            String cover = NewsRowSupport.coverUrl(item);
            // Visibility is set on both branches because holders are recycled: a row that hid its
            // cover for one item must show it again for the next.
            if (TextUtils.isEmpty(cover)) {
                coverView.setVisibility(View.GONE);
            } else {
                coverView.setVisibility(View.VISIBLE);
                NewsRowSupport.showImage(coverView, cover, false);
            }
            // The not-started and ended states share this grey; it is read once per bind and used
            // by whichever of the two applies.
            int grey = itemView.getResources().getColor(R.color.news_row_badge_grey);
            // vote_status: 0 not started, 1 open, 2 ended; -1 (unset) or anything else shows no state
            switch (item.getVote_status()) {
                case 1:
                    // The open state alone takes the theme colour, so a running vote stands out
                    // from the grey states.
                    NewsRowSupport.setBadge(statusView, R.string.news_row_vote_on, ActivityUtils.getThemeColor(itemView.getContext()));
                    break;
                case 0:
                    NewsRowSupport.setBadge(statusView, R.string.news_row_not_start, grey);
                    break;
                case 2:
                    NewsRowSupport.setBadge(statusView, R.string.news_row_vote_end, grey);
                    break;
                // For example, vote_status 2 takes case 2 and shows the grey ended badge, while
                // the unset value -1 lands here and the badge is hidden.
                default:
                    statusView.setVisibility(View.GONE);
                    break;
            }
            // The info line is set last and hides itself when empty, as in the other rows.
            NewsRowSupport.setTextOrHide(infoView, NewsRowSupport.infoLine(itemView.getContext(), item));
        }
    }
}
