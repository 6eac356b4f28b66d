package com.qualaria.auto.chargingPile.global.manager;

/**
 * Work done on every tick of TickerManager (once a second, on the main thread).
 */
public abstract class AbsTickerHook {

    /**
     * Runs on the main thread, one hook after another, so a slow hook delays the rest.
     */
    public abstract void onTick();
}
