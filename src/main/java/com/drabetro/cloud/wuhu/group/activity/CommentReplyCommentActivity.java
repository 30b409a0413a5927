/*
 * Sends a reply to a group topic comment through GroupApi instead of the base reply flow, using
 * the group and topic ids taken from the intent. On success it announces the result on the
 * EventBus and closes; on error it either hands off to the group navigator or shows the server
 * message.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.os.Bundle;

import app.common.core.feature.group.navigation.GroupNavigator;
import app.common.core.feature.group.network.GroupApi;
import app.common.core.feature.group.network.GroupCallback;

import com.drabetro.cloud.activities.ReplyCommentActivity;
import com.drabetro.cloud.wuhu.group.entity.EBCommentResult;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

public class CommentReplyCommentActivity extends ReplyCommentActivity {
    private int groupId;
    private int topicId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The base initData runs first, so its own setup (et_content, dlg_progress) is done before
        // the ids are read; an id left at -1 is sent as is.
        groupId = getIntent().getIntExtra("groupId", -1);
        topicId = getIntent().getIntExtra("topicId", -1);
    }

    @Override
    protected void sendComment() {
        final String content = et_content.getText().toString();
        // Empty input shows an error toast and sends nothing.
        if (StringUtils.isEmpty(content)) {
            showToast(R.string.comment_null_error);
            return;
        }

        // The check keeps a second tap from calling show on a dialog that is already visible.
        if (!dlg_progress.isShowing()) {
            dlg_progress.show();
        }

        GroupApi.getInstance().replyComment(groupId, topicId, content, new GroupCallback<String>(this) {
            @Override
            public void onError(String message, int code) {
                dlg_progress.dismiss();
                // Error code 701 goes to the navigator's rejected-comment handling with the value
                // 102; any other code just shows the server's message.
                if (code == 701) {
                    GroupNavigator.handleCommentRejected(activity, groupId, 102);
                } else {
                    ToastUtils.show(activity, message);
                }
            }

            @Override
            public void onSuccess(String data) {
                dlg_progress.dismiss();
                ToastUtils.show(activity, R.string.cyan_login_success);
                // Posts EBCommentResult(1) so any EventBus subscriber for that type can react
                // before this page finishes.
                EventBus.getDefault().post(new EBCommentResult(1));
                finish();
            }
        });
    }


}
