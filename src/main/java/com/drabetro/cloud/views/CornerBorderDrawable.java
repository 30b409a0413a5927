/*
 * Draws a rounded rectangle path on each draw call from the current bounds, filling it and then
 * stroking the same path, so the border lies over the fill's edge. Radius, insets, border width
 * and corner flags are fixed at construction. Only alpha and colour filter change later, and each
 * goes to both paints together.
 */
package com.drabetro.cloud.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A filled rectangle with a border, inset by insetX/insetY, whose corners (top-left, top-right,
 * bottom-right, bottom-left) are rounded where corners says so.
 */
public class CornerBorderDrawable extends Drawable {

    private final int radius;
    private final int insetX;
    private final int insetY;
    private final int borderWidth;
    private final boolean[] corners;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CornerBorderDrawable(int radius, int fillColor, int insetX, int insetY, int borderColor, int borderWidth, boolean[] corners) {
        this.radius = radius;
        this.insetX = insetX;
        this.insetY = insetY;
        this.borderWidth = borderWidth;
        this.corners = corners;
        fill.setColor(fillColor);
        border.setColor(borderColor);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(borderWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        // Half the stroke lies outside the path, so moving the path in by half the border width
        // keeps the whole border inside the inset: insetX 4 with borderWidth 2 puts the path 5px
        // in, and the stroke covers 4px to 6px.
        rect.inset(insetX + borderWidth / 2f, insetY + borderWidth / 2f);
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            // Each corner takes an x and a y radius, in the order top-left, top-right,
            // bottom-right, bottom-left. A null array, or one shorter than four, leaves the
            // missing corners square.
            radii[i * 2] = radii[i * 2 + 1] = corners != null && i < corners.length && corners[i] ? radius : 0;
        }
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, fill);
        if (borderWidth > 0) {
            canvas.drawPath(path, border);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        border.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        border.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
