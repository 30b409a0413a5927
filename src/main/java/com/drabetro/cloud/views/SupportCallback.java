/*
 * Handles the result of a comment support request started by SupportClickListener. On success it
 * raises the comment's local support count, switches the icon to the supported glyph in the theme
 * colour, saves a support record and tells the adapter. On failure it shows the error text. It
 * reads package-private fields of the owning floor view, so it must stay in that view's package.
 */
package com.drabetro.cloud.views;

import android.content.Context;

import common.app.core.helper.CommentHelper;

import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

class SupportCallback extends CmsSubscriber {

  final SupportClickListener listener;

  SupportCallback(SupportClickListener listener, Context context) {
    super(context);
    this.listener = listener;
  }

  @Override public void onSuccess(Object o) {
    listener.comment.support_count++;
    listener.owner.likeIconView.setTextColor(listener.themeColor);
    BgTool.setTextColorAndIcon(listener.owner.activity,
        listener.owner.likeIconView, R.string.text_icon_comment_supported);
    ToastUtils.show(listener.owner.activity,
        listener.owner.activity.getResources().getString(R.string.zan_success));
    CommentHelper.saveSupportRecord(listener.owner.activity,
        CommentHelper.buildSupportRecord(listener.comment, listener.owner.supportedMap));
    listener.owner.adapter.markSupported(listener.comment);
  }

  @Override public void onFailure(String error) {
    ToastUtils.show(listener.owner.activity, error);
  }
}
