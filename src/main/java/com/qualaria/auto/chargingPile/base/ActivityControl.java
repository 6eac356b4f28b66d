/*
 * Keeps a static name-to-activity map so any code can register activities, drop them by name, or
 * finish every registered one at once; registering an existing name replaces the earlier activity.
 */
package com.qualaria.auto.chargingPile.base;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ActivityControl {
    private static final Map<String, Activity> activityMap = new HashMap<>();

    public static void addAty(String activityName, Activity activity) {
        activityMap.put(activityName, activity);
    }

    public static boolean removeAty(String activityName) {
        return activityMap.remove(activityName) != null;
    }

    public static void finishAll() {
        for (String key : activityMap.keySet()) {
            Activity activity = activityMap.get(key);
            activity.finish();
        }
    }
}
