/*
 * A SmartRefreshLayout pull-to-refresh header made of a single centred TextView. The layout's
 * state callbacks switch its text between the pull, release and refreshing prompts.
 */
package com.drabetro.client.view.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.drabetro.client.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The app's pull-to-refresh header: a line of text that follows the refresh state.
 */
public class CustomRefreshHeader extends SimpleComponent implements RefreshHeader {

    private final TextView textView;

    /**
     * There is only a context constructor, so the header has to be created in code; it cannot be
     * inflated from XML.
     */
    public CustomRefreshHeader(Context context) {
        super(context, null, 0);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // 16dp converted to pixels; for example, density 2 gives 32 px above and below.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setText(R.string.refresh_pull_down);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                textView.setText(R.string.refresh_pull_down);
                break;
            case ReleaseToRefresh:
                textView.setText(R.string.refresh_release);
                break;
            case Refreshing:
                textView.setText(R.string.refresh_refreshing);
                break;
            // Other states, such as a finishing or idle state, keep the last text set; the pull
            // text comes back at the next PullDownToRefresh.
            default:
                break;
        }
    }
}
