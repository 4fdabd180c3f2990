/*
 * On every onDraw, draws a full light-grey ring, then a white arc that starts at the top and
 * sweeps clockwise in proportion to progress, then the percentage as text in the middle.
 * setProgress clamps its value and calls invalidate, which schedules the redraw.
 */
package com.lorvomex.insurance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress bar: a grey ring, an arc over it for the progress (0 to 100) and the percentage
 * in the middle.
 */
public class XCRoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public XCRoundProgressBar(Context context) {
        super(context);
    }

    public XCRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setProgress(int progress) {
        // Values outside 0 to 100 are clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side, and the oval is inset by that amount. A 120
        // by 120 view gives a 10 px stroke and an oval from 10 to 110.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // An angle of -90 is twelve o'clock. Progress 25 sweeps 90 degrees, ending at three
        // o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits half a text size below the centre, which roughly centres the digits
        // vertically. For height 120 the size is 24 and the baseline is 72.
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() + paint.getTextSize()) / 2f, paint);
    }
}
