/*
 * Wires ChooseGunTypeDialog's bound fields to views looked up by id and routes clicks on the close
 * and pay views to its onClick; unbind undoes both.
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

public class ChooseGunTypeDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as released.
     */
    private ChooseGunTypeDialog target;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View view2131230794;

    private View view2131230996;

    /**
     * Looks up views under the dialog window's decor view, so the content view must already be
     * set.
     */
    @UiThread
    public ChooseGunTypeDialog_ViewBinding(ChooseGunTypeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseGunTypeDialog_ViewBinding(final ChooseGunTypeDialog target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw if the id is missing or the view has another type,
        // quoting the field text in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131230996 = view;
        // The debouncing wrapper drops a repeat click that arrives before the main thread
        // re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'buttonPay' and method 'onClick'");
        target.buttonPay = Utils.castView(view, R.id.btn_pay, "field 'buttonPay'", Button.class);
        view2131230794 = view;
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
        ChooseGunTypeDialog target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ivClose = null;
        target.tvPrice = null;
        target.buttonPay = null;

        view2131230996.setOnClickListener(null);
        view2131230996 = null;
        view2131230794.setOnClickListener(null);
        view2131230794 = null;
    }
}
