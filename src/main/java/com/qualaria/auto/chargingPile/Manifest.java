/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.qualaria.auto.chargingPile;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.qualaria.auto.chargingPile.permission.JPUSH_MESSAGE";
  }
}
