package com.qualaria.auto.chargingPile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moving water wave of the charging screen: a sine wave filled up to the middle of the view whose
 * phase advances on every frame while the view is shown.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#664CAF50"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;
        float amplitude = h * 0.06f;
        float level = h * 0.5f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // One full sine period spans the width, with an amplitude of 6% of the height: at h
            // 200 the edge runs between y 88 and 112.
            float y = level + (float) (amplitude * Math.sin(2 * Math.PI * x / w + phase));
            path.lineTo(x, y);
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
        // Adding 0.1 per frame gives about 63 frames per period.
        phase += 0.1f;
        // The next frame is only requested while the view is shown, so the animation stops when it
        // is hidden.
        if (getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
