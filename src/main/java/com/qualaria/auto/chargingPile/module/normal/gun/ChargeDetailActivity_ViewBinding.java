/*
 * Binds ChargeDetailActivity's views by id and sends clicks on the next button, the agreement text
 * and the checkbox row to its onClick. The three clickable views are kept in fields of their own,
 * so unbind can detach their listeners after clearing the activity's fields. The checkbox row is
 * wired only for clicks and has no field in the activity.
 */
package com.qualaria.auto.chargingPile.module.normal.gun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class ChargeDetailActivity_ViewBinding implements Unbinder {
  private ChargeDetailActivity target;

  /**
   * Held only so unbind can remove the click listeners, each of which captures target.
   */
  private View buttonNextView;
  private View tvAdditionView;
  private View loginRlCheckBoxView;

  @UiThread
  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target) {
    // Binding from the decor view requires the activity's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeDetailActivity_ViewBinding(final ChargeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and the method, when the id is missing; castView
    // then checks the view's type.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'mButtonNext' and method 'onClick'");
    target.mButtonNext = Utils.castView(view, R.id.button_next, "field 'mButtonNext'", Button.class);
    buttonNextView = view;
    // DebouncingOnClickListener drops clicks that arrive before a task posted on the first click
    // has run on the main thread. onClick then picks the action by view id, and for the next
    // button it also applies its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_stationName, "field 'tvStationName'", TextView.class);
    target.tvBusinessHours = Utils.findRequiredViewAsType(source, R.id.tv_businessHours, "field 'tvBusinessHours'", TextView.class);
    target.tvPileNum = Utils.findRequiredViewAsType(source, R.id.tv_pileNum, "field 'tvPileNum'", TextView.class);
    target.tvGunNum = Utils.findRequiredViewAsType(source, R.id.tv_gunNum, "field 'tvGunNum'", TextView.class);
    target.tvGunType = Utils.findRequiredViewAsType(source, R.id.tv_gunType, "field 'tvGunType'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvPark = Utils.findRequiredViewAsType(source, R.id.tv_park, "field 'tvPark'", TextView.class);
    target.tvParkFee = Utils.findRequiredViewAsType(source, R.id.tv_parkFee, "field 'tvParkFee'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.loginAct_cb_licence, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_addition, "field 'tvAddition' and method 'onClick'");
    target.tvAddition = Utils.castView(view, R.id.tv_addition, "field 'tvAddition'", TextView.class);
    tvAdditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relative_layout_main, "field 'relativeLayoutMain'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The checkbox row has no activity field, so this view is kept only in loginRlCheckBoxView.
    view = Utils.findRequiredView(source, R.id.loginAct_rl_check_box, "method 'onClick'");
    loginRlCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeDetailActivity target = this.target;
    // unbind may run only once; a second call throws because target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonNext = null;
    target.tvStationName = null;
    target.tvBusinessHours = null;
    target.tvPileNum = null;
    target.tvGunNum = null;
    target.tvGunType = null;
    target.tvFee = null;
    target.tvPark = null;
    target.tvParkFee = null;
    target.checkBox = null;
    target.tvAddition = null;
    target.relativeLayoutMain = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops their reference to the activity, so the views no longer keep it
    // reachable through them.
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
    tvAdditionView.setOnClickListener(null);
    tvAdditionView = null;
    loginRlCheckBoxView.setOnClickListener(null);
    loginRlCheckBoxView = null;
  }
}
