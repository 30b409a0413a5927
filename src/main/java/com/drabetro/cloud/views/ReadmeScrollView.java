/*
 * Horizontally scrolling strip of news cards, sized so four and a half cards fit across the screen
 * after the start margin. initDimens computes sizes from the screen and must run before initViews,
 * which uses the margins to build a vertical container holding one horizontal row. setNewsItems
 * fills that row with one inflated card per item, loading each thumbnail and title, and a tap
 * opens the news detail screen with the whole list and the tapped position.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.common.util.DisplayUtils;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.List;

public class ReadmeScrollView extends HorizontalScrollView {

    private Context context;
    /**
     * The width is divided by visibleCount - 0.5, so the last visible card is cut in half at the
     * screen edge.
     */
    private final int visibleCount = 5; //可见的新闻列表项的个数
    private int itemWidth, itemMarginStart, itemMarginVertical;
    private int screenWidth, screenHeight;
    private int itemSpacing;
    private LinearLayout contentLayout;
    private String pageSource;

    public ReadmeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimens();
        initViews();
    }

    public ReadmeScrollView(Context context, String pageSource) {
        super(context);
        this.context = context;
        initDimens();
        initViews();
        // Set after the views are built; the XML constructor leaves it null, and clicks then pass
        // that null on.
        this.pageSource = pageSource;
    }

    private void initDimens() {
        itemMarginStart = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
        itemMarginVertical = getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);

        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);

        double width = screenWidth - itemMarginStart;
        // Example: a 1080 px screen with a 60 px start margin gives 1020 / 4.5 = 226.67, truncated
        // to 226 px per card.
        itemWidth = (int) (width / ((double) visibleCount - 0.5f));
    }

    private void initViews() {
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);//设置ScrollView的孩子(LinearLayout)充满整个ScrollView

        FrameLayout.LayoutParams content = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout frameLin = new LinearLayout(context);
        frameLin.setOrientation(LinearLayout.VERTICAL);
        frameLin.setLayoutParams(content);

        // Height 0 with weight 1 lets the row take all the container's vertical space, minus the
        // vertical margins.
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F);
        contentLayout = new LinearLayout(context);
        linearParam.setMargins(itemMarginStart, itemMarginVertical, 0, itemMarginVertical);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setLayoutParams(linearParam);
        frameLin.addView(contentLayout);

        this.addView(frameLin);
    }

    /**
     * 设置新闻列表项
     */
    public void setNewsItems(NewsItemEntity entity, List<String> categoryIdArray) {
        if (entity == null) {
            return;
        }
        final List<NewItem> items = entity.getLists();
        // Null or empty input returns before removeAllViews, so previously shown cards stay in
        // place.
        if (items == null || items.size() == 0) {
            return;
        }
        contentLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Inflated without a parent, so the root's XML layout params are dropped and the width
            // is set explicitly to itemWidth.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.readme_circle_news_item, null);
            layout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT));
            contentLayout.addView(layout);

            ImageView image = (ImageView) layout.findViewById(com.zt.player.R.id.image);
            ImageLoader.getInstance().displayImage(items.get(i).getThumb(), image, ImageOptionsUtils.getListOptions(8));
            TextView title = (TextView) layout.findViewById(butterknife.R.id.title);
            title.setText(items.get(i).getTitle());

            // Final copy of the loop index for the click listener.
            final int position = i;
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page source is stamped on the tapped item only, just before the detail
                    // screen opens.
                    items.get(position).setPageSource(pageSource);
                    ActivityUtils.startNewsDetailActivity(getContext(), position, items);
                }
            };
            layout.setOnClickListener(listener);
        }
    }

}
