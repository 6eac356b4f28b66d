/*
 * Binds the view fields of a ChargeTypeActivity to views found by id in a source view tree, and
 * clears those fields again on unbind. The constructors assign the fields straight into the
 * activity, so those fields cannot be private. Each lookup through Utils.findRequiredViewAsType
 * fails with an exception naming the field if the id is missing or the view has another type, so a
 * layout without any one of these ids cannot be bound. unbind works once and then refuses further
 * calls.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class ChargeTypeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private ChargeTypeActivity target;

  @UiThread
  public ChargeTypeActivity_ViewBinding(ChargeTypeActivity target) {
    // The decor view is the root of the window's whole view tree, so every id in the content
    // layout is reachable from it; the activity's layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeTypeActivity_ViewBinding(ChargeTypeActivity target, View source) {
    this.target = target;

    // The third argument only labels the field in the error message; the class argument is the
    // type the found view is cast to.
    target.rdoChargeFull = Utils.findRequiredViewAsType(source, R.id.rdo_charge_full, "field 'rdoChargeFull'", TextView.class);
    target.rdoChargeTime = Utils.findRequiredViewAsType(source, R.id.rdo_charge_time, "field 'rdoChargeTime'", TextView.class);
    target.tvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'tvChargeTime'", TextView.class);
    target.tvTimestr = Utils.findRequiredViewAsType(source, R.id.tv_timestr, "field 'tvTimestr'", TextView.class);
    // The three row containers (time, money, power) are bound as LinearLayout, so the layout must
    // use that type or a subclass for these ids.
    target.rlChargeTime = Utils.findRequiredViewAsType(source, R.id.rl_charge_time, "field 'rlChargeTime'", LinearLayout.class);
    target.rdoChargeMoney = Utils.findRequiredViewAsType(source, R.id.rdo_charge_money, "field 'rdoChargeMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvPricestr = Utils.findRequiredViewAsType(source, R.id.tv_pricestr, "field 'tvPricestr'", TextView.class);
    target.rlChargeMoney = Utils.findRequiredViewAsType(source, R.id.rl_charge_money, "field 'rlChargeMoney'", LinearLayout.class);
    target.rdoChargePower = Utils.findRequiredViewAsType(source, R.id.rdo_charge_power, "field 'rdoChargePower'", TextView.class);
    target.etPower = Utils.findRequiredViewAsType(source, R.id.et_power, "field 'etPower'", EditText.class);
    target.tvDianliangstr = Utils.findRequiredViewAsType(source, R.id.tv_dianliangstr, "field 'tvDianliangstr'", TextView.class);
    target.rlChargePower = Utils.findRequiredViewAsType(source, R.id.rl_charge_power, "field 'rlChargePower'", LinearLayout.class);
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'buttonNext'", Button.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    // viewBottom and llHideBottom are Space views, while llHideButton is a LinearLayout.
    target.viewBottom = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'viewBottom'", Space.class);
    target.llHideButton = Utils.findRequiredViewAsType(source, R.id.ll_hide_button, "field 'llHideButton'", LinearLayout.class);
    target.llHideBottom = Utils.findRequiredViewAsType(source, R.id.ll_hide_bottom, "field 'llHideBottom'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind hit the check above and throw,
    // instead of silently passing.
    this.target = null;

    // Nulling every field drops the activity's references to the views, so the views are not held
    // through these fields after unbind.
    target.rdoChargeFull = null;
    target.rdoChargeTime = null;
    target.tvChargeTime = null;
    target.tvTimestr = null;
    target.rlChargeTime = null;
    target.rdoChargeMoney = null;
    target.etMoney = null;
    target.tvPricestr = null;
    target.rlChargeMoney = null;
    target.rdoChargePower = null;
    target.etPower = null;
    target.tvDianliangstr = null;
    target.rlChargePower = null;
    target.buttonNext = null;
    target.nestedScrollView = null;
    target.viewBottom = null;
    target.llHideButton = null;
    target.llHideBottom = null;
  }
}
