/*
 * Click handler for a comment floor's like button. If the comment is not yet marked supported in
 * the owner's map, it sends a support request whose result goes to SupportCallback; otherwise it
 * only shows the zan_over message. The owner, comment and theme colour are fixed when setLikeStyle
 * creates it.
 */
package com.drabetro.cloud.views;

import android.view.View;

import common.app.core.helper.CommentHelper;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.wondertek.cj_yun.R;

class SupportClickListener implements View.OnClickListener {
  final CommentFloorItemFourView owner;
  final Comment comment;
  final int themeColor;

  SupportClickListener(CommentFloorItemFourView owner, Comment comment, int themeColor) {
    this.owner = owner;
    this.comment = comment;
    this.themeColor = themeColor;
  }

  @Override public void onClick(View v) {
    if (!CommentHelper.isSupported(comment, owner.supportedMap)) {
      CTMediaCloudRequest.getInstance()
          .requestCommentSupport(comment.comment_id, new SupportCallback(this, owner.activity));
    } else {
      ToastUtils.show(owner.activity, owner.activity.getResources().getString(R.string.zan_over));
    }
  }
}
