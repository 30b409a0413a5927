package app.base.core.poa.helper;

import android.view.View;

/**
 * The search history's row actions.
 */
public class SearchHistoryHelper {

    public interface OnHistoryDeleteListener {
        void onHistoryDelete(View view, int position);
    }
}
