/*
 * Declares the MVP contract for the charge-type screen. Its View shows progress bars, toasts and
 * the insufficient-balance dialog, and it opens the charging screen. Its Presenter runs a charge
 * in two steps: ChargeTypePresenter calls beforeCharging first and calls startChargingObject only
 * after the pre-check succeeds.
 */
package com.qualaria.auto.chargingPile.module.normal.gun.presenter;

import android.app.Activity;
import android.content.Context;

import com.qualaria.auto.chargingPile.base.googlemvp.GoogleBasePresenter;
import com.qualaria.auto.chargingPile.base.googlemvp.GoogleBaseView;
import com.qualaria.auto.chargingPile.bean.charge.request.StartChargeObjectRequest;

public interface ChargeTypeContract {

    /**
     * ChargeTypePresenter's constructor hands itself to the view through setPresenter, so the view
     * and the presenter hold references to each other.
     */
    interface View extends GoogleBaseView<Presenter> {

        void showToast(String str);

        /**
         * @param orderId
         * @param orderChargingId
         */
        void goChargeIngActivity(long orderId,long orderChargingId);
        void showNotEnough();

        /**
         * 显示余额不足弹窗
         * @param message
         */
        void viewShowNotEnoughMoney(String message, int model);

        void viewSetModelIndex(int model);

        /**
         * 显示进度条
         */
        void showProgressBar(boolean isFullScreen);
        void showProgressBarDelay(boolean isFullScreen);
    }

    interface Presenter extends GoogleBasePresenter {
        /**
         * 开始充电之前预判断
         * @param mContext
         * @param activity
         * @param chargeObjectRequest
         */
        void beforeCharging(Context mContext, Activity activity, StartChargeObjectRequest chargeObjectRequest);

        /**
         * 开始充电
         * @param mContext
         * @param request
         */
        void startChargingObject(Context mContext, Activity mActivity, StartChargeObjectRequest request);
    }

    abstract class MyPresenter implements GoogleBasePresenter {

    }


}
