/*
 * Binds short-video items into cards sized for two per row, each showing a thumbnail, title,
 * publish time and play count.
 */
package com.drabetro.cloud.adapters;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import app.core.common.util.DisplayUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ShortVideoListAdapter extends BaseQuickAdapter<NewItem,BaseViewHolder> {
    
    public ShortVideoListAdapter(int layoutResId, List<NewItem> data) {
        super(layoutResId, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, NewItem item) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.iv_thumb).getLayoutParams();
        // Width is half the screen minus 5dp margins on each side and a 2dp gap, and height is 1.5
        // times the width. At 3px per dp on a 1080px screen: (1080 − 15·2 − 6)/2 = 522px wide and
        // 783px tall. The params taken from iv_thumb are applied to rl_video.
        layoutParams.width = (DisplayUtils.getScreenWidth(getContext()) - dpToPixels(5) * 2 - dpToPixels(2))/2;
        layoutParams.height = (int) (layoutParams.width * 1.5);
        helper.getView(R.id.rl_video).setLayoutParams(layoutParams);
        String thumb = item.getThumb();
        // A non-empty first entry of thumbs takes precedence over the single thumb field.
        if(item.getThumbs()!=null && item.getThumbs().size()!=0 && !TextUtils.isEmpty(item.getThumbs().get(0))) {
            thumb = item.getThumbs().get(0);
        }
        Glide.with(getContext()).load(thumb).into((ImageView) helper.getView(R.id.iv_thumb));
        helper.setText(R.id.txt_title, item.getTitle());
        int length = item.getPv();
        // From 10000 up, plays are shown in units of 万 with one decimal, e.g. 12345 gives
        // "1.2万次播放"; below that the raw count is shown.
        helper.setText(R.id.txt_play_times, (length >= 10000) ? formatPlayCount(length) + "万次播放" : item.getPv() + "次播放");
        helper.setText(R.id.txt_time, item.getPublished());
        // A zero count hides both the count and the play icon; the else branch shows them again
        // because views are recycled.
        if(length==0){
            helper.setVisible(R.id.txt_play_times,false);
            helper.setVisible(R.id.iv_play,false);
        }else{
            helper.setVisible(R.id.txt_play_times,true);
            helper.setVisible(R.id.iv_play,true);
        }
    }
    
    /**
     * Looks up a dimen resource named DIMEN_<i>DP in the app package, e.g. dpToPixels(5) needs
     * DIMEN_5DP; if no such resource exists, the lookup throws, the exception is caught and 0 is
     * returned.
     */
    protected int dpToPixels(int i) {
        Resources resources = getContext().getResources();
        int identifier = resources.getIdentifier("DIMEN_" + i + "DP", "dimen", getContext().getPackageName());
        int dimensionPixelSize = 0;
        try {
            dimensionPixelSize = resources.getDimensionPixelSize(identifier);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dimensionPixelSize;
    }
    
    public String formatPlayCount(int length) {
        return new DecimalFormat("0.0").format(length / 10000f);
    }
}
