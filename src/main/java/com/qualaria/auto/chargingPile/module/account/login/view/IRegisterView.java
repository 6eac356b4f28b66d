/*
 * Adds the call that opens the main screen to the base view.
 */
package com.qualaria.auto.chargingPile.module.account.login.view;

import com.qualaria.auto.chargingPile.base.IBaseView;

public interface IRegisterView extends IBaseView {

    void toMainAct(boolean finidUserInfo);
}
