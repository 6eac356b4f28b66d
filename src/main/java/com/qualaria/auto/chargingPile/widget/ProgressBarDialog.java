package com.qualaria.auto.chargingPile.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading dialog of BaseActivity.showProgressBar: a spinner in the middle of the screen on a
 * transparent window.
 */
public class ProgressBarDialog extends Dialog {

    public ProgressBarDialog(Context context) {
        super(context);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        Window window = getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only the spinner shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Only outside taps are ignored. The back key still cancels the dialog.
        setCanceledOnTouchOutside(false);
    }
}
