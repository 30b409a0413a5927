/*
 * A single instance, created on first use, posts JSON bodies for the clue-report endpoints through
 * CloudBlobRequest. The one-field calls go through post, which wraps a single key and value; edit
 * converts a whole ReportReleaseEntity with fastjson. Both routes end in send. On success the raw
 * answer text goes to the callback without its "code" being checked. On failure only a toast is
 * shown, and the callback is not called.
 */
package com.drabetro.client.ui.report;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.config.APIConfig;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/** The clue reports' requests; each answers the whole answer text to its callback on success. */
public class ReportRequest {

    public interface Callback {
        void onResult(String data);
    }

    private static ReportRequest INSTANCE;
    private final Context context;

    private ReportRequest(Context context) {
        // The instance lives for the whole process, so it keeps only the application context, and
        // no activity stays referenced by it.
        this.context = context.getApplicationContext();
    }

    public static synchronized ReportRequest getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ReportRequest(context);
        }
        return INSTANCE;
    }

    public void getReportDetail(String postId, Callback callback) {
        // Detail and delete add a path segment to the configured value; the user and topic calls
        // use their paths as given.
        post(APIConfig.API_REPORT_DETAIL + "/detail", "post_id", postId, callback);
    }

    public void delete(String postId, Callback callback) {
        post(APIConfig.API_REPORT_DELETE + "/delete", "post_id", postId, callback);
    }

    /** A reporter's reports (by uuid). */
    public void getUserReports(String uuid, Callback callback) {
        post(APIConfig.API_REPORT_USER, "uuid", uuid, callback);
    }

    /** The reports of a topic (by name). */
    public void getTopicReports(String topicName, Callback callback) {
        post(APIConfig.API_REPORT_TOPIC_DETAIL, "topic_name", topicName, callback);
    }

    public void edit(com.drabetro.client.data.model.ReportReleaseEntity report, Callback callback) {
        // fastjson turns the entity bean into a JSONObject, so every field it serializes is sent,
        // not only the edited ones.
        send(APIConfig.API_REPORT_RELEASE_EDIT, (JSONObject) JSONObject.toJSON(report), callback);
    }

    private void post(String path, String key, String value, Callback callback) {
        JSONObject body = new JSONObject();
        body.put(key, value);
        send(path, body, callback);
    }

    private void send(String path, JSONObject body, Callback callback) {
        CloudBlobRequest.getInstance().postJsonData(path, body.toJSONString(), String.class, new CmsSubscriber<String>(context) {
            @Override
            public void onSuccess(String data) {
                // Callers get the full answer text and parse it themselves.
                callback.onResult(data);
            }

            @Override
            public void onFailure(String msg) {
                // On failure the callback is skipped, so a caller waiting for a result gets no
                // signal beyond the toast.
                com.drabetro.client.utils.CustomToastUtils.show(context, msg);
            }
        });
    }
}
