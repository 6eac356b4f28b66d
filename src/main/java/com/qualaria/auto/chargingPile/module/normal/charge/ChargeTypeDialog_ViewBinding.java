/*
 * Binds tvFirst, tvSecond, tvThird, rlBackground and viewProgress of a ChargeTypeDialog from a
 * source view tree, and nulls those fields again on unbind. The one-argument constructor searches
 * from the dialog window's decor view. Each lookup is required, so a missing id throws. unbind
 * stores null before clearing the fields, so a second call throws IllegalStateException.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class ChargeTypeDialog_ViewBinding implements Unbinder {
  private ChargeTypeDialog target;

  @UiThread
  public ChargeTypeDialog_ViewBinding(ChargeTypeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeTypeDialog_ViewBinding(ChargeTypeDialog target, View source) {
    this.target = target;

    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
    // No type argument, since the field is a plain View and needs no cast.
    target.viewProgress = Utils.findRequiredView(source, R.id.progress, "field 'viewProgress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirst = null;
    target.tvSecond = null;
    target.tvThird = null;
    target.rlBackground = null;
    target.viewProgress = null;
  }
}
