/*
 * Builds a popup bar with Reply and Copy items once per helper and shows it for one comment at a
 * time. show stores the comment and places the bar. A tap on either item first closes the popup,
 * then replies or copies using the stored comment and the source values fixed at construction.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.wondertek.cj_yun.R;

import common.app.core.helper.CommentHelper;

/**
 * The small menu over a tapped comment floor when the CMS's own comments are off: reply to the
 * comment, or copy its text.
 */
public class CommentMenuHelper implements View.OnClickListener {

    private final Activity activity;
    private final long sourceId;
    private final String sourceUrl;
    private final int sourceType;
    private final PopupWindow popup;
    private final TextView replyView;
    private final TextView copyView;
    private Comment comment;

    /** sourceId: the content's comment topic; sourceUrl: the content id; sourceType: its app id. */
    public CommentMenuHelper(Activity activity, long sourceId, String sourceUrl, int sourceType) {
        this.activity = activity;
        this.sourceId = sourceId;
        this.sourceUrl = sourceUrl;
        this.sourceType = sourceType;
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        // The bar is black with alpha 0xcc, about 80% opaque, behind white item text.
        menu.setBackgroundColor(Color.parseColor("#cc000000"));
        replyView = menuItem(activity, R.string.reply);
        copyView = menuItem(activity, R.string.comment_floor_copy);
        menu.addView(replyView);
        menu.addView(copyView);
        // The last argument makes the popup focusable, so it takes key events and, with the
        // transparent background set below, closes on a touch outside it.
        popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView menuItem(Context context, int textRes) {
        TextView item = new TextView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        item.setPadding(padding, padding, padding, padding);
        item.setTextColor(Color.WHITE);
        item.setText(textRes);
        item.setOnClickListener(this);
        return item;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    /** Shows the menu for the comment at the screen height y (where the finger went down). */
    public void show(View anchor, int y, Comment comment) {
        this.comment = comment;
        // The bar is centred horizontally and placed y pixels down from the top.
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // With no comment shown yet, a tap only closes the menu.
        if (comment == null) {
            return;
        }
        if (v == replyView) {
            // The reply page also receives the share_site_id extra of the activity's own intent,
            // which is null when the intent has no such extra.
            CommentHelper.openCommentPage(activity, sourceId, sourceUrl, sourceType,
                    activity.getIntent().getStringExtra("share_site_id"), comment);
        } else if (v == copyView) {
            CommentHelper.copyComment(activity, comment.content);
        }
    }
}
