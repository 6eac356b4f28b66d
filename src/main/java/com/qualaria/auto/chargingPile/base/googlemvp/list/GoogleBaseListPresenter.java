package com.qualaria.auto.chargingPile.base.googlemvp.list;

/**
 * 基类的presenter
 */

public interface GoogleBaseListPresenter {
}
