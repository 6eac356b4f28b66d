/*
 * Binds the share dialog's grid and cancel button to its fields and routes cancel clicks to
 * ShareDialog.onClick; unbind undoes all of it. The single-argument constructor searches the
 * dialog window's decor view, so the content view must already be set, as ShareDialog's
 * constructor does before binding. unbind clears the target first, so a second call throws instead
 * of repeating the cleanup.
 */
package com.qualaria.auto.chargingPile.module.account.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    /**
     * Kept only so unbind can detach the click listener from the cancel view.
     */
    private View tvCancelView;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // DebouncingOnClickListener drops a click that follows too quickly after another, so a
        // double tap on cancel reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.tvCancel = null;

        // The listener is removed because it holds a final reference to the dialog, which would
        // otherwise outlive unbind.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
