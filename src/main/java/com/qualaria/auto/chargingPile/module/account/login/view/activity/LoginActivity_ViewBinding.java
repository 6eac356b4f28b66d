/*
 * Wires the login activity to its layout. The constructor finds each view by id and casts it into
 * the activity's field. Eight of the views also get a listener that forwards to the activity's one
 * onClick. unbind clears all eighteen fields and detaches those eight listeners. The binding holds
 * the activity and each clickable view between the two calls, so the constructor must run after
 * the content view is set and unbind may run only once.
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
 * Binds the login screen's views and routes the clicks its @OnClick names to onClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view_btn_login;
  private View view_ll_login_main;
  private View view_loginAct_tv_forgetPsw;
  private View view_loginAct_tv_register;
  private View view_tv_addition;
  private View view_loginAct_iv_weixin;
  private View view_loginAct_iv_qq;
  private View view_loginAct_iv_weibo;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks the views up under the window's decor view, so setContentView must have run first or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are only found and cast; a missing id or a widget of another
    // type throws, naming the quoted field in the message.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
    target.viewBack = Utils.findRequiredViewAsType(source, R.id.view_back, "field 'viewBack'", View.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rvTv = Utils.findRequiredViewAsType(source, R.id.rv_tv, "field 'rvTv'", RelativeLayout.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.loginAct_et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.loginAct_et_psw, "field 'etPassword'", EditText.class);
    target.rlCheckBox = Utils.findRequiredViewAsType(source, R.id.loginAct_rl_check_box, "field 'rlCheckBox'", RelativeLayout.class);
    target.cbLicence = Utils.findRequiredViewAsType(source, R.id.loginAct_cb_licence, "field 'cbLicence'", CheckBox.class);
    target.rlThird = Utils.findRequiredViewAsType(source, R.id.rl_third, "field 'rlThird'", RelativeLayout.class);
    // Each clickable view follows the same three steps: find it, cast it into the activity's
    // field, and keep the raw view so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view_btn_login = view;
    // All eight listeners call the same target.onClick with the clicked view, so onClick has to
    // branch on the view id; a new clickable view needs a branch there as well as a block like
    // this one here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole llLoginMain layout is clickable too and reaches onClick the same way as the
    // buttons.
    view = Utils.findRequiredView(source, R.id.ll_login_main, "field 'llLoginMain' and method 'onClick'");
    target.llLoginMain = Utils.castView(view, R.id.ll_login_main, "field 'llLoginMain'", LinearLayout.class);
    view_ll_login_main = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginAct_tv_forgetPsw, "field 'tvForgetPsw' and method 'onClick'");
    target.tvForgetPsw = Utils.castView(view, R.id.loginAct_tv_forgetPsw, "field 'tvForgetPsw'", TextView.class);
    view_loginAct_tv_forgetPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginAct_tv_register, "field 'loginActTvRegister' and method 'onClick'");
    target.loginActTvRegister = Utils.castView(view, R.id.loginAct_tv_register, "field 'loginActTvRegister'", TextView.class);
    view_loginAct_tv_register = view;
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
    // The last three icons are wired exactly like the buttons above; any difference in what they
    // do lies in the activity's onClick, not in this binding.
    view = Utils.findRequiredView(source, R.id.loginAct_iv_weixin, "field 'loginActIvWeixin' and method 'onClick'");
    target.loginActIvWeixin = Utils.castView(view, R.id.loginAct_iv_weixin, "field 'loginActIvWeixin'", ImageView.class);
    view_loginAct_iv_weixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginAct_iv_qq, "field 'loginActIvQq' and method 'onClick'");
    target.loginActIvQq = Utils.castView(view, R.id.loginAct_iv_qq, "field 'loginActIvQq'", ImageView.class);
    view_loginAct_iv_qq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginAct_iv_weibo, "field 'loginActIvWeibo' and method 'onClick'");
    target.loginActIvWeibo = Utils.castView(view, R.id.loginAct_iv_weibo, "field 'loginActIvWeibo'", ImageView.class);
    view_loginAct_iv_weibo = view;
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
    LoginActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; this list has to
    // stay in step with the fields assigned in the constructor.
    target.llMain = null;
    target.viewBack = null;
    target.tv1 = null;
    target.ivBack = null;
    target.rvTv = null;
    target.etUsername = null;
    target.etPassword = null;
    target.tvForgetPsw = null;
    target.rlCheckBox = null;
    target.cbLicence = null;
    target.tvAddition = null;
    target.btnLogin = null;
    target.loginActTvRegister = null;
    target.loginActIvWeixin = null;
    target.loginActIvQq = null;
    target.loginActIvWeibo = null;
    target.rlThird = null;
    target.llLoginMain = null;

    // Each anonymous listener captures the activity, so removing it from its view breaks the link
    // from the view hierarchy back to the activity.
    view_btn_login.setOnClickListener(null);
    view_btn_login = null;
    view_ll_login_main.setOnClickListener(null);
    view_ll_login_main = null;
    view_loginAct_tv_forgetPsw.setOnClickListener(null);
    view_loginAct_tv_forgetPsw = null;
    view_loginAct_tv_register.setOnClickListener(null);
    view_loginAct_tv_register = null;
    view_tv_addition.setOnClickListener(null);
    view_tv_addition = null;
    view_loginAct_iv_weixin.setOnClickListener(null);
    view_loginAct_iv_weixin = null;
    view_loginAct_iv_qq.setOnClickListener(null);
    view_loginAct_iv_qq = null;
    view_loginAct_iv_weibo.setOnClickListener(null);
    view_loginAct_iv_weibo = null;
  }
}
