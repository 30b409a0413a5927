/*
 * Draws a discrete slider for choosing a font size level: a horizontal line with evenly spaced,
 * labelled ticks (SliderBar) and a circular thumb (Thumb). Both are built from the view size in
 * onSizeChanged, or in onAttachedToWindow if the view is already sized, and are released on
 * detach. A touch presses the thumb only if it lands in the thumb's hit box, and moves then follow
 * the finger within the bar. Release snaps the thumb to the nearest tick with an 80ms animation
 * and notifies the listener only when the index changed. Touches are refused while the view is
 * disabled or a snap is running.
 */
package com.drabetro.cloud.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wondertek.cj_yun.R;

public class FontSliderBar extends View {
    private int tickCount = 3; // 刻度数
    private float labelTextSize = 24f;
    /**
     * The tick height is derived from labelTextSize, so that size sets tick length, not text size.
     */
    private float lineWidth = 3f; // 滑动条的线条宽度
    private int lineColor = Color.LTGRAY; // 滑动条的线条背景色
    /**
     * Serves as the bar's left and right inset, the distance from the bottom of the view to the
     * line, and the thumb's outer radius.
     */
    private float padding = 20f;
    private int thumbColor = 0xff33b5e5;
    private int thumbBorderColor = 0xff33b5e5;
    private float thumbInnerRadius = 10f;
    private int thumbInnerColor = Color.WHITE;
    /**
     * The text size actually used for labels and for the minimum-height measurement.
     */
    private int defaultLabelSize = 16;
    private int labelColor = Color.LTGRAY;
    private int selectedLabelColor = Color.LTGRAY;
    private int labelMargin = 20;
    private int defaultWidth = 500;

    private SliderBar bar;
    private Thumb thumb;
    private String[] labels;
    private ValueAnimator animator;

    /**
     * Survives release and re-creation, so a rebuilt thumb starts on the last selected tick.
     */
    private int currentIndex = 0;
    private boolean animated = true;
    private OnIndexChangeListener indexChangeListener;
    /**
     * Static, so every instance shares one value, set to 15dp each time an instance is
     * constructed.
     */
    private static int edgeOffset;

    public FontSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    private void createBar() {
        bar = new SliderBar(getXCoordinate(), getYCoordinate(), getBarLength(), tickCount,
                labelTextSize, lineWidth, lineColor,
                labelColor, selectedLabelColor, defaultLabelSize, labelMargin, labels);
        bar.setSelectedIndex(currentIndex);
    }

    /**
     * The thumb x is padding plus index times tick spacing, then inset at the ends; with width 500
     * and padding 20, the bar is 460 long with spacing 230, so index 1 gives x 250.
     */
    private void createThumb() {
        float x = adjustEdge(getXCoordinate() + getBarLength() / (tickCount - 1) * currentIndex,
                currentIndex, tickCount);
        thumb = new Thumb(x, getYCoordinate(), thumbColor, thumbBorderColor, padding,
                thumbInnerRadius, thumbInnerColor);
    }

    private void release() {
        cancelAnimation();
        if (bar != null) {
            bar.release();
            bar = null;
        }
        if (thumb != null) {
            thumb.release();
            thumb = null;
        }
    }

    /**
     * The first tick moves right and the last moves left by edgeOffset, middle ticks are
     * unchanged, so end ticks and the thumb sit inside the line's ends.
     */
    private static float adjustEdge(float x, int i, int tickCount) {
        if (i == 0) {
            x = x + edgeOffset;
        } else if (i == tickCount - 1) {
            x = x - edgeOffset;
        }
        return x;
    }

    public FontSliderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    private void initResources(Context context) {
        labels = new String[]{
                context.getString(R.string.little),
                context.getString(R.string.middle),
                context.getString(R.string.big),
                context.getString(R.string.huge),
        };
        edgeOffset = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
    }

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    private float getBarLength() {
        return getWidth() - getXCoordinate() * 2;
    }

    /**
     * Returns the ascent-to-descent line height at defaultLabelSize from the font metrics; the
     * measured text width does not feed into the result.
     */
    private float getFontHeight() {
        Paint paint = new Paint();
        int size = defaultLabelSize;
        paint.setTextSize(size);
        Context context = getContext();
        String text = context.getString(R.string.big);
        paint.measureText(text);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * Font height plus labelMargin plus padding above and below; a 19px font height would give 19
     * + 20 + 40 = 79px.
     */
    private int getMinHeight() {
        float minPadding = 2 * padding;
        float fontHeight = getFontHeight();
        return (int) (fontHeight + labelMargin + minPadding);
    }

    private float getXCoordinate() {
        return padding;
    }

    /**
     * The line sits padding above the bottom edge, and the labels are drawn above it.
     */
    private float getYCoordinate() {
        return getHeight() - padding;
    }

    /**
     * Positions outside the bar's ends are dropped rather than clamped, so the thumb stays at its
     * last in-range x.
     */
    private void moveThumb(Thumb thumb, float value) {
        if (value < bar.getLeft() || value > bar.getRight()) {
            return;
        }
        thumb.setX(value);
        invalidate();
    }

    /**
     * Returns true even when the touch misses the thumb, so the view keeps receiving the gesture.
     */
    private boolean onThumbDown(float x, float y) {
        if (!thumb.isPressed() && thumb.contains(x, y)) {
            pressThumb(thumb);
        }
        return true;
    }

    private boolean onThumbMove(float x) {
        if (thumb.isPressed()) {
            moveThumb(thumb, x);
        }
        return true;
    }

    private boolean onThumbUp(float x, float y) {
        if (thumb.isPressed()) {
            releaseThumb(thumb);
        }
        return true;
    }

    private void pressThumb(Thumb thumb) {
        thumb.press();
        invalidate();
    }

    /**
     * Runs on both up and cancel; the index comes from the thumb's current x, rounded to the
     * nearest tick by SliderBar.
     */
    private void releaseThumb(Thumb thumb) {
        int newIndex = bar.getThumbIndex(thumb);
        if (newIndex != currentIndex) {
            currentIndex = newIndex;
            bar.setSelectedIndex(currentIndex);
            if (indexChangeListener != null) {
                indexChangeListener.onIndexChanged(this, currentIndex);
            }
        }
        float xFrom = thumb.getX();
        float xTo = bar.getThumbX(thumb);
        if (animated) {
            animateThumb(thumb, xFrom, xTo);
        } else {
            thumb.setX(xTo);
            invalidate();
        }
        thumb.unpress();
    }

    /**
     * Any earlier snap is cancelled first, and onTouchEvent refuses touches while this animator
     * runs.
     */
    private void animateThumb(final Thumb thumb, float xValueFrom, float xValueTo) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(xValueFrom, xValueTo);
        animator.setDuration(80);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                thumb.setX(value);
                invalidate();
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Builds the pieces only if the view already has a size; otherwise onSizeChanged creates
        // them.
        if (bar == null && getWidth() > 0 && getHeight() > 0) {
            createBar();
            createThumb();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // bar and thumb become null here and are recreated by onSizeChanged or on reattach.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bar.draw(canvas);
        thumb.draw(canvas);
    }

    /**
     * Width falls back to 500 only when unspecified. Height is capped at the minimum height under
     * AT_MOST, set to the minimum when unspecified, and taken as given when exact.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode_w = MeasureSpec.getMode(widthMeasureSpec);
        int mode_h = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if ((mode_w != MeasureSpec.EXACTLY) && (mode_w != MeasureSpec.AT_MOST)) {
            width = defaultWidth;
        }
        if (mode_h == MeasureSpec.AT_MOST) {
            height = Math.min(getMinHeight(), height);
        } else if (mode_h != MeasureSpec.EXACTLY) {
            height = getMinHeight();
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Rebuilds the bar and thumb for the new size at currentIndex, discarding any thumb position
     * from a drag in progress.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createBar();
        createThumb();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || isAnimating()) {
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return onThumbDown(event.getX(), event.getY());
            case MotionEvent.ACTION_MOVE:
                // While dragging, the parent is asked not to intercept so it cannot take the move;
                // the request is lifted on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return onThumbMove(event.getX());
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return onThumbUp(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding the view cancels a running snap, leaving the thumb where the animation stopped.
        if (visibility != View.VISIBLE) {
            cancelAnimation();
        }
    }

    public static interface OnIndexChangeListener {
        /**
         * The second argument receives the new currentIndex.
         */
        void onIndexChanged(FontSliderBar rangeBar, int leftThumbIndex);
    }

    /**
     * Fixed geometry for one size: the line runs from left to left plus bar length, and ticks are
     * spaced bar length divided by maxIndex.
     */
    private static class SliderBar {

        private final float left;
        private final float right;
        private final float y;
        private int maxIndex;

        private Paint linePaint;
        private Paint labelPaint;
        private final float tickTop;
        private final float tickBottom;
        private final float tickLength;
        private final float labelMargin;
        private float tickSpacing;

        private int labelColor;
        private int selectedLabelColor;

        private int selectedIndex;
        private final String[] labels;

        public SliderBar(
                float barXCoordinate, float barYCoordinate, float barLength, int tickCount,
                float tickCaptionTextSize, float lineWidth, int lineColor,
                int labelColor, int selectedLabelColor, int labelTextSize, int labelMargin,
                String[] labels) {
            left = barXCoordinate;
            right = left + barLength;
            y = barYCoordinate;
            this.labelMargin = labelMargin;

            maxIndex = tickCount - 1;
            tickSpacing = barLength / maxIndex;

            // Ticks are centred on the line; with the default 24 the tick runs from y - 12 to y +
            // 12.
            tickLength = tickCaptionTextSize;
            tickTop = y - tickLength / 2;
            tickBottom = y + tickLength / 2;

            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(lineWidth);
            linePaint.setAntiAlias(true);

            this.labelColor = labelColor;
            this.selectedLabelColor = selectedLabelColor;
            labelPaint = new Paint();
            labelPaint.setColor(labelColor);
            labelPaint.setTextSize(labelTextSize);
            labelPaint.setAntiAlias(true);

            this.labels = labels;
        }

        private void drawLine(Canvas canvas) {
            canvas.drawLine(left, y, right, y, linePaint);
        }

        /**
         * Each label is centred over its tick with its baseline labelMargin above the tick top.
         * The selected index uses the selected colour, and a tick gets a label only when the
         * labels array has a non-empty entry at that index.
         */
        private void drawTicks(Canvas canvas) {
            for (int i = 0; i <= maxIndex; i++) {
                String label;
                float x = adjustEdge(left + i * tickSpacing, i, maxIndex + 1);
                canvas.drawLine(x, tickTop, x, tickBottom, linePaint);
                if (i < labels.length) {
                    label = labels[i];
                } else {
                    label = "";
                }
                labelPaint.setColor(selectedIndex == i ? selectedLabelColor : labelColor);
                if (!TextUtils.isEmpty(label)) {
                    canvas.drawText(label, x - measureLabel(label) / 2, tickTop - labelMargin, labelPaint);
                }
            }
        }

        /**
         * Drops the paints; the bar must not be drawn or measured afterwards, and the view builds
         * a new one instead.
         */
        public void release() {
            if (linePaint != null) {
                linePaint = null;
            }
            if (labelPaint != null) {
                labelPaint = null;
            }
        }

        public void draw(Canvas canvas) {
            drawLine(canvas);
            drawTicks(canvas);
        }

        public float getLeft() {
            return left;
        }

        /**
         * Snap target: the nearest tick's x with the same end inset used for drawing.
         */
        public float getThumbX(Thumb thumb) {
            int thumbIndex = getThumbIndex(thumb);
            return adjustEdge(left + thumbIndex * tickSpacing, thumbIndex, maxIndex + 1);
        }

        /**
         * Adding half a spacing rounds to the nearest tick; with left 20 and spacing 230, x = 140
         * gives (120 + 115) / 230 = 1.02, so index 1.
         */
        public int getIndexAt(float x) {
            return (int) ((x - left + tickSpacing / 2) / tickSpacing);
        }

        public int getThumbIndex(Thumb thumb) {
            return getIndexAt(thumb.getX());
        }

        public float getRight() {
            return right;
        }

        float measureLabel(String text) {
            return labelPaint.measureText(text);
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }

    /**
     * Outer circle of the given radius, filled with the border colour while pressed and the fill
     * colour otherwise, with a smaller inner circle on top.
     */
    private static class Thumb {
        private int fillColor;
        private int borderColor;
        private float x;
        private final float y;
        private Paint fillPaint;
        private Paint borderPaint;
        private float radius;
        private final float touchSlop;
        private boolean pressed;
        private float innerColor;
        private Paint innerPaint;
        private float innerRadius;

        public Thumb(float xValue, float y, int color, int borderColor,
                float radius, float innerRadius, int innerColor) {
            this.radius = radius;
            this.fillColor = color;
            this.borderColor = borderColor;
            this.innerRadius = innerRadius;
            this.innerColor = innerColor;
            innerPaint = new Paint();
            innerPaint.setColor(innerColor);
            innerPaint.setAntiAlias(true);

            fillPaint = new Paint();
            fillPaint.setColor(fillColor);
            fillPaint.setAntiAlias(true);

            borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setAntiAlias(true);

            // Half side of the square hit box, at least 50px even for a small radius.
            touchSlop = (int) Math.max(50, radius);
            this.x = xValue;
            this.y = y;
        }

        public void release() {
            if (fillPaint != null) {
                fillPaint = null;
            }
            if (borderPaint != null) {
                borderPaint = null;
            }
            if (innerPaint != null) {
                innerPaint = null;
            }
        }

        public void draw(Canvas canvas) {
            if (pressed) {
                canvas.drawCircle(x, y, radius, borderPaint);
            } else {
                canvas.drawCircle(x, y, radius, fillPaint);
            }
            canvas.drawCircle(x, y, innerRadius, innerPaint);
        }

        public float getX() {
            return x;
        }

        /**
         * Square hit test: both axes must be within touchSlop of the centre.
         */
        public boolean contains(float posX, float posY) {
            return Math.abs(posX - x) <= touchSlop && Math.abs(posY - y) <= touchSlop;
        }

        public boolean isPressed() {
            return pressed;
        }

        public void press() {
            this.pressed = true;
        }

        public void unpress() {
            this.pressed = false;
        }

        public void setX(float xValue) {
            x = xValue;
        }
    }
}
