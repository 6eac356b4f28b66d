/*
 * Draws passwordCount outlined boxes side by side across the inner width and puts a centred dot in
 * the first `length` of them. setPassword keeps only the character count, clamped to the number of
 * boxes, so the view never holds the text. By default the view is as tall as one box is wide, plus
 * padding, unless the height spec fixes another size.
 */
package com.qualaria.auto.chargingPile.widget.password;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of password boxes (six unless setPasswordCount changes it); each typed character shows as a
 * dot in its box, the characters themselves are never drawn.
 */
public class PasswordDialogView extends View {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * A count of zero or less gives a box height of zero in onMeasure and makes onDraw draw
     * nothing.
     */
    private int passwordCount = 6;
    /**
     * Set only by setPassword and clamped there; onDraw checks it against each box index, so after
     * a smaller setPasswordCount it still draws at most one dot per box.
     */
    private int length;

    public PasswordDialogView(Context context) {
        this(context, null);
    }

    public PasswordDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is 1dp thick; its width is also used to inset each box.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    public void setPasswordCount(int count) {
        this.passwordCount = count;
        invalidate();
    }

    /** Shows one dot per character of password, up to the box count. */
    public void setPassword(String password) {
        // Extra characters are dropped from the count: "1234567" with six boxes shows six dots.
        this.length = password == null ? 0 : Math.min(password.length(), passwordCount);
        invalidate();
    }

    public void clearPassword() {
        setPassword("");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each box is square by default: 600 px of inner width over six boxes asks for a height of
        // 100 px plus vertical padding, which resolveSize lets an exact height spec override.
        int box = passwordCount > 0 ? (width - getPaddingLeft() - getPaddingRight()) / passwordCount : 0;
        setMeasuredDimension(width, resolveSize(box + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (passwordCount <= 0) return;
        // A stroke is centred on the rectangle's edge, so insetting by half the stroke keeps the
        // whole border inside each box and inside the view.
        float half = borderPaint.getStrokeWidth() / 2;
        float box = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) passwordCount;
        float top = getPaddingTop() + half;
        float bottom = getHeight() - getPaddingBottom() - half;
        for (int i = 0; i < passwordCount; i++) {
            float left = getPaddingLeft() + i * box;
            rect.set(left + half, top, left + box - half, bottom);
            canvas.drawRect(rect, borderPaint);
            if (i < length) {
                // The dot radius is an eighth of the smaller side of the box, so a 100 px box gets
                // a 12.5 px radius.
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(box, bottom - top) / 8, dotPaint);
            }
        }
    }
}
