/*
 * Groups a View interface and an abstract Presenter class. View takes a BaseCheckPullGunContract
 * presenter through setPresenter rather than this contract's own Presenter. Presenter inherits
 * view holding from GoogleBaseNewPresenter and adds two abstract pull-gun operations.
 */
package com.qualaria.auto.chargingPile.base.googlemvp.googletestview;

import android.app.Activity;
import android.content.Context;

import com.qualaria.auto.chargingPile.base.googlemvp.GoogleBaseView;
import com.qualaria.auto.chargingPile.module.home.main.BaseCheckPullGunContract;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;

public interface MyGoogleViewContract {


    interface View extends GoogleBaseView<BaseCheckPullGunContract.Presenter> {



        void viewGoChargingPay();

        void viewConfirmPullGun(CommonBuilderDialog tipsDialog, CommonBuilderDialog.Builder builder);//点击确认拔枪后

        void showDialogProgressBar(boolean isShow);


    }

    /**
     * T is unbounded, so each subclass picks its view type; MyGooglePresenter uses View.
     */
    abstract class Presenter<T> extends GoogleBaseNewPresenter<T> {


        public abstract void presenterShowPullGunDialog(Context context, Activity activity);

        public abstract void presenterConfirmPullGun();

    }
}
