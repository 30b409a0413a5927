/*
 * Draws its text as a single string centred both ways on the canvas, ignoring padding and gravity.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NoPaddingTextView extends AppCompatTextView {

    private Paint paint;


    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public NoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }



    private void initPaint() {
        paint = getPaint();
    }

    /**
     * super.onDraw is not called, so only the plain string is drawn. The baseline is (height -
     * (descent + ascent)) / 2: with height 100, ascent -30 and descent 8 it is 61, which places
     * the glyph box from 31 to 69, centred on 50.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text == null) {
            return;
        }

        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());


        float left = (canvas.getWidth() - paint.measureText(text.toString())) / 2;
        float top = (canvas.getHeight() - (paint.descent() + paint.ascent())) / 2;

        canvas.drawText(text.toString(),  left, top, paint);


    }
}
