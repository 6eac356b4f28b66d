/*
 * Keeps one lazily created shared TimeManager, built on the first call to the synchronized
 * getInstance.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.time;

public class TimeManager {

    public static TimeManager instance;

    public synchronized static TimeManager getInstance() {
        if (instance == null) {
            instance = new TimeManager();
        }
        return instance;
    }

}
