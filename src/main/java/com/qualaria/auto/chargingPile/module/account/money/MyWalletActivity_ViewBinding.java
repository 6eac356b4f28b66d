/*
 * Fills MyWalletActivity's six view fields from its layout and clears them again on unbind. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any root it is given. Each lookup throws when an id is missing or its view has another
 * type, so the layout must contain all six ids.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Searches the whole window, so the activity's layout must already be inflated into it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    target.moneyRela = Utils.findRequiredViewAsType(source, R.id.money_rela, "field 'moneyRela'", RelativeLayout.class);
    target.transactionRela = Utils.findRequiredViewAsType(source, R.id.transaction_detail_rela, "field 'transactionRela'", RelativeLayout.class);
    target.cardRela = Utils.findRequiredViewAsType(source, R.id.card_rela, "field 'cardRela'", RelativeLayout.class);
    target.numb = Utils.findRequiredViewAsType(source, R.id.numb, "field 'numb'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.redDotCard = Utils.findRequiredViewAsType(source, R.id.red_dot_card, "field 'redDotCard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // unbind works only once; a second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target and then each field drops this object's and the activity's references to the
    // views.
    this.target = null;

    target.moneyRela = null;
    target.transactionRela = null;
    target.cardRela = null;
    target.numb = null;
    target.money = null;
    target.redDotCard = null;
  }
}
