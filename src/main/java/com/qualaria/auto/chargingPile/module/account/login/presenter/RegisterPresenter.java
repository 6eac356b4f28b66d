/*
 * Logs in through the user API with a LoginRequest and reports the result to an IRegisterView,
 * handling the response inline. onSubscribe shows the progress bar, and the error, success and
 * Gson format error paths hide it, each guarded against a null mView. A code 0 response with data
 * sets the user-check flag on the activity, posts event 132, refreshes the stored token and user
 * info keyed by the request's phone, and opens the main screen. Codes 80001, 80003 and 80004 are
 * only logged; any other code shows the server message as a toast.
 */
package com.qualaria.auto.chargingPile.module.account.login.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.qualaria.auto.chargingPile.base.BasePresenter;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.UserEntity;
import com.qualaria.auto.chargingPile.bean.user.LoginRequest;
import com.qualaria.auto.chargingPile.bean.user.RegisterBean;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.login.view.IRegisterView;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class RegisterPresenter extends BasePresenter<IRegisterView> {
    private String TAG = getClass().getSimpleName();

    public RegisterPresenter() {
    }

    /**
     * activityx may be null and is only used to set the user-check flag on success.
     */
    public void login(final BaseActivity activityx, final LoginRequest request) {

        Log.e(TAG, "login: ");
        RetrofitUtil.getUserApi().login(request).subscribe(new BaseObserver<BaseBean<RegisterBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (mView != null) {
                    mView.showProgressBars(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.showProgressBars(false);
                }
            }

            @Override
            public void onSuccess(BaseBean<RegisterBean> userBaseBean) {
                Log.e(TAG, "onSuccess: login");
                if (mView != null) {
                    mView.showProgressBars(false);

                }

                // Code 0 with null data does not count as success and falls through to the toast
                // branch.
                if (userBaseBean.getCode() == 0 && userBaseBean.data != null) {
                    if (activityx != null) activityx.setIsNeedUserCheck(true);
                    EventBus.getDefault().post(new EventBusCustom(132));
                    UserConfigs.refreshTokenAndUserInfo(userBaseBean.data, request.getTelephone());
                    UserEntity user = UserConfigs.getUser();
                    System.out.println("-------------user="+user);

                    // Every success here opens the main screen with finidUserInfo set to false.
                    if (mView != null) mView.toMainAct(false);
                }else if(userBaseBean.getCode() == 80003 || userBaseBean.getCode() == 80004 ||
                        userBaseBean.getCode() == 80001 ){
                    // These three codes are only logged, so the user sees no message; 80005 is not
                    // among them and is toasted like any other code.
                    Log.e(TAG, "onSuccess: "+ userBaseBean.getCode() +"message"+
                            userBaseBean.getMessage());
                }
                else {
                    if (userBaseBean.getMessage() != null && !TextUtils.isEmpty(userBaseBean.getMessage())) {
                        ToastUtils.showShort(userBaseBean.getMessage());
                    }
                }
            }

            @Override
            protected void onGsonFormatError() {
                super.onGsonFormatError();
                if (mView != null) {
                    mView.showProgressBars(false);

                }
            }
        });
    }
}
