/*
 * Binds the amount TextView of PaymentCompletedActivity to its field and clears it again. The
 * single-argument constructor looks the view up in the activity window's decor view, so it must
 * run after the content view is set. unbind nulls the target first, so a second call throws
 * IllegalStateException instead of clearing twice.
 */
package com.qualaria.auto.chargingPile.module.account.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class PaymentCompletedActivity_ViewBinding implements Unbinder {
    private PaymentCompletedActivity target;

    @UiThread
    public PaymentCompletedActivity_ViewBinding(PaymentCompletedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentCompletedActivity_ViewBinding(PaymentCompletedActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if that view is not a TextView.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.paymentCompletedAct_tv_money, "field 'tvMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentCompletedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMoney = null;
    }
}
