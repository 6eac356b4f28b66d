/*
 * Declares the login screen's callbacks for navigating to the main, register and password-reset
 * screens, and for showing dialogs.
 */
package com.qualaria.auto.chargingPile.module.account.login.view.function;

import com.qualaria.auto.chargingPile.base.IBaseView;

public interface ILoginView extends IBaseView {
    void toMainAct(boolean needInitPswDialog);

    void toRegisterAct(String phoneNumber);

    void toForgetPswAct();

    void showDialogs(int reqeustCode, String content, String btnText);
}
