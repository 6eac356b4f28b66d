/*
 * Links CouponDialog's five bound fields to views found by id under a root view and forwards close
 * and pay clicks to its onClick; unbind reverses this.
 */
package com.qualaria.auto.chargingPile.module.home.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class CouponDialog_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a second unbind call then throws.
     */
    private CouponDialog target;

    /**
     * Only the two clickable views are kept, so unbind can remove their listeners.
     */
    private View view2131230794;

    private View view2131230996;

    @UiThread
    public CouponDialog_ViewBinding(CouponDialog target) {
        // The decor view is the root, so setContentView must run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponDialog_ViewBinding(final CouponDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view's type differs, quoting the
        // field text in the error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131230996 = view;
        // The debouncing listener ignores a click that follows another before the main thread
        // re-enables clicks, so a double tap does not start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'buttonPay' and method 'onClick'");
        target.buttonPay = Utils.castView(view, R.id.btn_pay, "field 'buttonPay'", Button.class);
        view2131230794 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The progress bar is required as well, so the layout must contain it even though
        // showProgress also tolerates null.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerView = null;
        target.ivClose = null;
        target.buttonPay = null;
        target.progressBar = null;

        // Removing the listeners keeps later clicks from calling a released dialog.
        view2131230996.setOnClickListener(null);
        view2131230996 = null;
        view2131230794.setOnClickListener(null);
        view2131230794 = null;
    }
}
