/*
 * Binds the views of a PayChargeDialog to its fields and sends clicks on the close icon and the
 * pay button to the dialog's onClick. The constructor finds every view and fails at once if a
 * required one is missing. unbind clears the fields and listeners, and it can run only once.
 */
package com.qualaria.auto.chargingPile.module.home.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

/**
 * Binds the pay-method dialog's views and routes close and pay clicks to onClick.
 */
public class PayChargeDialog_ViewBinding implements Unbinder {
    private PayChargeDialog target;

    private View viewClose;

    private View viewPay;

    @UiThread
    public PayChargeDialog_ViewBinding(PayChargeDialog target) {
        // Without an explicit root, views are looked up in the dialog's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayChargeDialog_ViewBinding(final PayChargeDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewClose = view;
        // The debouncing listener ignores rapid repeated clicks, so a double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'buttonPay' and method 'onClick'");
        target.buttonPay = Utils.castView(view, R.id.btn_pay, "field 'buttonPay'", Button.class);
        viewPay = view;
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
        PayChargeDialog target = this.target;
        // A second unbind throws, since the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerView = null;
        target.tvPrice = null;
        target.ivClose = null;
        target.buttonPay = null;

        // Listeners are removed so the views no longer hold the dialog after unbinding.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewPay.setOnClickListener(null);
        viewPay = null;
    }
}
