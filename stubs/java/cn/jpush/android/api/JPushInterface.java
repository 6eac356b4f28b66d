// Stand-in for the JPush Android SDK's JPushInterface (the served jiguang-sdk is the server API), written from this app's callers.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

/** The push service is not rebuilt: the device never registers, and its notifications are the app's own. */
public class JPushInterface {

    /** Empty while not registered, which here is always. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
