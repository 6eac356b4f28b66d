/*
 * Wires the register activity to its layout. The constructor finds each view by id and stores it
 * in the activity's fields. Four of the views get a listener that forwards to the activity's
 * single onClick. unbind nulls all eleven fields and detaches the four listeners. The binding
 * keeps the activity and the clickable views in between, so it must be made after the content view
 * exists and unbound only once.
 */
package com.qualaria.auto.chargingPile.module.account.login.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

/**
 * Binds the register screen's views and routes the clicks its @OnClick names to onClick.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view_btn_next;
  private View view_bt_check_code;
  private View view_iv_psw_visible;
  private View view_tv_addition;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set before binding or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Seven views are bound as plain fields here; the other four also receive click listeners
    // below.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPassword'", EditText.class);
    target.cbLicence = Utils.findRequiredViewAsType(source, R.id.cb_licence, "field 'cbLicence'", CheckBox.class);
    target.llRegisterMain = Utils.findRequiredViewAsType(source, R.id.ll_register_main, "field 'llRegisterMain'", LinearLayout.class);
    target.rlCheckBox = Utils.findRequiredViewAsType(source, R.id.rl_check_box, "field 'rlCheckBox'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view_btn_next = view;
    // All four listeners call the same target.onClick, so the activity tells the next button, the
    // code button, the eye toggle and tvAddition apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the forgotten-password binding, this binding attaches a click listener to the code
    // button.
    view = Utils.findRequiredView(source, R.id.bt_check_code, "field 'tvCheckCode' and method 'onClick'");
    target.tvCheckCode = Utils.castView(view, R.id.bt_check_code, "field 'tvCheckCode'", TextView.class);
    view_bt_check_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psw_visible, "field 'ivPswVisible' and method 'onClick'");
    target.ivPswVisible = Utils.castView(view, R.id.iv_psw_visible, "field 'ivPswVisible'", ImageView.class);
    view_iv_psw_visible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addition, "field 'tvAddition' and method 'onClick'");
    target.tvAddition = Utils.castView(view, R.id.tv_addition, "field 'tvAddition'", TextView.class);
    view_tv_addition = view;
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
    RegisterActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulled fields must cover everything the constructor assigned, or the activity keeps
    // references to detached views.
    target.ivBack = null;
    target.etUsername = null;
    target.etCode = null;
    target.tvCheckCode = null;
    target.etPassword = null;
    target.ivPswVisible = null;
    target.cbLicence = null;
    target.btnNext = null;
    target.llRegisterMain = null;
    target.rlCheckBox = null;
    target.tvAddition = null;

    // Removing each listener drops the view's reference to the anonymous class that captured the
    // activity.
    view_btn_next.setOnClickListener(null);
    view_btn_next = null;
    view_bt_check_code.setOnClickListener(null);
    view_bt_check_code = null;
    view_iv_psw_visible.setOnClickListener(null);
    view_iv_psw_visible = null;
    view_tv_addition.setOnClickListener(null);
    view_tv_addition = null;
  }
}
