/*
 * View contract whose setPresenter accepts only GoogleBasePresenter implementations, tying each
 * view to one presenter type.
 */
package com.qualaria.auto.chargingPile.base.googlemvp;

/**
 * 基类的view
 */

public interface GoogleBaseView<T extends GoogleBasePresenter> {

    void setPresenter(T presenter);
}
