/*
 * Turns the general reply screen into a reply for a live stream: initData reads the live id, reply
 * target, nickname and share site from the intent, and sendComment posts the text through
 * addLiveComment. On success it hands RESULT_OK with isState back to the caller, calls getIntegarl
 * with SYS_COMMENT, posts an EBLiveCommentEntity event on EventBus and closes. The progress dialog
 * is shown before the request and dismissed in both callbacks.
 */
package com.drabetro.cloud.live

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout

import app.base.common.ui.ErrorHandler

import com.drabetro.cloud.activities.ReplyCommentActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.ReplySensitive
import com.drabetro.cloud.live.entity.EBLiveCommentEntity
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.cmstopcloud.librarys.utils.StringUtils
import com.wondertek.cj_yun.R

import de.greenrobot.event.EventBus

class LiveReplyCommentActivity:ReplyCommentActivity() {
    private var liveId: String? = null
    private var rid: String? = null
    private var rtype: String? = null
    private var replyNickName: String? = null
    private var shareSiteId: String? = null

    override fun afterViewInit() {
        super.afterViewInit()
        // The nickname becomes the hint only while the input is still empty; the hint is the reply
        // string followed directly by the nickname.
        if (!TextUtils.isEmpty(replyNickName) && TextUtils.isEmpty(et_content.text)) {
            et_content.hint = getString(R.string.reply) + replyNickName
        }
    }
    /**
     * An animation value of -1 skips the transition; any other value is passed on, and the
     * activity finishes in either case.
     */
    override fun finishActi(acti: Activity, animation: Int) {
        if (animation != -1) {
            AnimationUtil.setActivityAnimation(this, animation)
        }
        finish()
    }
    override fun initView() {
        super.initView()
        val bg = findViewById<LinearLayout>(R.id.reply_comment_bg)
        bg.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val intent = intent
        if (intent != null) {
            liveId = intent.getStringExtra("liveid")
            rid = intent.getStringExtra("rid")
            replyNickName = intent.getStringExtra("reply_nick")
            shareSiteId = intent.getStringExtra("shareSiteId")
        }
    }

    override fun sendComment() {
        val content: String = et_content.getText().toString()
        if (StringUtils.isEmpty(content)) {
            showToast(R.string.comment_null_error)
            return
        }
        // Checked after the empty test: exactly 200 characters is accepted, while 201 shows the
        // length error and nothing is sent.
        if (content.length > 200) {
            showToast(R.string.comment_length_error)
            return
        }
        // The guard avoids calling show again while the dialog is already up.
        if (!dlg_progress.isShowing()) {
            dlg_progress.show()
        }
        CTMediaCloudRequest.getInstance().addLiveComment(liveId,
                AccountUtils.getMemberId(this), rid,shareSiteId,
                content, ReplySensitive::class.java,
                object : ErrorInfoSubscriber<ReplySensitive?>(this) {
                    override fun onFailure(t: Throwable) {
                        dlg_progress.dismiss()
                        ErrorHandler.showError(activity, t)
                    }

                    override fun onSuccess(replySensitive: ReplySensitive?) {
                        dlg_progress.dismiss()
                        // A sensitive-word flag of 1 only adds a warning toast; the comment still
                        // counts as sent and the success steps below still run.
                        if (replySensitive != null && replySensitive.hasSensitive == 1) {
                            showToast(R.string.commit_reply_success_but_sensitive_words)
                        }
                        //返回结果，isState为true
                        val intent = Intent()
                        intent.putExtra("isState", true)
                        setResult(Activity.RESULT_OK, intent)
                        ActivityUtils.getIntegarl(activity,"SYS_COMMENT")
                        EventBus.getDefault().post(EBLiveCommentEntity(true))
                        finish()
                    }
                })
    }


}
