package cloud.app.common.stats;

import android.content.Context;
import android.text.TextUtils;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.quick.qt.analytics.QtTrackAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * The app's usage statistics (reported to the CMS); init gives it the app's context.
 */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();
    private Context context;

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Reports to the CMS statistics (stat_type "exit") that the user closed the app; leaving one
     * screen (exitApp false) is not reported. Nothing waits for the answer.
     */
    public void recordExit(Context context, boolean exitApp) {
        if (!exitApp) {
            return;
        }
        CTMediaCloudRequest.getInstance().requestAppStartTj("exit", String.class, new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String answer) {
            }
        });
    }

    /**
     * Reports a user action on an object (event "collect" on a content, "search" of a keyword ...):
     * to the CMS statistics as the action on the object (state TRUE, the object had the state
     * before, reports the undoing: "uncollect"), and as an analytics event with all the values.
     */
    public void trackEvent(Context context, String event, String objectId, String siteId, String url, String extra,
                           int appId, Boolean state) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("object_id", objectId);
        properties.put("site_id", siteId);
        properties.put("url", url);
        properties.put("extra", extra);
        properties.put("app_id", appId);
        if (state != null) {
            properties.put("state", state);
        }
        QtTrackAgent.onEventObject(context, event, properties, null);
        if (!TextUtils.isEmpty(objectId) && appId != 0) {
            CTMediaCloudRequest.getInstance().requestTj(objectId, appId, Boolean.TRUE.equals(state) ? "un" + event : event);
        }
    }

    /**
     * Reports how long a content was read (durationMillis, sent in seconds) as the analytics event
     * "read_duration", with where it was opened from (pageSource).
     */
    public void reportReadDuration(Context context, int appId, String contentId, String title, long durationMillis,
                                   String siteId, String pageSource, String extra, String type) {
        if (durationMillis < 0) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("app_id", appId);
        properties.put("content_id", contentId);
        properties.put("title", title);
        properties.put("duration", durationMillis / 1000);
        properties.put("site_id", siteId);
        properties.put("page_source", pageSource);
        properties.put("extra", extra);
        properties.put("type", type);
        QtTrackAgent.onEventObject(context, "read_duration", properties, pageSource);
    }
}
