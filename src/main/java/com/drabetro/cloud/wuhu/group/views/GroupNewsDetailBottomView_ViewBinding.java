/*
 * Connects GroupNewsDetailBottomView's annotated fields and click handler to the views inside its
 * inflated layout, and releases them on unbind. The constructor looks up each id under source,
 * casts the view to the field's declared type and stores it on the target. The share, like and
 * write-comment views also get a DebouncingOnClickListener that forwards to target.onClick. Each
 * clickable view is kept in its own field so that unbind can detach its listener later.
 */
package com.drabetro.cloud.wuhu.group.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wondertek.cj_yun.R;

public class GroupNewsDetailBottomView_ViewBinding implements Unbinder {
    private GroupNewsDetailBottomView target;

    private View shareViewClickView;
    private View diggViewClickView;
    private View commentWriteClickView;

    public GroupNewsDetailBottomView_ViewBinding(final GroupNewsDetailBottomView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception quoting this description when the id is missing. A
        // layout lacking any of these ids therefore fails at bind time rather than later on a null
        // field.
        view = Utils.findRequiredView(source, R.id.share_view, "field 'shareView' and method 'onClick'");
        target.shareView = Utils.castView(view, R.id.share_view, "field 'shareView'", TextView.class);
        shareViewClickView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been handled and re-enabled. It then forwards the view to the target's onClick,
        // which switches on its id.
        shareViewClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.digg_view, "field 'diggView' and method 'onClick'");
        target.diggView = Utils.castView(view, R.id.digg_view, "field 'diggView'", TextView.class);
        diggViewClickView = view;
        diggViewClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.commentVoiceView = Utils.findRequiredViewAsType(source, R.id.comment_voice_view, "field 'commentVoiceView'", TextView.class);
        target.commentEmojiView = Utils.findRequiredViewAsType(source, R.id.comment_emoji_view, "field 'commentEmojiView'", TextView.class);
        target.commentDescView = Utils.findRequiredViewAsType(source, R.id.comment_desc_view, "field 'commentDescView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.comment_write, "field 'commentWrite' and method 'onClick'");
        target.commentWrite = Utils.castView(view, R.id.comment_write, "field 'commentWrite'", RelativeLayout.class);
        commentWriteClickView = view;
        commentWriteClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupNewsDetailBottomView target = this.target;
        // A second unbind throws instead of doing nothing. target is cleared before the fields so
        // that the cleared state is recorded first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareView = null;
        target.diggView = null;
        target.commentVoiceView = null;
        target.commentEmojiView = null;
        target.commentDescView = null;
        target.commentWrite = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // anonymous listeners that point at the target.
        shareViewClickView.setOnClickListener(null);
        shareViewClickView = null;
        diggViewClickView.setOnClickListener(null);
        diggViewClickView = null;
        commentWriteClickView.setOnClickListener(null);
        commentWriteClickView = null;
    }
}
