package app.common.base.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PropertyEntity;
import com.drabetro.cloud.entities.PropertySummaryEntity;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * Follows or stops following a property (category page) for the signed-in member.
 */
public class FollowRequests {

    public interface FollowCallback {
        /** The follow state after a successful request. */
        void onFollowChanged(boolean follow);
    }

    /**
     * Sends the action ("follow" or "cancelFollow") for the property. follow is the state before
     * the action. On success the callback gets the new state (the answer's follow, or the
     * opposite of the old state when the answer has no data) and a PropertyEntity of the property is posted on
     * EventBus, so screens showing it reload its summary. Without a signed-in member nothing is
     * sent and a prompt is shown; a failure shows the server's message.
     */
    public static OpenCmsClient requestFollow(final Context context, final String method, String propertyId,
                                              final boolean follow, final FollowCallback callback) {
        if (context == null || TextUtils.isEmpty(propertyId)) {
            return null;
        }
        if (!AccountUtils.isLogin(context)) {
            ToastUtils.show(context, R.string.property_follow_need_login);
            return null;
        }
        final String id = propertyId;
        final Context appContext = context.getApplicationContext();
        return CTMediaCloudRequest.getInstance().requestPropertySubscribe(AccountUtils.getMemberId(context), id,
                method, PropertySummaryEntity.class, new CmsSubscriber<PropertySummaryEntity>(context) {
                    @Override
                    public void onSuccess(PropertySummaryEntity data) {
                        boolean followed = data != null ? data.follow : !follow;
                        if (callback != null) {
                            callback.onFollowChanged(followed);
                        }
                        PropertyEntity property = new PropertyEntity();
                        property.propertyid = id;
                        EventBus.getDefault().post(property);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.show(appContext, msg);
                        }
                    }
                });
    }

    /**
     * Tells the item's page whether the signed-in member follows the item's property (category):
     * the page's followed() or unfollow() is run once the property's summary answers. An item
     * without a property, or no member, asks nothing.
     */
    public static OpenCmsClient requestFollow(Activity activity, NewItem item, final CmsWebView webView) {
        if (activity == null || item == null || webView == null || item.getProperty() == null
                || TextUtils.isEmpty(item.getProperty().propertyid) || !AccountUtils.isLogin(activity)) {
            return null;
        }
        return CTMediaCloudRequest.getInstance().requestPropertyInfo(AccountUtils.getMemberId(activity),
                item.getProperty().propertyid, PropertySummaryEntity.class,
                new CmsBackgroundSubscriber<PropertySummaryEntity>(activity) {
                    @Override
                    public void onSuccess(PropertySummaryEntity data) {
                        if (data != null) {
                            webView.executeJs(data.follow ? "javascript:followed()" : "javascript:unfollow()");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }
}
