/*
 * Picks a layout style for each news list item, builds the matching RecyclerView view holder and
 * binds the item to it. getNewsItemStyle turns an item into one of the NEWS_ITEM_STYLE constants,
 * and the same constant serves as the view type. getViewHolder inflates a holder for that type,
 * and bindItem works the style out again to choose how to bind. The three picture styles use the
 * nested holders, which share a top, center, bottom and read-mark layout. The platform holder and
 * the video, audio, topic, live, vote and link helpers handle the other styles.
 */
package com.drabetro.cloud.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.AudioItemHelper;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.drabetro.cloud.views.FiveNewsItemCenterView;
import com.drabetro.cloud.views.FiveNewsItemTopView;
import com.drabetro.cloud.views.LinkItemHelper;
import com.drabetro.cloud.views.LiveItemHelper;
import com.drabetro.cloud.views.NewsItemReadedMarkView;
import com.drabetro.cloud.views.PlatformItemViewHolder;
import com.drabetro.cloud.views.TopicItemHelper;
import com.drabetro.cloud.views.VideoItemHelper;
import com.drabetro.cloud.views.VoteItemHelper;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

public class FiveNewsItemUtils {


    //新闻列表条目样式
    public static final int NEWS_ITEM_STYLE_RIGHT_PIC = 1;//右图样式
    public static final int NEWS_ITEM_STYLE_BIG_PIC = 2;//大图样式
    /**
     * These values are used as view types, so each must stay distinct. getViewHolder and bindItem
     * switch on the same set, and a new style needs a case in both.
     */
    public static final int NEWS_ITEM_STYLE_GALLERY_PIC = 0;//组图样式
    public static final int NEWS_ITEM_STYLE_PLATFORM = 4;//平台列表样式
    public static final int NEWS_ITEM_STYLE_VIDEO = 5;
    public static final int NEWS_ITEM_STYLE_AUDIO = 6;
    public static final int NEWS_ITEM_STYLE_TOPIC = 7;
    public static final int NEWS_ITEM_STYLE_LIVE = 8;//直播
    public static final int NEWS_ITEM_STYLE_VOTE = 9;//投票
    public static final int NEWS_ITEM_STYLE_LINK = 13;//外链

    /**
     * The checks run in a fixed order and the first match wins, so an item that is both a vote and
     * a video gets the vote style. Only when no kind check matches does the thumbnail ratio choose
     * among the three picture styles.
     */
    public static int getNewsItemStyle(NewItem item){
        // This app id is checked before every helper predicate, so it forces the platform style
        // whatever else the item holds.
        if(item.getAppid() == 309){
            return FiveNewsItemUtils.NEWS_ITEM_STYLE_PLATFORM;//平台
        }
        if(VoteItemHelper.isVote(item)){
            return FiveNewsItemUtils.NEWS_ITEM_STYLE_VOTE;
        }
        if(VideoItemHelper.isVideo(item)){
            return NEWS_ITEM_STYLE_VIDEO;
        }
        if(AudioItemHelper.isAudio(item)){
            return NEWS_ITEM_STYLE_AUDIO;
        }
        if(TopicItemHelper.isTopic(item)){
            return NEWS_ITEM_STYLE_TOPIC;
        }
        if(LiveItemHelper.isLive(item)){
            return NEWS_ITEM_STYLE_LIVE;
        }
        if(LinkItemHelper.isLink(item)){
            return FiveNewsItemUtils.NEWS_ITEM_STYLE_LINK;
        }

        // The default label sits just before case 1, so any ratio other than 0 or 2 falls through
        // to the right-picture style. For example, ratio 3 gives 1 and ratio 0 gives 0.
        switch (item.getThumb_ratio()){
            case 0:
                return NEWS_ITEM_STYLE_GALLERY_PIC;
            case 2:
                return NEWS_ITEM_STYLE_BIG_PIC;
            default:
            case 1:
                return NEWS_ITEM_STYLE_RIGHT_PIC;
        }

    }

    /**
     * Any viewTypes value not listed, such as 3 or 10, falls back to the right-picture holder.
     */
    public static RecyclerViewWithHeaderFooter.ViewHolder getViewHolder(ViewGroup parent,int viewTypes){
        switch (viewTypes){
            case NEWS_ITEM_STYLE_RIGHT_PIC:
                // The parent is passed so the item gets the right layout params, and attachToRoot
                // is false because RecyclerView attaches the view itself.
                View rightPicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_right_pic, parent, false);
                return new RightPicViewHolder(rightPicView);
            case NEWS_ITEM_STYLE_BIG_PIC:
                View bigPicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_big_pic, parent, false);
                return new BigPicViewHolder(bigPicView);
            case NEWS_ITEM_STYLE_GALLERY_PIC:
                View galleryPicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_gallery_pic, parent, false);
                return new GalleryViewHolder(galleryPicView);
            case NEWS_ITEM_STYLE_PLATFORM:
                View platformView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_list_paltform, parent, false);
                return new PlatformItemViewHolder(parent.getContext(), platformView);
            case NEWS_ITEM_STYLE_LIVE:
                return LiveItemHelper.createViewHolder(parent);
            case NEWS_ITEM_STYLE_VIDEO:
                return VideoItemHelper.createViewHolder(parent);
            case NEWS_ITEM_STYLE_AUDIO:
                return AudioItemHelper.createViewHolder(parent);
            case NEWS_ITEM_STYLE_TOPIC:
                return TopicItemHelper.createViewHolder(parent);
            case NEWS_ITEM_STYLE_VOTE:
                return VoteItemHelper.createViewHolder(parent);
            case NEWS_ITEM_STYLE_LINK:
                return LinkItemHelper.createViewHolder(parent);
            default:
                View defRightPicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_right_pic, parent, false);
                return new RightPicViewHolder(defRightPicView);
        }
    }

    /**
     * Nothing happens for a style with no case, but getNewsItemStyle only returns values that are
     * listed here.
     */
    public static void bindItem(RecyclerViewWithHeaderFooter adapter, RecyclerViewWithHeaderFooter.ViewHolder holder, NewItem newsItem){
        // The style is worked out again from the item, so the casts below assume the holder came
        // from getViewHolder for this same style. A holder of another class would throw
        // ClassCastException.
        switch (getNewsItemStyle(newsItem)){
            case NEWS_ITEM_STYLE_RIGHT_PIC:
                RightPicViewHolder rightPicViewHolder = (RightPicViewHolder) holder;
                rightPicViewHolder.bindData(adapter, newsItem);
                break;
            case NEWS_ITEM_STYLE_BIG_PIC:
                BigPicViewHolder bigPicViewHolder = (BigPicViewHolder) holder;
                bigPicViewHolder.bindData(adapter, newsItem);
                break;
            case NEWS_ITEM_STYLE_GALLERY_PIC:
                GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
                galleryViewHolder.bindData(adapter, newsItem);
                break;
            case NEWS_ITEM_STYLE_PLATFORM:
                PlatformItemViewHolder platformItemViewHolder = (PlatformItemViewHolder) holder;
                platformItemViewHolder.bind(newsItem);
                break;
            case NEWS_ITEM_STYLE_VIDEO:
                VideoItemHelper.bind(holder, newsItem);
                break;
            case NEWS_ITEM_STYLE_TOPIC:
                TopicItemHelper.bind(holder, newsItem);
                break;
            case NEWS_ITEM_STYLE_AUDIO:
                AudioItemHelper.bind(holder, newsItem);
                break;
            case NEWS_ITEM_STYLE_LIVE:
                LiveItemHelper.bind(holder, newsItem);
                break;
            case NEWS_ITEM_STYLE_VOTE:
                VoteItemHelper.bind(holder, newsItem);
                break;
            case NEWS_ITEM_STYLE_LINK:
                LinkItemHelper.bind(holder, newsItem);
                break;
        }
    }

    /**
     * Holder for the right-picture layout, whose bottom bar moves depending on the thumbnail and
     * the title length.
     */
    public static class RightPicViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder{

        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView rightPicView;
        protected FiveNewsItemBottomView bottomView;
        private final NewsItemReadedMarkView markView;

        public RightPicViewHolder(View itemView) {
            super(itemView);
            this.topView = (FiveNewsItemTopView) itemView.findViewById(R.id.news_item_top);
            this.rightPicView = (FiveNewsItemCenterView) itemView.findViewById(R.id.news_item_right_pic);
            this.bottomView = (FiveNewsItemBottomView) itemView.findViewById(R.id.news_item_bottom);
            this.markView = itemView.findViewById(R.id.news_item_mark);
        }

        /**
         * The top view is bound first so that its line count is current when the bottom bar is
         * placed below.
         */
        public void bindData(RecyclerViewWithHeaderFooter adapter, NewItem newItem){
            topView.bind(newItem);
            rightPicView.bind(adapter, newItem,this);
            bottomView.bindItem(adapter,newItem,this);
            markView.bind(newItem);

            // Holders are recycled, so each branch both sets its own rules and clears those set by
            // the other branches; otherwise an earlier item's placement would remain.
            RelativeLayout.LayoutParams bottomViewLayoutParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            // With no thumbnail, the bottom bar goes under the title with the DIMEN_25DP top
            // margin.
            if(TextUtils.isEmpty(newItem.getThumb())){//没有图片
                bottomViewLayoutParams.topMargin = bottomView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_25DP);
                bottomViewLayoutParams.addRule(RelativeLayout.BELOW,R.id.news_item_top);
                // Passing 0 as the anchor removes the LEFT_OF and ALIGN_PARENT_BOTTOM rules left
                // from an earlier bind.
                bottomViewLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                bottomViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            }else{
                // With a thumbnail and a title under 3 lines, the bar sits at the parent bottom
                // beside the picture with no top margin; 2 lines takes this branch and 3 takes the
                // next.
                if(topView.getLineCount() < 3){
                    bottomViewLayoutParams.topMargin = 0;
                    bottomViewLayoutParams.addRule(RelativeLayout.BELOW,0);
                    bottomViewLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.news_item_right_pic);
                    bottomViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }else{
                    // With a title of 3 or more lines, the bar moves under the picture with the
                    // DIMEN_5DP top margin.
                    bottomViewLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                    bottomViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    bottomViewLayoutParams.topMargin = bottomView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
                    bottomViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.news_item_right_pic);
                }
            }
            // The params object is changed in place, and setting it again makes the view lay out
            // with the new rules.
            bottomView.setLayoutParams(bottomViewLayoutParams);
        }


    }
    /**
     * Holder for the big-picture layout; it binds the same four parts as the right-picture holder
     * but leaves the bottom bar where the layout puts it.
     */
    public static class BigPicViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder {

        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView bigPicView;
        protected FiveNewsItemBottomView bottomView;
        private final NewsItemReadedMarkView markView;

        public BigPicViewHolder(View itemView) {
            super(itemView);
            this.topView = (FiveNewsItemTopView) itemView.findViewById(R.id.news_item_top);
            this.bigPicView = (FiveNewsItemCenterView) itemView.findViewById(R.id.news_item_big_pic);
            this.bottomView = (FiveNewsItemBottomView) itemView.findViewById(R.id.news_item_bottom);
            this.markView = itemView.findViewById(R.id.news_item_mark);
        }

        public void bindData(RecyclerViewWithHeaderFooter adapter, NewItem newItem){
            topView.bind(newItem);
            bigPicView.bind(adapter, newItem, this);
            bottomView.bindItem(adapter, newItem, this);
            markView.bind(newItem);
        }
    }

    /**
     * Holder for the three-picture gallery layout; gallery1 to gallery3 are the three center image
     * views.
     */
    public static class GalleryViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder{

        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView gallery1,gallery2,gallery3;
        protected FiveNewsItemBottomView bottomView;
        private NewsItemReadedMarkView markView;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            this.topView = (FiveNewsItemTopView) itemView.findViewById(R.id.news_item_top);
            this.gallery1 = (FiveNewsItemCenterView) itemView.findViewById(R.id.news_item_gallery1);
            this.gallery2 = (FiveNewsItemCenterView) itemView.findViewById(R.id.news_item_gallery2);
            this.gallery3 = (FiveNewsItemCenterView) itemView.findViewById(R.id.news_item_gallery3);
            this.bottomView = (FiveNewsItemBottomView) itemView.findViewById(R.id.news_item_bottom);
            this.markView = itemView.findViewById(R.id.news_item_mark);
        }

        public void bindData(RecyclerViewWithHeaderFooter adapter, NewItem newItem){
            topView.bind(newItem);
            // All three center views get the same item and holder.
            gallery1.bind(adapter, newItem, this);
            gallery2.bind(adapter, newItem, this);
            gallery3.bind(adapter, newItem, this);
            bottomView.bindItem(adapter,newItem,this);
            markView.bind(newItem);
        }
    }

}
