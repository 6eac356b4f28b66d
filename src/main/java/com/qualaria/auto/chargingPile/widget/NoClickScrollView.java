package com.qualaria.auto.chargingPile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView of the debug log panel with two modes: scrolling (it takes every touch, so the
 * children get no clicks) and not scrolling (touches go to the children, the view does not scroll).
 */
public class NoClickScrollView extends ScrollView {

    private boolean scrool = true;

    public NoClickScrollView(Context context) {
        super(context);
    }

    public NoClickScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @return true while the view is in scrolling mode */
    public boolean getScrool() {
        return scrool;
    }

    /** Sets scrolling mode (true) or click-through mode (false). */
    public void setNoScrool(boolean scrool) {
        // setNoScrool(true) turns scrolling on, whatever the name. The flag is read again on every
        // touch event.
        this.scrool = scrool;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets the children keep every touch.
        return scrool && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off the view consumes nothing, so touches the children leave go back to
        // the parent.
        return scrool && super.onTouchEvent(ev);
    }
}
