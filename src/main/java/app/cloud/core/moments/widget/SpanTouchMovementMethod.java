/*
 * Maps each touch to a character offset in the text and looks for a ClickableSpan there. On DOWN
 * over a span, a background span in the pressed colour is laid over it. UP removes that highlight
 * and clicks the span, and CANCEL only removes it. A touch outside every span clears the highlight
 * and the selection and passes an UP to the view's own click. Only one pressed highlight is
 * tracked, in pressedSpan.
 */
package app.cloud.core.moments.widget;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the clickable spans of a text take taps, showing the pressed colour on the span while it
 * is held; a tap outside any span falls through to the view's own click.
 */
public class SpanTouchMovementMethod extends LinkMovementMethod {
    private final int pressedColor;
    /**
     * Holds the highlight added on DOWN, so that UP, CANCEL or a move off the span can remove that
     * exact span again.
     */
    private BackgroundColorSpan pressedSpan;

    public SpanTouchMovementMethod(int pressedColor) {
        this.pressedColor = pressedColor;
    }

    public SpanTouchMovementMethod(int pressedColor, int normalColor) {
        this(pressedColor);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts the view coordinates into text-layout coordinates by removing the padding and
        // adding the scroll. For example, x 50 with left padding 10 and no scroll gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = widget.getLayout().getLineForVertical(y);
        // Gives the character offset nearest to x on that line, so a touch past the end of a line
        // maps to the line's last offset.
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        // A zero-length range returns the spans covering that offset, including a span that ends
        // exactly there.
        android.text.style.ClickableSpan[] spans = buffer.getSpans(offset, offset, android.text.style.ClickableSpan.class);
        if (spans.length == 0) {
            removePressed(buffer);
            Selection.removeSelection(buffer);
            // True only for an UP on a clickable view whose performClick returns true, and false
            // for every other event off the spans.
            return widget.isClickable() && event.getAction() == MotionEvent.ACTION_UP && widget.performClick();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = new BackgroundColorSpan(pressedColor);
            // The highlight covers exactly the first found span's range, and EXCLUSIVE_EXCLUSIVE
            // keeps it from growing if text is inserted at its edges.
            buffer.setSpan(pressedSpan, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            removePressed(buffer);
            // The span fires only on an UP that is still over a span, and the highlight is removed
            // before the click handler runs.
            spans[0].onClick(widget);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            removePressed(buffer);
        }
        // Every event over a span is consumed, so the view's own click does not fire there.
        return true;
    }

    private void removePressed(Spannable buffer) {
        if (pressedSpan != null) {
            buffer.removeSpan(pressedSpan);
            pressedSpan = null;
        }
    }
}
