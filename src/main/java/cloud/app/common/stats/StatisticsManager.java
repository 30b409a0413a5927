package cloud.app.common.stats;

import android.content.Context;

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
}
