/*
 * Minimal presenter contract with one start method; GoogleBaseView limits its presenter type to
 * implementations of it.
 */
package com.qualaria.auto.chargingPile.base.googlemvp;

/**
 * 基类的presenter
 */

public interface GoogleBasePresenter {

    void start();
}
