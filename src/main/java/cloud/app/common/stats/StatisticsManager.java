package cloud.app.common.stats;

import android.content.Context;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;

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
}
