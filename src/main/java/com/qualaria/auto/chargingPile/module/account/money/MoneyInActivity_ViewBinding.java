/*
 * Connects MoneyInActivity's four bound view fields to the views with matching ids, and sets them
 * back to null on unbind.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.widget.ButtonShadowView;

public class MoneyInActivity_ViewBinding implements Unbinder {
  private MoneyInActivity target;

  @UiThread
  public MoneyInActivity_ViewBinding(MoneyInActivity target) {
    // Without an explicit root view, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyInActivity_ViewBinding(MoneyInActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or has a different
    // view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_money_in, "field 'recyclerView'", RecyclerView.class);
    target.moneyEd = Utils.findRequiredViewAsType(source, R.id.money_ed, "field 'moneyEd'", EditText.class);
    target.moneyEditClick = Utils.findRequiredViewAsType(source, R.id.money_line_click, "field 'moneyEditClick'", LinearLayout.class);
    target.moneyBtn = Utils.findRequiredViewAsType(source, R.id.money_in_btn_submit, "field 'moneyBtn'", ButtonShadowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyInActivity target = this.target;
    // Calling unbind a second time throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.moneyEd = null;
    target.moneyEditClick = null;
    target.moneyBtn = null;
  }
}
