/*
 * Adjusts the status bar of an activity's window. It can let content extend beneath the bar, set
 * the bar's colour with light or dark icons, and read the bar's height from the platform
 * dimension. Window changes apply only from Android 5.0 and icon colour only from 6.0; on older
 * systems these calls do nothing.
 */
package com.qualaria.auto.chargingPile.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, light mode and layout under the status bar.
 */
public class StatusBarUtils {

    /**
     * Lets the content draw under the status bar.
     */
    public static void setStatusBarFullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Translucent status would ignore the status bar colour, so it is cleared before the
            // window is asked to draw the bar background itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            // ORing into the current flags keeps any flags set elsewhere, such as the light-bar
            // flag from initStatBar.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Sets the status bar colour; darkText asks for dark icons on a light bar (Android 6+).
     */
    public static void initStatBar(Activity activity, boolean darkText, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = window.getDecorView();
                int flags = decorView.getSystemUiVisibility();
                // Only the light-bar bit changes: it is set for dark icons and cleared for light
                // ones, and all other flags stay as they were.
                flags = darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(flags);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns the platform status_bar_height dimension in pixels, or 0 when the platform
        // defines none.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
