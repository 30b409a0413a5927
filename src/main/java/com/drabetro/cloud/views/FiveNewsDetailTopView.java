/*
 * Shows the header bar of a news detail screen: back, share and more buttons drawn as icon-font
 * text, with this view as their shared click listener. The detail entity and web view come from
 * setData and the list item from setNewItem, and getNewsDetailEntity copies the item's app id into
 * the entity before sharing. setDefaultState and setCollectedState set the mode that decides
 * whether share shares at once or opens the more menu; in collected mode the more button is handed
 * to a caller's listener. The font-size methods turn the stored preference into a JavaScript size
 * function, which is either run on the web view or returned as its name.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.webview.CmsWebView;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;
import app.core.common.share.ShareHelper;

public class FiveNewsDetailTopView extends RelativeLayout implements View.OnClickListener {

    protected NewsDetailEntity newsDetailEntity;
    protected CmsWebView webView;
    protected TextView backButton;
    protected TextView shareButton;
    protected TextView moreButton;
    /**
     * Read from the first attribute of the FiveNewsDetailTopView styleable in initView; true when
     * the attribute is not set.
     */
    private boolean showToolbar;
    private NewItem newItem;

    private static final int MODE_DEFAULT = 2;
    private static final int MODE_COLLECTED = 3;
    /**
     * Starts at 1, which matches neither constant, until setDefaultState or setCollectedState
     * runs; onClick only tests for MODE_COLLECTED, so 1 and MODE_DEFAULT act alike.
     */
    private int mode = 1;

    public FiveNewsDetailTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
    }

    public void setData(NewsDetailEntity detailEntity, CmsWebView webView) {
        this.newsDetailEntity = detailEntity;
        this.webView = webView;
    }

    public FiveNewsDetailTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView calls the overridable getLayoutId during construction, so a subclass override
        // must not depend on the subclass's own fields, which are not yet assigned at that point.
        initView(context, attrs);
    }

    protected void initView(Context context, AttributeSet attrs) {
        // The inflated layout must hold views with the back, share and more ids, because each one
        // is used below without a null check.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        backButton = (TextView) findViewById(R.id.back);
        BgTool.setTextColorAndIcon(context, backButton, R.string.text_icon_back, R.color.color_333333, true);
        backButton.setOnClickListener(this);
        // The share id comes from the player library's R, and onClick compares against that same
        // id.
        shareButton = (TextView) findViewById(com.zt.player.R.id.share);
        BgTool.setTextColorAndIcon(context, shareButton, R.string.text_icon_five_share, R.color.color_333333, true);
        shareButton.setOnClickListener(this);
        moreButton = (TextView) findViewById(R.id.more);
        BgTool.setTextColorAndIcon(context, moreButton, R.string.text_icon_five_more, R.color.color_333333, true);
        moreButton.setOnClickListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FiveNewsDetailTopView);
        showToolbar = typedArray.getBoolean(0, true);
        // Recycling returns the TypedArray to the framework, so it must not be read after this.
        typedArray.recycle();
    }

    protected int getLayoutId() {
        return R.layout.five_news_detail_top_view;
    }


    /**
     * Switches to collected mode. The more button shows a collected or uncollected icon, and its
     * taps go to the given listener instead of onClick; share then shares directly.
     */
    public void setCollectedState(OnClickListener listener, boolean isCollected) {
        mode = MODE_COLLECTED;
        setBackgroundColor(Color.TRANSPARENT);
        backButton.setTextColor(Color.WHITE);
        shareButton.setTextColor(Color.WHITE);
        moreButton.setTextColor(Color.WHITE);
        int more = isCollected ? R.string.text_icon_five_collected : R.string.text_icon_five_uncollected;
        BgTool.setTextColorAndIcon(getContext(), moreButton, more);
        moreButton.setOnClickListener(listener);
    }

    /**
     * Returns to default mode. The more icon is restored and its taps are routed back to onClick,
     * so share opens the more menu again.
     */
    public void setDefaultState() {
        mode = MODE_DEFAULT;
        setBackgroundColor(Color.TRANSPARENT);
        backButton.setTextColor(Color.WHITE);
        shareButton.setTextColor(Color.WHITE);
        moreButton.setTextColor(Color.WHITE);
        BgTool.setTextColorAndIcon(getContext(), moreButton, R.string.text_icon_five_more);
        moreButton.setOnClickListener(this);
    }

    /**
     * Maps the stored font-size preference to a page function: 0 small, 1 middle, 2 big, 3 bigger,
     * and any other value middle. For example, a stored 2 runs javascript:bigSize(). Does nothing
     * until setData has supplied a web view.
     */
    public void updateFontSize() {
        if (webView == null) {
            return;
        }
        int fontsize = SharePreferenceHelper.getNewsDetailFontSize(getContext());
        switch (fontsize) {
            case 0:
                webView.loadPage("javascript:smallSize()");
                break;
            case 1:
            default:
                webView.loadPage(
                        "javascript:middleSize()");
                break;
            case 2:
                webView.loadPage("javascript:bigSize()");
                break;
            case 3:
                webView.loadPage(
                        "javascript:biggerSize()");
                break;
        }
    }

    public NewItem getNewItem() {
        return newItem;
    }

    /**
     * Writes the item's app id into the held entity on every call when both are set, so the shared
     * entity carries it. The same object held in the field is returned.
     */
    public NewsDetailEntity getNewsDetailEntity() {
        if (newItem != null && newsDetailEntity != null) {
            newsDetailEntity.appId = newItem.getAppid();
        }
        return newsDetailEntity;
    }

    public CmsWebView getWebView() {
        return webView;
    }

    /**
     * Uses the same mapping as updateFontSize but returns the bare function name. With no web view
     * it returns middleSize() whatever the preference is.
     */
    public String getWebViewFontSizeString() {
        if (webView == null) {
            return "middleSize()";
        }
        int fontsize = SharePreferenceHelper.getNewsDetailFontSize(getContext());
        switch (fontsize) {
            case 0:
                return "smallSize()";
            case 1:
            default:
                return "middleSize()";
            case 2:
                return "bigSize()";
            case 3:
                return "biggerSize()";
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back finishes the hosting screen, so the context must be an Activity; more always opens
        // the menu.
        if (id == R.id.back) {
            ((Activity) getContext()).finish();
        } else if (id == R.id.more) {
            ShareHelper.showMoreMenu(getContext(), this);
        } else if (id == com.zt.player.R.id.share) {
            // Share is ignored only when both the entity and the item are missing.
            if (newsDetailEntity == null && newItem == null) {
                return;
            }
            // Only collected mode shares straight away; modes 1 and MODE_DEFAULT open the more
            // menu, just like the more button.
            if (mode == MODE_COLLECTED) {
                ShareHelper.share((Activity) getContext(), getNewsDetailEntity());
            } else {
                ShareHelper.showMoreMenu(getContext(), this);
            }
        }
    }
}
