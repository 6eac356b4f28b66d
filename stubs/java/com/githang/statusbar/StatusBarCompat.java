// Stand-in for the StatusBarCompat library, written from this app's callers.
package com.githang.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/** Colours the status bar of an activity's window. */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        // Does nothing before Lollipop; the library also tints KitKat status bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
