/*
 * Requests the current user's info from the user API and sends the view to password setup or to
 * order commit, depending on the returned checkPayWord flag. The view must be attached through
 * attachView before the response arrives; if mView is null by then, the outcome is only logged.
 * Error and Gson-format callbacks defer entirely to BaseObserver.
 */
package com.qualaria.auto.chargingPile.base.googlemvp.pay;

import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.UserResponseWarpper;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.utils.LogUtils;

public class  CheckPayPasswordPresenter extends ChargePayContract.Presenter<ChargePayContract.View> {


    @Override
    public void requestCheckSetPassword() {
        RetrofitUtil.getUserApi().getUserInfo().subscribe(new BaseObserver<BaseBean<UserResponseWarpper>>() {
            @Override
            public void onSuccess(BaseBean<UserResponseWarpper> stringBaseBean) {
                //先去让用户设置密码
                if (stringBaseBean != null && !stringBaseBean.data.checkPayWord) {

                    if (mView != null) {
                        mView.viewSetPayPassword();
                    } else {
                        LogUtils.s(CheckPayPasswordPresenter.this.getClass(), "requestCheckSetPassword mview is null");
                    }
                }
                //已经设置密码去确认订单
                if (stringBaseBean != null && stringBaseBean.data.checkPayWord) {

                    if (mView != null) {
                        mView.viewCommitOrder();
                    } else {
                        LogUtils.s(CheckPayPasswordPresenter.this.getClass(), "requestCheckSetPassword mview is null");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void onGsonFormatError() {
                super.onGsonFormatError();
            }
        });

    }
}
