/*
 * Draws a horizontal battery gauge. setProgress clamps the percent, stores it and asks for a
 * redraw, and onDraw lays out the body, cap and fill from the current size and padding on every
 * pass.
 */
package com.qualaria.auto.chargingPile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery of the charging screen: an outline with a cap on the right, filled from the left by the
 * state of charge (0 to 100) given to setProgress.
 */
public class BatteryProgressView extends View {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public BatteryProgressView(Context context) {
        this(context, null);
    }

    public BatteryProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The stroke scales with density, e.g. 2 px at density 1 and 6 px at density 3, and onDraw
        // derives its insets from it.
        outlinePaint.setStrokeWidth(2 * density);
        outlinePaint.setColor(Color.parseColor("#4CAF50"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#4CAF50"));
    }

    /** @param progress state of charge in percent; values outside 0..100 are clamped */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = outlinePaint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or when padding exceeds the size, the inner area is zero or negative and
        // nothing is drawn.
        if (w <= 0 || h <= 0) return;
        float capWidth = w * 0.06f;
        float left = getPaddingLeft() + stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        // The body stops capWidth (6% of the inner width) short of the right edge to leave room
        // for the cap; half the stroke is inset on each side so the outline is not clipped.
        float right = getPaddingLeft() + w - capWidth - stroke / 2;
        float bottom = getPaddingTop() + h - stroke / 2;
        float radius = h * 0.12f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, outlinePaint);
        // cap
        rect.set(right, top + h * 0.3f, right + capWidth, bottom - h * 0.3f);
        canvas.drawRect(rect, fillPaint);
        // fill
        float inset = stroke * 1.5f;
        // Example: width 100, no padding, stroke 2 gives left 1, right 93, inset 3, so progress 50
        // gives 1 + 3 + (93 - 1 - 6) * 0.5 = 47.
        float fillRight = left + inset + (right - left - 2 * inset) * progress / 100f;
        // At 0 the fill would have zero width, so it is skipped.
        if (progress > 0) {
            rect.set(left + inset, top + inset, fillRight, bottom - inset);
            canvas.drawRect(rect, fillPaint);
        }
    }
}
