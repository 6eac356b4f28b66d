/*
 * View contract whose varargs setPresenter accepts any number of GoogleBaseListPresenter
 * implementations, including none.
 */
package com.qualaria.auto.chargingPile.base.googlemvp.list;

/**
 * 基类的view
 */

public interface GoogleBaseListView<T extends GoogleBaseListPresenter> {

    void setPresenter(T... presenters);
}
