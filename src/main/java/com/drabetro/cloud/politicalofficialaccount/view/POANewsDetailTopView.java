/*
 * Top bar for an account article detail page, built on FiveNewsDetailTopView with its own layout
 * that shows the account avatar, name and a follow button. bindDetail stores the article, web view
 * and share callback in inherited fields, sets up the more and share buttons, then fills the
 * account views. onClick routes taps on back, more and follow. A follow tap does not change the
 * state here: it passes the current subscribed value to an OnSubscribeClickListener, and a new
 * state appears only when setSubscribed is called.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.core.share.ShareHelper;
import app.base.core.utils.ImageLoaderUtils;
import app.common.ui.utils.TagStyleUtils;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.views.FiveNewsDetailTopView;
import com.drabetro.cloud.webview.CmsWebView;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class POANewsDetailTopView extends FiveNewsDetailTopView {
    private Context context;
    private RelativeLayout topCenterLayout;
    private ImageView platformIcon;
    private TextView nameView;
    private TextView subscribeView;
    private boolean subscribed;
    private boolean hideSecondary = false;
    private boolean showBadge = true;
    private ShareHelper.ShareCallback shareCallback;

    public POANewsDetailTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public POANewsDetailTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Supplies the layout the parent inflates. It must contain rl_center, platform_icon, tv_name
     * and tv_subscribe for initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.public_plarform_news_detail_top_view;
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        this.context = context;

        topCenterLayout = findViewById(R.id.rl_center);
        platformIcon = findViewById(R.id.platform_icon);
        nameView = findViewById(R.id.tv_name);
        subscribeView = findViewById(R.id.tv_subscribe);
        // Follow taps go to this view's onClick, which forwards them to the listener.
        subscribeView.setOnClickListener(this);
        // Draws the share icon text on the inherited moreButton in color_333333.
        BgTool.setTextColorAndIcon(context, moreButton, R.string.text_icon_five_share, R.color.color_333333, true);
    }

    public void bindDetail(POADetailEntity entity, NewsDetailEntity newsEntiry, CmsWebView webView, ShareHelper.ShareCallback callback) {
        this.newsDetailEntity = newsEntiry;
        this.webView = webView;
        shareCallback = callback;
        // showBadge starts true, so the more button shows by default. When it is false, moreButton
        // is hidden and shareButton is pinned to the parent's right edge.
        if (showBadge) {
            moreButton.setVisibility(VISIBLE);
        } else {
            moreButton.setVisibility(GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            shareButton.setLayoutParams(params);
        }
        // The article, web view and callback are stored before this check, so back, more and share
        // still work when no account entity is given.
        if (entity == null) return;

        ImageLoaderUtils.displayImage(entity.getAvatar(), platformIcon, ImageOptionsUtils.getListOptions(16));
        nameView.setText(entity.getAccountName());
        // Any nonzero value counts as followed.
        setSubscribed(entity.getIssubscribed() != 0);
        shareButton.setVisibility(GONE);
        shareButton.setVisibility(hideSecondary ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back tap casts the context to an Activity, so the view must be hosted directly in
        // one.
        if (id == R.id.back) {
            ((Activity) getContext()).finish();
        } else if (id == R.id.more) {
            ShareHelper.showMore(getContext(), newsDetailEntity, true, shareCallback);
        } else if (id == R.id.tv_subscribe) {
            // With no listener set, follow taps do nothing. The argument is the state before the
            // tap, so true means the user is asking to unfollow.
            if (onSubscribeClickListener != null)
                onSubscribeClickListener.onSubscribeClick(subscribed);
        }
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
        // Reuses the button's existing background so that only its border changes. The cast needs
        // tv_subscribe to have a GradientDrawable background or none.
        GradientDrawable drawable = (GradientDrawable) subscribeView.getBackground();
        if (drawable == null) {
            drawable = new GradientDrawable();
        }
        // Followed uses color_dedede for both border and text; not followed uses color_222222.
        // Both use the DIMEN_D5P border width.
        if (subscribed) {
            TagStyleUtils.setBorder(drawable, ((int) getResources().getDimension(R.dimen.DIMEN_D5P)),
                    getResources().getColor(R.color.color_dedede));
            subscribeView.setText(context.getResources().getString(R.string.attentioned_label));
            subscribeView.setTextColor(getResources().getColor(R.color.color_dedede));
        } else {
            TagStyleUtils.setBorder(drawable, ((int) getResources().getDimension(R.dimen.DIMEN_D5P)),
                    getResources().getColor(R.color.color_222222));
            subscribeView.setText(context.getResources().getString(R.string.attention_label));
            subscribeView.setTextColor(getResources().getColor(R.color.color_222222));
        }
    }

    public interface OnSubscribeClickListener {
        void onSubscribeClick(boolean isSubscribe);
    }

    private OnSubscribeClickListener onSubscribeClickListener;

    public void setOnSubscribeClickListener(OnSubscribeClickListener onSubscribeClickListener) {
        this.onSubscribeClickListener = onSubscribeClickListener;
    }

    public void setTopCenterVisibility(int visibility) {
        topCenterLayout.setVisibility(visibility);
    }
}
