package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * Cover of the cloud screens while their data loads: a progress mark while loading, a
 * tap-to-retry text on failure, an empty note when there is nothing to show, and hidden once
 * the data is shown. It starts with the progress mark showing but not counted as loading, so the
 * screen's first request is not skipped by its isLoading check.
 */
public class LoadingView extends RelativeLayout {
    private View progressView;
    private View messageLayout;
    private ImageView messageImage;
    private TextView messageText;
    private boolean loading;
    private boolean failed;
    private OnFailedClickListener failedClickListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_cloud_loading, this);
        progressView = findViewById(R.id.loading_view_progress);
        messageLayout = findViewById(R.id.loading_view_message);
        messageImage = (ImageView) findViewById(R.id.loading_view_image);
        messageText = (TextView) findViewById(R.id.loading_view_text);
        setBackgroundColor(getResources().getColor(R.color.loading_view_background));
        // Takes the touches while shown, so the screen below is not tapped through it.
        setClickable(true);
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the failed state retries; the caller shows loading again itself.
                if (failed && failedClickListener != null) {
                    failedClickListener.onFailedClick();
                }
            }
        });
    }

    public void setFailedClickListener(OnFailedClickListener listener) {
        this.failedClickListener = listener;
    }

    public void setLoadingViewBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Marks a request as running without changing what is shown, e.g. for a pull-to-refresh
     * over content that stays visible.
     */
    public void setIsLoading(boolean loading) {
        this.loading = loading;
    }

    public void startLoading() {
        loading = true;
        failed = false;
        setVisibility(VISIBLE);
        progressView.setVisibility(VISIBLE);
        messageLayout.setVisibility(GONE);
    }

    /**
     * The data is shown: the view hides.
     */
    public void loadSuccess() {
        loading = false;
        failed = false;
        setVisibility(GONE);
    }

    public void showFailed() {
        showMessage(0, R.string.loading_view_failed, true);
    }

    public void showFailed(int imageRes, int textRes) {
        showMessage(imageRes, textRes, true);
    }

    public void showEmpty() {
        showMessage(0, R.string.loading_view_empty, false);
    }

    public void showEmpty(int imageRes, int textRes) {
        showMessage(imageRes, textRes, false);
    }

    /**
     * imageRes 0 shows the text alone.
     */
    private void showMessage(int imageRes, int textRes, boolean failed) {
        loading = false;
        this.failed = failed;
        setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        messageLayout.setVisibility(VISIBLE);
        if (imageRes != 0) {
            messageImage.setImageResource(imageRes);
            messageImage.setVisibility(VISIBLE);
        } else {
            messageImage.setVisibility(GONE);
        }
        messageText.setText(textRes);
    }

    public interface OnFailedClickListener {
        void onFailedClick();
    }
}
