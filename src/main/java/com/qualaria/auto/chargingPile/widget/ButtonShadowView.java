package com.qualaria.auto.chargingPile.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

/**
 * Submit button with a shadow. Disabled it is dimmed, flat and ignores taps; enabled, a tap calls
 * the listener set with setButtonClickListener. The text comes from android:text.
 */
public class ButtonShadowView extends AppCompatButton {

    private ButtonOnclickListener listener;

    public interface ButtonOnclickListener {
        void onclick();
    }

    public ButtonShadowView(Context context) {
        super(context);
        init();
    }

    public ButtonShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick still runs on a disabled view, so the listener is guarded here as
                // well.
                if (isEnabled() && listener != null) {
                    listener.onclick();
                }
            }
        });
        // Applies the dimming and elevation to the enabled state read from XML.
        setButtonEnable(isEnabled());
    }

    public void setButtonClickListener(ButtonOnclickListener listener) {
        this.listener = listener;
    }

    /**
     * Use this instead of setEnabled, which leaves alpha and elevation unchanged.
     */
    public void setButtonEnable(boolean enable) {
        setEnabled(enable);
        setAlpha(enable ? 1f : 0.5f);
        // 4 dp converted to pixels. Elevation 0 makes the disabled button flat.
        ViewCompat.setElevation(this, enable ? 4 * getResources().getDisplayMetrics().density : 0);
    }
}
