package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.common.share.ShareHelper;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.BottomPanelListener;
import com.wondertek.cj_yun.R;

/**
 * The share panel of the older article screen's bottom bar, shown at the foot of the screen:
 * share (the system's share sheet), collect, like, text size, brightness, copy the link; opened
 * from the "more" bar (type -7, or -8 for a picture set) it also opens the comments, which that bar
 * has no button for. The choices go to the bottom bar (BottomPanelListener).
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private static final int APP_PICTURES = 2;

    private final Context context;
    private final boolean fromMoreBar;
    private int appId;
    private NewsDetailEntity newsDetail;
    private boolean collected;
    private boolean liked;
    private BottomPanelListener listener;
    private TextView collectView;
    private TextView likeView;

    public SharePopupWindow(Context context, int type) {
        super(context);
        this.context = context;
        this.fromMoreBar = type < 0;
        this.appId = type == -8 ? APP_PICTURES : type;
    }

    /** The item's app id: a picture set has no text to size. */
    public void setStyle(int appId) {
        this.appId = appId;
    }

    public void bindData(NewsDetailEntity newsDetail, boolean collected) {
        this.newsDetail = newsDetail;
        this.collected = collected;
    }

    public void setListener(BottomPanelListener listener) {
        this.listener = listener;
    }

    /** Builds the panel's entries for the item; called once the data and style are set. */
    public void prepare() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_share_popup, null);
        collectView = bind(view, R.id.share_popup_collect, true);
        likeView = bind(view, R.id.share_popup_like, true);
        bind(view, R.id.share_popup_share, true);
        bind(view, R.id.share_popup_comment, fromMoreBar && ActivityUtils.isCanComment(context));
        bind(view, R.id.share_popup_textsize, appId != APP_PICTURES);
        bind(view, R.id.share_popup_light, true);
        bind(view, R.id.share_popup_copy, true);
        bind(view, R.id.share_popup_cancel, true);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // a background lets a touch outside the panel close it
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onPopupDismiss();
                }
            }
        });
        showState();
    }

    private TextView bind(View root, int id, boolean shown) {
        TextView view = root.findViewById(id);
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        view.setOnClickListener(this);
        return view;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        showState();
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
        showState();
    }

    private void showState() {
        if (collectView == null) {
            return;
        }
        collectView.setText(collected ? R.string.share_menu_uncollect : R.string.share_menu_collect);
        likeView.setText(liked ? R.string.text_icon_like_checked : R.string.text_icon_like_unchecked);
        // a like cannot be taken back
        likeView.setEnabled(!liked);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
        if (id == R.id.share_popup_cancel || listener == null) {
            return;
        }
        listener.onPopupHidden();
        if (id == R.id.share_popup_share) {
            if (newsDetail != null && context instanceof Activity) {
                newsDetail.appId = appId;
                ShareHelper.share(context, newsDetail);
            }
        } else if (id == R.id.share_popup_collect) {
            listener.onFavoriteClick();
        } else if (id == R.id.share_popup_like) {
            listener.onLike();
        } else if (id == R.id.share_popup_comment) {
            listener.onCommentClick();
        } else if (id == R.id.share_popup_textsize) {
            listener.showTextSizeLayout();
        } else if (id == R.id.share_popup_light) {
            listener.showLightLayout();
        } else if (id == R.id.share_popup_copy) {
            listener.copyShareLink();
        }
    }
}
