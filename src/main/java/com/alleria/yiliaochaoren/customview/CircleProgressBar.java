/*
 * Draws a pale full ring with an arc over it whose sweep is the stored percent. Setting a new
 * percent clamps it and redraws, and every size is worked out again on each draw.
 */
package com.alleria.yiliaochaoren.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a percent; setTargetPercent clamps to 0..100.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Always within 0..100 after setTargetPercent; it starts at 0, so a new bar shows an empty
     * ring.
     */
    private float percent;
    /** Colour of the arc; the ring behind it is pale. */
    protected int arcColor = Color.parseColor("#FFB84D");

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setTargetPercent(float targetPercent) {
        // NaN becomes 0 and the rest is clamped, so 150 gives 100 and -5 gives 0.
        percent = Float.isNaN(targetPercent) ? 0 : Math.max(0, Math.min(100, targetPercent));
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side; the oval is inset by one full stroke, so a
        // 200x200 view gets a 20 px stroke and an oval from 20 to 180.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#E6EEF8"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(arcColor);
        // The arc starts at -90 degrees (twelve o'clock) and runs clockwise; 25 percent sweeps 360
        // * 25 / 100 = 90 degrees.
        canvas.drawArc(oval, -90, 360f * percent / 100, false, paint);
    }
}
