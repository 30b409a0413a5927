/*
 * Turns every failure into onError(message, code): a CmsException gives its error text and code,
 * anything else the generic request-failed text with code 0.
 */
package app.common.core.feature.group.network;

import android.content.Context;

import com.drabetro.ctmediacloud.base.BaseSubscriber;
import com.drabetro.ctmediacloud.base.CmsException;
import com.wondertek.cj_yun.R;

/**
 * A circles request's callback that hands the server's error code on with its message.
 */
public abstract class GroupCallback<T> extends BaseSubscriber<T> {

    private final Context context;

    public GroupCallback(Context context) {
        // Only the application context is kept; it serves for the fallback text.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onFailure(Throwable e) {
        if (e instanceof CmsException) {
            onError(((CmsException) e).getError(), ((CmsException) e).getCode());
        } else {
            onError(context.getString(R.string.requestfail), 0);
        }
    }

    public abstract void onError(String message, int code);
}
