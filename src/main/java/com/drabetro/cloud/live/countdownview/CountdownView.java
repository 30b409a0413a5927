/*
 * Shows the time left until an end time that setTime fixes, as hours:minutes:seconds. A Runnable
 * that posts itself redraws the text about every second and calls the listener once the count
 * reaches zero. start does the same as setTime.
 */
package com.drabetro.cloud.live.countdownview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Counts down the time given, showing it as hours:minutes:seconds each second, and tells its
 * listener when it reaches zero.
 */
public class CountdownView extends AppCompatTextView {

    private long endTime;
    private OnCountdownEndListener listener;
    private final Runnable tick = this::tick;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down from millis. */
    public void setTime(long millis) {
        endTime = System.currentTimeMillis() + millis;
        // The pending tick is removed first so that two chains of ticks never run at once. A
        // millis of zero or less shows 00:00:00 and calls the listener straight away, inside this
        // call, so set the listener before calling this.
        removeCallbacks(tick);
        tick();
    }

    public void start(long millis) {
        setTime(millis);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.listener = listener;
    }

    private void tick() {
        long left = Math.max(0, endTime - System.currentTimeMillis());
        // The count rounds up, so 1500 ms left shows 00:00:02. Hours are not wrapped at a day, so
        // 90000 s left shows 25:00:00.
        long seconds = (left + 999) / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        if (left > 0) {
            // Waits at most the time left, so the last tick lands on zero. With 1500 ms left, for
            // example, the waits are 1000 ms and then 500 ms.
            postDelayed(tick, Math.min(1000, left));
        } else if (listener != null) {
            listener.onCountdownEnd(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the ticks, so the listener does not fire after that unless setTime is
        // called again.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public interface OnCountdownEndListener {
        void onCountdownEnd(CountdownView cv);
    }
}
