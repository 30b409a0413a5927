/*
 * Posts a new comment on the content named by the CommentEntity extra. A tap on send takes the
 * trimmed text from the input box. It then posts content_id and the text to the mp or the regular
 * comment API. A code of 0 closes the screen; any other code, or a request failure, shows a toast
 * and keeps the typed text.
 */
package com.drabetro.client.ui.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.config.APIConfig;
import com.drabetro.client.data.model.CommentEntity;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/** Writes a comment on the content of the CommentEntity extra and posts it to the client API. */
public class ReplyCommentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_reply_comment);
        // The extra is looked up under the class's simple name, so the sender must use that same
        // key.
        CommentEntity comment = (CommentEntity) getIntent().getSerializableExtra(CommentEntity.class.getSimpleName());
        EditText input = findViewById(R.id.etComment);
        findViewById(R.id.tvSend).setOnClickListener(v -> {
            String content = input.getText().toString().trim();
            // A tap does nothing when the extra is missing or the text is blank after trimming.
            if (comment == null || TextUtils.isEmpty(content)) {
                return;
            }
            JSONObject body = new JSONObject();
            body.put("content_id", comment.contentId);
            body.put("content", content);
            // comment.isMp picks the endpoint; the body carries only content_id and the text.
            CloudBlobRequest.getInstance().postJsonData(comment.isMp ? APIConfig.API_MP_COMMENT : APIConfig.API_COMMENT,
                    body.toJSONString(), String.class, new CmsSubscriber<String>(this) {
                        @Override
                        public void onSuccess(String data) {
                            JSONObject answer = JSON.parseObject(data);
                            // Only code 0 closes the screen; any other code shows the answer's
                            // message and leaves the text in place for another try.
                            if (answer.getIntValue("code") == 0) {
                                finish();
                            } else {
                                CustomToastUtils.show(ReplyCommentActivity.this, answer.getString("message"));
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // A request failure shows its message and keeps the screen open with
                            // the typed text.
                            CustomToastUtils.show(ReplyCommentActivity.this, msg);
                        }
                    });
        });
    }
}
