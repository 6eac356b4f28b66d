/*
 * Connects layout views to the fields of ChargeAppointActivity and sends clicks from nine views to
 * its single onViewClicked handler. Each clickable view is also kept in a field of its own, so
 * that unbind can later detach its listener. Both construction and unbind are marked UiThread.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class ChargeAppointActivity_ViewBinding implements Unbinder {
  private ChargeAppointActivity target;

  /**
   * These fields exist only so unbind can reach the clickable views again and clear their
   * listeners.
   */
  private View view2131231492;

  private View view2131231091;

  private View view2131231530;

  private View view2131231448;

  private View view2131231109;

  private View view2131231443;

  private View view2131230799;

  private View view2131231080;

  private View view2131231411;

  @UiThread
  public ChargeAppointActivity_ViewBinding(ChargeAppointActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeAppointActivity_ViewBinding(final ChargeAppointActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups raise an exception when the id is absent from the layout, rather than
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_left_time, "field 'tvLeftTime' and method 'onViewClicked'");
    target.tvLeftTime = Utils.castView(view, R.id.tv_left_time, "field 'tvLeftTime'", TextView.class);
    view2131231492 = view;
    // The debouncing listener filters repeated taps before any of them reach onViewClicked, where
    // the activity applies its own fast-double-click checks as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    view2131231091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stationName, "field 'tvStationName' and method 'onViewClicked'");
    target.tvStationName = Utils.castView(view, R.id.tv_stationName, "field 'tvStationName'", TextView.class);
    view2131231530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_businessHours, "field 'tvBusinessHours' and method 'onViewClicked'");
    target.tvBusinessHours = Utils.castView(view, R.id.tv_businessHours, "field 'tvBusinessHours'", TextView.class);
    view2131231448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox gets no listener here. Its state changes only through clicks on
    // loginAct_rl_check_box.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.loginAct_cb_licence, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.loginAct_rl_check_box, "field 'loginActRlCheckBox' and method 'onViewClicked'");
    target.loginActRlCheckBox = Utils.castView(view, R.id.loginAct_rl_check_box, "field 'loginActRlCheckBox'", RelativeLayout.class);
    view2131231109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addition, "field 'tvAddition' and method 'onViewClicked'");
    target.tvAddition = Utils.castView(view, R.id.tv_addition, "field 'tvAddition'", TextView.class);
    view2131231443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "field 'BtnNext' and method 'onViewClicked'");
    target.BtnNext = Utils.castView(view, R.id.button_next, "field 'BtnNext'", Button.class);
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvStationAddress = Utils.findRequiredViewAsType(source, R.id.tv_station_address, "field 'tvStationAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nav, "field 'llNav' and method 'onViewClicked'");
    target.llNav = Utils.castView(view, R.id.ll_nav, "field 'llNav'", RelativeLayout.class);
    view2131231080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title's right-hand text gets no field, only a click listener. Its view is still kept so
    // unbind can clear it.
    view = Utils.findRequiredView(source, R.id.title_tv_right, "method 'onViewClicked'");
    view2131231411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    ChargeAppointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references its views.
    target.tvLeftTime = null;
    target.llTime = null;
    target.tvStationName = null;
    target.tvBusinessHours = null;
    target.checkBox = null;
    target.loginActRlCheckBox = null;
    target.tvAddition = null;
    target.BtnNext = null;
    target.recyclerView = null;
    target.tvStationAddress = null;
    target.llNav = null;

    // Clears each listener so the views no longer reference the activity through the anonymous
    // click handlers.
    view2131231492.setOnClickListener(null);
    view2131231492 = null;
    view2131231091.setOnClickListener(null);
    view2131231091 = null;
    view2131231530.setOnClickListener(null);
    view2131231530 = null;
    view2131231448.setOnClickListener(null);
    view2131231448 = null;
    view2131231109.setOnClickListener(null);
    view2131231109 = null;
    view2131231443.setOnClickListener(null);
    view2131231443 = null;
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131231080.setOnClickListener(null);
    view2131231080 = null;
    view2131231411.setOnClickListener(null);
    view2131231411 = null;
  }
}
