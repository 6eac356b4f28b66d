/*
 * Checks an order's state with the server after a pull-gun confirmation and routes the UI by that
 * state. The constructor links presenter and view in both directions. presenterConfirmPullGun
 * subscribes a BaseObserver to getUnpaidOrderDetail. On subscribe it shows the dialog and spinner.
 * On success it may post an EventBus event and either go to payment or hide the pull-gun dialog.
 * On success, error or a parse failure it clears the spinner.
 */
package com.qualaria.auto.chargingPile.module.home.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.charge.GetUnPaidDetailBean;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class BaseCheckPullGunPresenter implements BaseCheckPullGunContract.Presenter {
    private BaseCheckPullGunContract.View mView;

    /**
     * The view must be non-null, because setPresenter is called on it straight away to give it
     * this presenter.
     */
    public BaseCheckPullGunPresenter(BaseCheckPullGunContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void presenterConfirmPullGun(BaseActivity mActivity, long orderId, CommonBuilderDialog pullGunConfirmDialog,
            CommonBuilderDialog.Builder pullGunDialogBuilder) {
        RetrofitUtil.getChargeApi().getUnpaidOrderDetail(
                orderId).subscribe(
                new BaseObserver<GetUnPaidDetailBean>(mActivity) {

                    // Runs when the request starts, before any response arrives, so the dialog and
                    // spinner are visible while the request is pending. super.onSubscribe runs
                    // first so that BaseObserver receives the Disposable.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (pullGunConfirmDialog != null) {
                            pullGunConfirmDialog.show();
                        }
                        if (pullGunDialogBuilder != null) {
                            // The bar is made visible directly and also through
                            // showProgressBar(true). The prints only report which pieces were
                            // null.
                            ProgressBar progress = pullGunDialogBuilder.getProgressBar();
                            if (progress != null) {
                                System.out.println("----------------------------------------------------progress is not null");
                                progress.setVisibility(View.VISIBLE);
                            } else {
                                System.out.println("----------------------------------------------------progress is xxxxx null");
                            }
                            pullGunDialogBuilder.showProgressBar(true);
                        } else {
                            System.out.println("---------------------------------------------------- builder progress is  null");
                            System.out.println("");
                        }
                    }

                    @Override
                    public void onSuccess(GetUnPaidDetailBean data) {
                        // The reply needs code 0 and non-null nested data. Any other reply skips
                        // both status branches and only clears the spinner below. For example,
                        // code 0 with orderStatus 3 and a view present hides the pull-gun dialog,
                        // posts event 135 and dismisses the confirm dialog.
                        if (data.code == 0 && data.data != null && data.data.orderCharging != null) {
                            Logger.d("BaseCheckPullGunPresenter -== getUnPaidDetailBean.data.orderCharging.orderStatus=" + data.data.orderCharging.orderStatus);
                            if (data.data.orderCharging.orderStatus == 4) {
                                //订单结束了，直接跳转到支付页面
                                EventBus.getDefault().post(new EventBusCustom(130));
                                if (pullGunConfirmDialog != null) {
                                    pullGunConfirmDialog.dismiss();
                                }
                                if (mView != null) {
                                    // Navigation uses the order id from the response, not the
                                    // orderId argument.
                                    mView.viewGoChargingPayDirect(data.data.orderCharging.orderId);
                                }

                            } else if (data.data.orderCharging.orderStatus == 3 && mView != null) {
                                mView.viewSetPullGunDialogShow(false);
                                EventBus.getDefault().post(new EventBusCustom(135));
                                if (pullGunConfirmDialog != null) {
                                    pullGunConfirmDialog.dismiss();
                                }
                            }
                        }
                        // This comes after the status checks, so the spinner is cleared on every
                        // successful reply, including replies that matched neither status.
                        if (pullGunDialogBuilder != null) {
                            pullGunDialogBuilder.showProgressBar(false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // BaseObserver's own error handling runs first, then the spinner is
                        // cleared. The confirm dialog is not dismissed here.
                        super.onError(t);
                        //关掉转圈圈
                        if (pullGunDialogBuilder != null) {
                            pullGunDialogBuilder.showProgressBar(false);
                        }
                    }

                    @Override
                    protected void onGsonFormatError() {
                        // When BaseObserver reports a JSON format error, the spinner is cleared
                        // after its default handling.
                        super.onGsonFormatError();
                        if (pullGunDialogBuilder != null) {
                            pullGunDialogBuilder.showProgressBar(false);
                        }
                    }

                }
                );

    }

    /**
     * This method has no body, and neither does start below, so calling them does nothing.
     */
    @Override
    public void presenterShowPullGunDialog(Context mContext, Activity mActivity) {

    }

    @Override
    public void start() {

    }
}
