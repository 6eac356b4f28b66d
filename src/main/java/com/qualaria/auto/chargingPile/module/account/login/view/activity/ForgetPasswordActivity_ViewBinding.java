/*
 * Wires the forgotten-password activity to its layout. The constructor looks up each view by id
 * and stores it in the activity's fields. Two of those views get a listener that forwards to the
 * activity's single onClick, and unbind undoes all of it. The binding holds the activity and the
 * two clickable views until unbind, so it must be created after the content view is set and
 * unbound at most once.
 */
package com.qualaria.auto.chargingPile.module.account.login.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

/**
 * Binds the forgotten-password screen's views and routes the clicks its @OnClick names to onClick.
 */
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view_iv_psw_visible;
  private View view_btn_next;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches the window's decor view, so the content view must already be set; any missing id
    // makes the required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    // The code button is bound only as a field here; this binding attaches no click listener to
    // it, unlike the two views below.
    target.tvCheckCode = Utils.findRequiredViewAsType(source, R.id.bt_check_code, "field 'tvCheckCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_psw_visible, "field 'ivPswVisible' and method 'onClick'");
    target.ivPswVisible = Utils.castView(view, R.id.iv_psw_visible, "field 'ivPswVisible'", ImageView.class);
    view_iv_psw_visible = view;
    // Both listeners forward to the same onClick with the clicked view, so the activity tells the
    // eye toggle from the next button by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view_btn_next = view;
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
    ForgetPasswordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etUsername = null;
    target.etCode = null;
    target.etPsw = null;
    target.btnNext = null;
    target.tvCheckCode = null;
    target.ivPswVisible = null;

    view_iv_psw_visible.setOnClickListener(null);
    view_iv_psw_visible = null;
    view_btn_next.setOnClickListener(null);
    view_btn_next = null;
  }
}
