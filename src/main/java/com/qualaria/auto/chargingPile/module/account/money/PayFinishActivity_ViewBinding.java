/*
 * Binds PayFinishActivity's pay_finish_tv view into its payFinish field, searching the window's
 * decor view unless another root is given, and nulls the field on unbind. The lookup throws if
 * that id is missing or is not a TextView.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class PayFinishActivity_ViewBinding implements Unbinder {
  private PayFinishActivity target;

  @UiThread
  public PayFinishActivity_ViewBinding(PayFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayFinishActivity_ViewBinding(PayFinishActivity target, View source) {
    this.target = target;

    target.payFinish = Utils.findRequiredViewAsType(source, R.id.pay_finish_tv, "field 'payFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFinishActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payFinish = null;
  }
}
