package com.qualaria.auto.chargingPile.base;

/**
 * Presenter base: the screen attaches itself as the view (attach) and lets go of it when it is
 * destroyed (dettach); requests that answer later find mView null and leave the screen alone.
 */
public abstract class BasePresenter<V extends IBaseView> {

    /**
     * Null before attach and after dettach, so check it before every use.
     */
    protected V mView;

    public void attach(V view) {
        this.mView = view;
    }

    public void dettach() {
        this.mView = null;
    }
}
