/*
 * No-op Observer: each callback is empty and onSubscribe keeps no Disposable, so subclasses
 * override only the callbacks they need.
 */
package com.qualaria.auto.chargingPile.http.subscriber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ErrorObserver<T> implements Observer<T> {

    private String TAG = getClass().getSimpleName();


    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {

    }
}
