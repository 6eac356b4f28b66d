/*
 * Pairs a view with two outcome callbacks, viewSetPayPassword and viewCommitOrder, and an abstract
 * presenter whose requestCheckSetPassword chooses between them, as CheckPayPasswordPresenter does.
 */
package com.qualaria.auto.chargingPile.base.googlemvp.pay;

import com.qualaria.auto.chargingPile.base.googlemvp.googletestview.GoogleBaseNewPresenter;
import com.qualaria.auto.chargingPile.base.googlemvp.googletestview.GoogleNewBaseView;

public interface ChargePayContract {


    interface View extends GoogleNewBaseView {

        void viewSetPayPassword();

        void viewCommitOrder();


    }

    abstract class Presenter<T> extends GoogleBaseNewPresenter<T> {


        public abstract void requestCheckSetPassword();

    }
}
