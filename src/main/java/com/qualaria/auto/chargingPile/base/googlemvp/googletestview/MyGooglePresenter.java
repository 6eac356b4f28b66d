/*
 * Concrete MyGoogleViewContract presenter that binds its view in the constructor by setting mView
 * directly instead of calling attachView. Both pull-gun methods are empty, so calling them does
 * nothing.
 */
package com.qualaria.auto.chargingPile.base.googlemvp.googletestview;

import android.app.Activity;
import android.content.Context;

public class  MyGooglePresenter extends MyGoogleViewContract.Presenter<MyGoogleViewContract.View> {



    public MyGooglePresenter(MyGoogleViewContract.View view) {
        this.mView = view;
    }



    @Override
    public void presenterShowPullGunDialog(Context context, Activity activity) {
    }

    @Override
    public void presenterConfirmPullGun() {
    }



}
