/*
 * Base for presenters that hold a public reference to their view: attachView stores it and detach
 * sets it to null. Subclasses read mView directly and must handle null after detach.
 */
package com.qualaria.auto.chargingPile.base.googlemvp.googletestview;

import android.app.Activity;

/**
 * description:持有view引用的presenter基类
 */

public abstract class GoogleBaseNewPresenter<T> {

    public T mView;

    public void attachView(T view) {
        this.mView = view;
    }


    public void detach() {
        this.mView = null;
    }

    public void isFinish() {
        if (mView instanceof Activity) {
            Activity activity = (Activity) mView;
            activity.isFinishing();
            activity.isDestroyed();
        }
    }
}
