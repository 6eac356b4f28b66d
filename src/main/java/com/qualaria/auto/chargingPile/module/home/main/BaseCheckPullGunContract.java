/*
 * Declares the MVP pair for the pull-gun check. The Presenter queries an order and drives a
 * confirm dialog with its builder. The View reacts by moving to payment or by toggling the
 * pull-gun dialog and a progress display.
 */
package com.qualaria.auto.chargingPile.module.home.main;

import android.app.Activity;
import android.content.Context;

import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.googlemvp.GoogleBasePresenter;
import com.qualaria.auto.chargingPile.base.googlemvp.GoogleBaseView;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;

public interface BaseCheckPullGunContract {

    interface View extends GoogleBaseView<Presenter> {
        void viewConfirmPullGun(CommonBuilderDialog commonBuilderDialog, CommonBuilderDialog.Builder builder);

        /**
         * Both payment methods take the order id. The presenter shown here calls only
         * viewGoChargingPayDirect.
         */
        void viewGoChargingPay(long orderId);

        /**
         * 直接跳转到支付页面
         */
        void viewGoChargingPayDirect(long orderId);

        void viewSetPullGunDialogShow(boolean show);

        void showDialogProgressBar(boolean show);
    }

    interface Presenter extends GoogleBasePresenter {
        void presenterConfirmPullGun(BaseActivity mActivity, long orderId, CommonBuilderDialog pullGunConfirmDialog, CommonBuilderDialog.Builder pullGunDialogBuilder);

        void presenterShowPullGunDialog(Context mContext, Activity mActivity);
    }
}
