/*
 * Looks up the view with id recyclerView and assigns it to SocialNumberActivity's recyclerView
 * field, searching the window's decor view when no source view is given; unbind clears that field
 * and the target reference.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class SocialNumberActivity_ViewBinding implements Unbinder {
    private SocialNumberActivity target;

    @UiThread
    public SocialNumberActivity_ViewBinding(SocialNumberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SocialNumberActivity_ViewBinding(SocialNumberActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks that id or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialNumberActivity target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
