/*
 * Replaces a span of text with another TextView's text, drawn in that view's colour and cut with
 * an ellipsis to at most maxWidth pixels. getSize and draw both use shown(), so the space reserved
 * on the line matches the width of the drawn text.
 */
package com.drabetro.cloud.moments.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * Shows a mention or topic token ("@{name:id}", "#{name:id}#") as the text and colour of the given
 * TextView ("@name", "#name#"), cut to maxWidth pixels.
 */
public class MentionSpan extends ReplacementSpan {
    private final CharSequence text;
    private final int color;
    private final int maxWidth;

    public MentionSpan(TextView view, int maxWidth) {
        // The text and colour are read once here, so later changes to the view do not show in the
        // span.
        this.text = view.getText();
        this.color = view.getCurrentTextColor();
        this.maxWidth = maxWidth;
    }

    private CharSequence shown(Paint paint) {
        // Ellipsizes with the paint of the line being drawn, so the cut depends on that paint's
        // text size and not on the view's.
        return TextUtils.ellipsize(text, new android.text.TextPaint(paint), maxWidth, TextUtils.TruncateAt.END);
    }

    @Override
    public int getSize(Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence s = shown(paint);
        // Rounded up, so a measured width of 57.3 px reserves 58 px; fm is left unchanged, so the
        // line height stays that of the surrounding text.
        return (int) Math.ceil(paint.measureText(s, 0, s.length()));
    }

    @Override
    public void draw(Canvas canvas, CharSequence source, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the line, so its colour is put back after drawing.
        int old = paint.getColor();
        paint.setColor(color);
        CharSequence s = shown(paint);
        canvas.drawText(s, 0, s.length(), x, y, paint);
        paint.setColor(old);
    }
}
