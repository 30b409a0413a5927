/*
 * Holds the latest MessageBea and shows its four unread counts as badges. Counts can arrive before
 * the views exist, so updateMessage stores them and afterViewInit shows them again once the views
 * are built. All four rows send their clicks to the single onClick, which opens the matching list.
 */
package app.shared.core.moments.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.moments.activities.MomentsAtMineActivity;
import com.drabetro.cloud.moments.activities.MomentsMineCommentActivity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.wondertek.cj_yun.R;

/**
 * The member's message kinds with their unread counts: @ me, comments, likes and review notices;
 * a tap opens that list.
 */
public class MomentsMessageFragment extends BaseFragment {
    private ListItemEntity.MessageBea message;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        findView(R.id.ll_at).setOnClickListener(this);
        findView(R.id.ll_comment).setOnClickListener(this);
        findView(R.id.ll_like).setOnClickListener(this);
        findView(R.id.ll_audit).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        if (message != null) {
            updateMessage(message);
        }
    }

    /** Shows the unread counts; kept until the page is shown. */
    public void updateMessage(ListItemEntity.MessageBea message) {
        this.message = message;
        // Before the view is built there is nothing to write into, so the counts are only stored.
        if (currentView == null || findView(R.id.tv_at_num) == null) {
            return;
        }
        // A missing entry of any kind counts as 0.
        setCount(R.id.tv_at_num, message.getAt() == null ? 0 : message.getAt().getCount());
        setCount(R.id.tv_comment_num, message.getComments() == null ? 0 : message.getComments().getCount());
        setCount(R.id.tv_like_num, message.getLike() == null ? 0 : message.getLike().getCount());
        setCount(R.id.tv_audit_num, message.getAudit() == null ? 0 : message.getAudit().getCount());
    }

    private void setCount(int id, int count) {
        TextView view = findView(id);
        view.setText(String.valueOf(count));
        // A count of 0 hides its badge instead of showing "0".
        view.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // MomentsAtMineActivity is the default target; a click on comments swaps in
        // MomentsMineCommentActivity, which needs no tab extra.
        Intent intent = new Intent(currentActivity, MomentsAtMineActivity.class);
        if (v.getId() == R.id.ll_comment) {
            intent.setClass(currentActivity, MomentsMineCommentActivity.class);
        } else {
            // ll_at gives "at" and ll_like gives "like"; any other id, which here means ll_audit,
            // gives "audit".
            intent.putExtra("tab", v.getId() == R.id.ll_at ? "at" : v.getId() == R.id.ll_like ? "like" : "audit");
        }
        startActivity(intent);
    }
}
