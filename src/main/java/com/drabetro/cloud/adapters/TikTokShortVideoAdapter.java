/*
 * Binds full-screen short videos in a feed: like state and count, title, comment count, cover
 * image and video preloading. Each bind records the item's adapter position and video URL in the
 * TikTokHolder and registers a preload task for that URL with VideoPlayHelper; detaching the view
 * removes the task by the stored URL. The constructor registers child clicks on the back, like,
 * comment and share views so the host can handle them through the adapter's child click listener.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.common.media.preload.VideoPlayHelper;
import app.core.common.utils.CommentCountUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.tiktok.component.TikTokView;
import com.wondertek.cj_yun.R;

import java.util.List;

public class TikTokShortVideoAdapter extends BaseQuickAdapter<NewItem, TikTokShortVideoAdapter.TikTokHolder> {
    
    private Context context;
    
    public TikTokShortVideoAdapter(Context context, int layoutResId, List<NewItem> data) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.iv_back, R.id.ll_like, R.id.ll_comment_left, R.id.ll_share, R.id.ll_comment);
    }

    @Override
    protected void convert(TikTokHolder helper, NewItem item) {
        // Liked items get the filled icon tinted red; otherwise the tint is cleared, since a
        // recycled view may still carry it. Image tinting needs Lollipop or later.
        if(item.isIs_digg()){
            ((ImageView) helper.getView(R.id.iv_like)).setImageResource(R.drawable.tiktoklike);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((ImageView) helper.getView(R.id.iv_like)).setImageTintList(ColorStateList.valueOf(Color.RED));
            }
        }else{
            ((ImageView) helper.getView(R.id.iv_like)).setImageResource(R.drawable.tiktoklike_not);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((ImageView) helper.getView(R.id.iv_like)).setImageTintList(null);
            }
        }
        if(item.isIs_digg()){
            ((TextView) helper.getView(R.id.txt_like_num)).setTextColor(Color.RED);
            // When liked but the count is 0, it shows 1 so the user's own like appears: digg 0
            // shows "1", digg 7 shows "7".
            if(item.getDigg()==0){
                helper.setText(R.id.txt_like_num, (item.getDigg()+1)+"");
            }else{
                helper.setText(R.id.txt_like_num, item.getDigg()+"");
            }
        }else{
            helper.setText(R.id.txt_like_num, item.getDigg()+"");
            ((TextView) helper.getView(R.id.txt_like_num)).setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
        }
        helper.setText(R.id.txt_content, item.getTitle());
        // The item's own count is shown at once, and the same view is then handed to
        // CommentCountUtils with the content and app ids.
        helper.setText(R.id.txt_comment_num, item.getComments()+"");
        CommentCountUtils.loadCommentCount(getContext(), (TextView) helper.getView(R.id.txt_comment_num), item.getContentid(), item.getAppid());
        // Without a video, no preload task is added, and a null value is replaced by an empty
        // string before it is stored in the holder.
        if(!TextUtils.isEmpty(item.getVideo())) {
            VideoPlayHelper.getInstance(context).addPreloadTask(item.getVideo(), helper.getAdapterPosition());
        }else{
            item.setVideo("");
        }

        //播放位置
        helper.position = helper.getAdapterPosition();
        helper.video = item.getVideo();
        //加载封面图
        Glide.with(context).load(item.getThumb()).placeholder(android.R.color.white).into(helper.thumb);
    }

    @Override
    public void onViewDetachedFromWindow(TikTokHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Uses the video stored at bind time to find which preload task to drop.
        VideoPlayHelper.getInstance(holder.itemView.getContext()).removePreloadTask(holder.video);
    }

    //自定义viewHolder，记录当前播放video的位置
    public class TikTokHolder extends BaseViewHolder {
        //播放位置
        public int position;
        //绑定时的视频地址
        public String video = "";
        //视频容器
        public FrameLayout container;
        //视频布局
        public TikTokView tikTokView;
        //视频封面
        public ImageView thumb;

        /**
         * Tags the item view with its holder so code holding only the view can get it back. thumb
         * is looked up inside tikTokView, so the layout must place iv_thumb within tiktok_View.
         */
        public TikTokHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            container = itemView.findViewById(R.id.video_container);
            tikTokView = itemView.findViewById(R.id.tiktok_View);
            thumb = tikTokView.findViewById(R.id.iv_thumb);

        }
    }
}
