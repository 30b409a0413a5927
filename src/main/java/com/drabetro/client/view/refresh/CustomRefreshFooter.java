/*
 * A SmartRefreshLayout footer made of one centred TextView. Its text is chosen in this order: the
 * no-more text once setNoMoreData(true) is called, the loading text while the layout loads, and
 * otherwise a pull prompt that setMode switches between more items and the next article.
 */
package com.drabetro.client.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.drabetro.client.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The app's load-more footer: a line of text that follows the loading state.
 */
public class CustomRefreshFooter extends SimpleComponent implements RefreshFooter {

    private final TextView textView;
    /**
     * While this is true, state changes leave the text alone, so the no-more text stays until
     * setNoMoreData(false) is called.
     */
    private boolean noMoreData;
    private boolean nextMode;

    public CustomRefreshFooter(Context context) {
        this(context, null);
    }

    public CustomRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // 12dp converted to pixels; for example, density 3 gives 36 px above and 36 px below.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setText(R.string.refresh_pull_up);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (noMoreData) {
            return;
        }
        // Every state other than Loading shows the current mode's pull prompt, so the text returns
        // to the prompt once loading ends.
        textView.setText(newState == RefreshState.Loading ? R.string.refresh_loading : pullText());
    }

    /** In next mode the footer offers the next article instead of more items. */
    public void setMode(boolean nextMode) {
        this.nextMode = nextMode;
        // The text is refreshed at once, so a mode switch shows even when no state change follows.
        textView.setText(pullText());
    }

    private int pullText() {
        return nextMode ? R.string.refresh_pull_up_next : R.string.refresh_pull_up;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        textView.setText(noMoreData ? R.string.refresh_no_more : pullText());
        // Returning true reports to the layout that this footer handles the no-more state.
        return true;
    }
}
