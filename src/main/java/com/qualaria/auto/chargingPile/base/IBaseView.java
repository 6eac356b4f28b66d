/*
 * Contract for views that show progress, messages and an error state.
 */
package com.qualaria.auto.chargingPile.base;

public interface IBaseView {
    public void showProgressBars(boolean isShow);
    public void showMessage(String msg);
    public void showErrorView();
}
