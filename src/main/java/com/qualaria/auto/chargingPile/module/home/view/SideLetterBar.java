/*
 * Draws the section labels in equal-height cells down the view and maps a touch's y position to
 * one of those cells. The touched index is kept in choose, so the listener and overlay fire only
 * when the finger enters a new cell. The touched label is drawn in blue until the finger is
 * released. setSections swaps the labels and redraws, and the cell height and touch mapping both
 * follow the new length.
 */
package com.qualaria.auto.chargingPile.module.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Index bar down the side of the city list. Touching or sliding over it reports the letter under
 * the finger to the OnLetterChangedListener and shows it in the overlay TextView, which is hidden
 * again when the finger lifts. The letters are "定位", "热门" and A to Z unless setSections changes
 * them.
 */
public class SideLetterBar extends View {

    private String[] sections = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 while nothing is touched; both the highlight colour and the repeat check read it.
     */
    private int choose = -1;
    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Eleven scaled pixels, so the labels follow the user's font-size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSections(String[] sections) {
        // A null or empty array is ignored and the previous labels stay.
        if (sections != null && sections.length > 0) {
            this.sections = sections;
            invalidate();
        }
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.onLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) sections.length;
        for (int i = 0; i < sections.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            // Centres each label in its cell. Ascent is negative, so subtracting half of descent
            // plus ascent lowers the baseline by half the text height. For example, with a height
            // of 560 and 28 sections each cell is 20 px, and row 3 is centred at y 70.
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(sections[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, with a height of 560, 28 sections and a touch at y 95: 95 / 560 × 28 =
        // 4.75, which truncates to index 4, "C" in the default list. Indexes outside the array are
        // skipped below, but the event is still consumed.
        int index = (int) (event.getY() / getHeight() * sections.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Comparing with choose stops repeated callbacks while the finger stays inside one
                // cell.
                if (index >= 0 && index < sections.length && index != choose) {
                    choose = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(sections[index]);
                    }
                    if (overlay != null) {
                        overlay.setText(sections[index]);
                        overlay.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting choose lets the next touch on the same letter be reported again.
                choose = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
