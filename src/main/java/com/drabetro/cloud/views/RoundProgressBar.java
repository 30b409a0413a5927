package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round countdown button of the splash ad: a dark disc with a ring, an arc for the progress
 * (progress / max of the full circle, drawn clockwise from the top) and a text in the middle.
 */
public class RoundProgressBar extends View {
    private static final int BACKGROUND_COLOR = 0x66000000;
    private static final int RING_COLOR = 0x66FFFFFF;
    private static final int PROGRESS_COLOR = Color.WHITE;
    private static final int TEXT_COLOR = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float ringWidth;
    private float textSize;
    private int max = 100;
    private int progress;
    private String text = "";

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * A max below 1 is taken as 1, so the arc never divides by zero.
     */
    public synchronized void setMax(int max) {
        this.max = Math.max(1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Kept within 0..max. Safe to call from any thread.
     */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    /**
     * Shows the seconds left, e.g. 3 shows "3s".
     */
    public void setText(int seconds) {
        setCenterText(seconds, null);
    }

    /**
     * Sets the centre text: the label alone when seconds is 0 or less, the seconds alone when
     * there is no label, else both, e.g. (3, "跳过") shows "跳过 3s".
     */
    public synchronized void setCenterText(int seconds, String label) {
        if (seconds <= 0) {
            text = label == null ? "" : label;
        } else if (TextUtils.isEmpty(label)) {
            text = seconds + "s";
        } else {
            text = label + " " + seconds + "s";
        }
        postInvalidate();
    }

    public synchronized String getText() {
        return text;
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        postInvalidate();
    }

    public void setVisiable(int visibility) {
        setVisibility(visibility);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth / 2f;
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(BACKGROUND_COLOR);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(RING_COLOR);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setColor(PROGRESS_COLOR);
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, -90, 360f * progress / max, false, paint);

        if (!TextUtils.isEmpty(text)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(TEXT_COLOR);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Baseline that puts the text's vertical middle on the centre.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, centerX, baseline, paint);
        }
    }
}
