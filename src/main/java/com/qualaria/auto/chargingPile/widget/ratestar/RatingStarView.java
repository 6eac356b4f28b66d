/*
 * Draws five stars. Each is a ten-vertex path rebuilt for its slot, drawn grey, then drawn amber
 * again under a clip that covers the part of the score reaching that star. The height defaults to
 * 16dp plus padding and the measured width is worked out from it. Drawing, though, splits the
 * actual inner width into five equal slots and centres one star in each. Touches map x to a
 * whole-star score through the same slots.
 */
package com.qualaria.auto.chargingPile.widget.ratestar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a score from 0 to 5; a fractional score fills part of a star. With
 * selection enabled (the default) a touch sets the score to the star touched.
 */
public class RatingStarView extends View {

    private static final int STAR_COUNT = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Kept within 0 to 5 by setRating; 3.5 fills three stars and the left half of the fourth.
     */
    private float rating;
    private boolean enableSelectRating = true;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fillPaint.setColor(Color.parseColor("#FFB300"));
    }

    public void setRating(float rating) {
        // Out-of-range scores are pinned to the ends: 7 becomes 5 and -1 becomes 0.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public void setEnableSelectRating(boolean enable) {
        this.enableSelectRating = enable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        int h = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = h - getPaddingTop() - getPaddingBottom();
        // Five stars plus four gaps of a quarter star each, with integer division: a 48 px star
        // gives 240 + 4 * 12 = 288 px, plus horizontal padding.
        int w = resolveSize(starSize * STAR_COUNT + starSize / 4 * (STAR_COUNT - 1)
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    private float starSize() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float step() {
        // The slot width that both onDraw and onTouchEvent use; it comes from the real width, not
        // the gap used in onMeasure.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        // Skips drawing when padding leaves no height for the stars.
        if (size <= 0) return;
        float step = step();
        for (int i = 0; i < STAR_COUNT; i++) {
            // Centres the star in its slot: a 57.6 px slot and a 48 px star give a 4.8 px offset.
            float left = getPaddingLeft() + i * step + (step - size) / 2;
            buildStar(left, getPaddingTop(), size);
            canvas.drawPath(star, emptyPaint);
            // Each star gets its share of the score, clamped to 0 to 1; with 3.5, star index 3
            // gets 0.5 and star index 4 gets 0.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                // The clip shows only the left fill fraction of the star, so a partial score fills
                // the star from its left edge.
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                canvas.drawPath(star, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2, cy = top + size / 2;
        // The inner notches sit at 0.4 of the tip radius, which sets how thin the points are.
        float outer = size / 2, inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Vertices are 36 degrees apart, starting at -90 degrees; with y growing downward,
            // that first vertex is the top tip. Even indices are tips and odd ones are notches.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When selection is off or the view is disabled, the default View handling takes the
        // touch.
        if (!enableSelectRating || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Rounds up to the slot touched: with a 60 px slot, x = 130 gives ceil(2.17) = 3. A
            // touch at or left of the padding gives 0, and setRating pins anything past the last
            // slot to 5.
            setRating((float) Math.ceil(Math.max(0, x) / step()));
            // performClick on release lets click listeners and accessibility see the new score.
            if (action == MotionEvent.ACTION_UP) performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
