/*
 * Shows a bottom-docked, full-width dialog with a single input that sends a comment on a moments
 * post, or a reply to one of that post's comments. The caller sets the post with setData or
 * setMomentsEntity, chooses the target with setReplyTarget or setReplyPosition, and calls show. On
 * send, the dialog checks the login, the text and the post, then calls MomentsApi.addComment. The
 * comment returned by the server goes to the SubmitListener.
 */
package com.drabetro.cloud.moments.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.shared.core.moments.api.MomentsApi;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.MemberEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * The input of a comment on a moments post, or of a reply to one of its comments; the sent
 * comment goes to the submit listener with the position of the row replied to.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final EditText input;
    /**
     * The post being commented on; with no post set, a tap on send does nothing.
     */
    private ListItemEntity moments;
    /**
     * Null means the comment goes on the post itself; otherwise it is a reply to this member's
     * comment.
     */
    private MemberEntity replyTarget;
    /**
     * The list row that the new comment belongs to, passed back to the listener unchanged.
     */
    private int position;
    private SubmitListener submitListener;

    public interface SubmitListener {
        void addComment(ListItemEntity comment, int position);
    }

    public CommentDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_moments_comment);
        input = findViewById(R.id.comment_input);
        findViewById(R.id.comment_send).setOnClickListener(this);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setMomentsEntity(ListItemEntity moments) {
        this.moments = moments;
    }

    /**
     * Resets to a plain comment at position 0, so a reply target from an earlier use of the dialog
     * does not carry over.
     */
    public void setData(ListItemEntity moments) {
        setMomentsEntity(moments);
        setReplyPosition(0);
    }

    /** The next comment replies to the member's comment on the row at position. */
    public void setReplyTarget(MemberEntity member, int position) {
        this.replyTarget = member;
        this.position = position;
        // The hint shows the reply text followed by the member's name, so the user sees who the
        // reply goes to.
        input.setHint(context.getString(R.string.reply) + " " + member.getMember_name());
    }

    /** The next comment is on the post itself. */
    public void setReplyPosition(int position) {
        this.position = position;
        this.replyTarget = null;
        input.setHint(R.string.write_comment);
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onClick(View v) {
        // A guest is sent to the login screen and the dialog closes, so nothing is posted.
        if (!AccountUtils.isLogin(context)) {
            dismiss();
            ActivityUtils.startLoginActivity((Activity) context, LoginType.WUHU_GROUP);
            return;
        }
        String content = input.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and just shows a
        // toast.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(context, R.string.comment_empty);
            return;
        }
        if (moments == null) {
            return;
        }
        // The position is copied before the call, so a new target chosen while the request runs
        // cannot change the row that receives this comment.
        final int replyPosition = position;
        // 0 posts a top-level comment; otherwise the id of the comment being answered is sent,
        // which MemberEntity carries only when it was set locally.
        int replyId = replyTarget == null ? 0 : replyTarget.getComment_id();
        MomentsApi.getInstance().addComment(moments.getContent_id(), replyId, content, ListItemEntity.class,
                new CmsSubscriber<ListItemEntity>(context) {
                    @Override
                    public void onSuccess(ListItemEntity comment) {
                        // The input is cleared only on success; on failure the text and the dialog
                        // stay as they are, so the user can send again.
                        input.setText("");
                        dismiss();
                        if (submitListener != null) {
                            submitListener.addComment(comment, replyPosition);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(context, error);
                    }
                });
    }
}
