package app.base.common.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.ctmediacloud.R;
import com.drabetro.ctmediacloud.base.CmsException;

/**
 * Shows why a request failed: the server's own error text when it gave one, else a general
 * failure message.
 */
public class ErrorHandler {

    public static void showError(Activity activity, Throwable e) {
        if (activity == null) {
            return;
        }
        String message = null;
        if (e instanceof CmsException) {
            message = ((CmsException) e).getError();
        } else if (e instanceof JSONException) {
            message = activity.getString(R.string.parsefail);
        }
        ToastUtils.show(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.requestfail) : message);
    }

    /**
     * Shows an error message: plain text, or a CMS answer body whose "error" is shown. Throws
     * IllegalArgumentException when there is nothing to show, so the caller can show its own.
     */
    public static void showError(Activity activity, String message) {
        String text = message == null ? null : message.trim();
        if (text != null && text.startsWith("{")) {
            JSONObject answer = JSON.parseObject(text);
            text = answer.getString("error");
        }
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("no error message");
        }
        if (activity != null) {
            ToastUtils.show(activity, text);
        }
    }
}
