/*
 * Runs the start-charging flow as two chained network calls. beforeCharging sends a pre-check
 * built from three fields of the request. A zero code passes the full original request on to
 * startChargingObject. Code 50020 opens the insufficient-balance dialog, and other codes show a
 * toast. startChargingObject reports the attempt to CrashReport and calls the start API. A success
 * with positive order ids moves to the charging screen, and a failure shows a server or locally
 * looked-up message. The pre-check uses the full-screen progress bar and the start call uses the
 * delayed variant.
 */
package com.qualaria.auto.chargingPile.module.normal.gun.presenter;

import android.app.Activity;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.charge.StartChargeBeans;
import com.qualaria.auto.chargingPile.bean.charge.request.StartChargeObjectRequest;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.exception.StartChargingException;
import com.qualaria.auto.chargingPile.exception.StartChargingReponseException;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.utils.LogUtils;
import com.qualaria.auto.chargingPile.utils.RawUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public class ChargeTypePresenter implements ChargeTypeContract.Presenter {

    /**
     * Set once in the constructor; most view calls below check it for null first.
     */
    public ChargeTypeContract.View mView;
    public String toastMessage = "";

    /**
     * Registering with the view here means the view can call back into this presenter as soon as
     * it is constructed.
     */
    public ChargeTypePresenter(ChargeTypeContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 开始充电之前预判断
     *
     * @param mContext
     * @param mActivity
     * @param chargeObjectRequest
     */
    @Override
    public void beforeCharging(Context mContext, Activity mActivity, StartChargeObjectRequest chargeObjectRequest) {
        System.out.println("--------------------beforeCharging=" + chargeObjectRequest.chg);
        // Only pile id, chg and model go to the pre-check; the untouched original request is kept
        // for the start call in onSuccess.
        StartChargeObjectRequest beforeChargeObjectRequest = new StartChargeObjectRequest(chargeObjectRequest.chargingPileId, chargeObjectRequest.chg, chargeObjectRequest.model);
        RetrofitUtil.getChargeApi().beforeCharging(beforeChargeObjectRequest)
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        System.out.println("okhttp------------------------------beforeCharging  onSubscribe");
                        if (mView != null) {
                            mView.showProgressBar(true);
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Code 0 means the pre-check passed, so the real start request is sent
                        // right away from this callback.
                        if (baseBean.code == 0) {
                            LogUtils.s(getClass(), "onSuccess=" + baseBean);
                            System.out.println("okhttp------------------------------beforeCharging  onSuccess");
                            startChargingObject(mContext, mActivity, chargeObjectRequest);
                        } else {
                            System.out.println("okhttp------------------------------beforeCharging  baseBean.getCode()=" + baseBean.getCode());

                            // Code 50020 with a String message closes the progress bar and opens
                            // the balance dialog with the request's model. When mView is null the
                            // else branch is taken and its own null check skips everything.
                            if (mView != null && baseBean.getCode() == 50020) {
                                if (baseBean.message instanceof String) {
                                    mView.showProgressBar(false);
                                    mView.viewShowNotEnoughMoney(baseBean.message.toString(), chargeObjectRequest.model);
                                }
                            } else {
                                if (mView != null) {
                                    mView.showProgressBar(false);
                                    ToastUtils.showShort(baseBean.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        System.out.println("okhttp------------------------------beforeCharging  onError");
                        if (mView != null) {
                            mView.showProgressBar(false);
                        }
                    }

                });
    }


    /**
     * 开始充电
     *
     * @param mContext
     * @param request
     */
    @Override
    public void startChargingObject(Context mContext, Activity activity, StartChargeObjectRequest request) {

        // Each start attempt is recorded as a caught exception with the request text as user data,
        // before the request is sent.
        CrashReport.postCatchedException(new StartChargingException("开始充电"));
        CrashReport.putUserData(mContext, "StartChargingException", request.toString());
        CrashReport.setUserSceneTag(mContext, 71210);

        RetrofitUtil.getChargeApi(true).startChargingObject(request)
                .subscribe(new BaseObserver<StartChargeBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        System.out.println("okhttp------------------------------startChargingObject  onSubscribe");
                        if (mView != null) {
                            mView.showProgressBarDelay(true);
                        }
                    }

                    @Override
                    public void onSuccess(StartChargeBeans response) {
                        if (response.code == 0) {

                            // Both ids must be positive to navigate; with orderId 0, for example,
                            // no screen opens but the toast below still runs.
                            if (mView != null && response.data.orderChargingId > 0 && response.data.orderId > 0) {
                                mView.goChargeIngActivity(response.data.orderId, response.data.orderChargingId);
                            }

                            mView.showToast("");
                        } else {
                            if (mView != null) {

                                // With the debug flag on, codes strictly between 50000 and 50020
                                // are turned into text through RawUtil under "startcharging". For
                                // example, 50005 is looked up there, while 50020 shows the server
                                // message. With the flag off, the server message is shown and the
                                // failure is also reported to CrashReport.
                                if (AppConfig.isDebugErrorCode) {
                                    if (response.code > 50000 && response.code < 50020) {
                                        mView.showToast(RawUtil.getMessageFromCode(mContext, "startcharging", response.code));
                                    } else {
                                        mView.showToast(response.message);
                                    }
                                } else {
                                    mView.showToast(response.message);
                                    CrashReport.postCatchedException(new StartChargingReponseException("开始充电异常"));
                                    CrashReport.putUserData(mContext, "StartChargingReponseException", response.message);
                                    CrashReport.setUserSceneTag(mContext, 71323);
                                }
                            }
                        }
                        // Runs after both the success and the error-code branches, so the delayed
                        // progress bar is hidden for any response.
                        if (mView != null) {
                            mView.showProgressBarDelay(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.showProgressBarDelay(false);
                        }
                    }

                });
    }

}
