/*
 * Holds three distinct int codes for location states, compared by value since they are plain
 * constants.
 */
package com.qualaria.auto.chargingPile.module.home;

public class LocateState {
    /**
     * 定位中
     */
    public static final int LOCATING = 111;

    /**
     * 定位成功
     */
    public static final int SUCCESS = 888;

    /**
     * 定位失败
     */
    public static final int FAILED = 666;
}
