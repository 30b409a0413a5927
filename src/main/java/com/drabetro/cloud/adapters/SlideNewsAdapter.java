/*
 * Binds NewItem slides into five_slide_news_item pages through SlideHolder, which looks up the
 * image and title views once per page. Each bind loads the thumb with 16:9 options and the big
 * 16:9 default, then applies the showTitle and wuHuStyle flags. Changing either flag redraws every
 * page. The base onBindViewHolder runs first, so each page still reports its clicks to the item
 * click listener.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wondertek.cj_yun.R;

import app.base.core.utils.ImageLoaderUtils;

/**
 * Pages of the template-5 banner: each slide item's picture filling the page, with its title on
 * a shade along the bottom (unless the titles are turned off). The wuHu style's title is larger
 * and bold.
 */
public class SlideNewsAdapter extends BaseRecyclerAdapter<NewItem> {

    private final DisplayImageOptions options = ImageOptionsUtils.getListOptions(ImageOptionsUtils.TYPE_SIXTEEN_NINE);
    private boolean showTitle = true;
    private boolean wuHuStyle = false;

    public SlideNewsAdapter(Context context) {
        super(context);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        notifyDataSetChanged();
    }

    public void setWuHuStyle(boolean wuHuStyle) {
        this.wuHuStyle = wuHuStyle;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_slide_news_item, parent, false);
        return new SlideHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SlideHolder slideHolder = (SlideHolder) holder;
        NewItem item = items.get(position);
        ImageLoaderUtils.displayImage(holder.itemView.getContext(), item.getThumb(), slideHolder.image,
                R.drawable.default_sixteen_nine_big_pic, options);
        // Every bind sets visibility, size and typeface, so a recycled page never keeps the look
        // left by an earlier setting.
        slideHolder.title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        slideHolder.title.setText(item.getTitle());
        // 17sp in the wuHu style and 15sp otherwise, given in scaled pixels so the user's font
        // size setting still applies.
        slideHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, wuHuStyle ? 17 : 15);
        slideHolder.title.setTypeface(Typeface.DEFAULT, wuHuStyle ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * onCreateViewHolder returns only SlideHolders, which the cast in onBindViewHolder relies on.
     */
    static class SlideHolder extends ViewHolder {
        final ImageView image;
        final TextView title;

        SlideHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.five_slide_item_image);
            title = (TextView) itemView.findViewById(R.id.five_slide_item_title);
        }
    }
}
