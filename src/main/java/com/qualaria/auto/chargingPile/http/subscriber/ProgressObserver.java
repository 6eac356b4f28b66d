/*
 * Observer that shows the activity's progress bar when the subscription starts and hides it on
 * completion or error; subclasses supply onNext. On error it also shows a toast of a string
 * resource followed by the exception's toString.
 */
package com.qualaria.auto.chargingPile.http.subscriber;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ProgressObserver<T> implements Observer<T> {

    private BaseActivity mActivity;

    /**
     * mActivity is used without a null check in every callback except onNext, so it must not be
     * null.
     */
    public ProgressObserver(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mActivity.showProgressBar(true);
    }

    @Override
    public void onComplete() {
        mActivity.showProgressBar(false);
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        mActivity.showProgressBar(false);
        ToastUtils.showShort(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.network_on_error) + e.toString());
    }
}
