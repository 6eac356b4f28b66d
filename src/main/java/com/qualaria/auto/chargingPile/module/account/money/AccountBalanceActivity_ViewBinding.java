/*
 * Wires the balance screen's amount text and its two buttons into the activity's fields, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view; the
 * other accepts any root view. findRequiredViewAsType fails when an id is missing or has the wrong
 * type, and its message names the field.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class AccountBalanceActivity_ViewBinding implements Unbinder {
  private AccountBalanceActivity target;

  @UiThread
  public AccountBalanceActivity_ViewBinding(AccountBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountBalanceActivity_ViewBinding(AccountBalanceActivity target, View source) {
    this.target = target;

    target.myMoney = Utils.findRequiredViewAsType(source, R.id.my_money, "field 'myMoney'", TextView.class);
    target.moneyIn = Utils.findRequiredViewAsType(source, R.id.button_money_in, "field 'moneyIn'", Button.class);
    target.moneyOut = Utils.findRequiredViewAsType(source, R.id.button_money_out, "field 'moneyOut'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBalanceActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myMoney = null;
    target.moneyIn = null;
    target.moneyOut = null;
  }
}
