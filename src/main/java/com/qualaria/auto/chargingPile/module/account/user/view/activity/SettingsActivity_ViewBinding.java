/*
 * Fills the five view fields of SettingsActivity from the layout and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, while the other searches any
 * given root. findRequiredViewAsType throws if an id is missing or its view has the wrong type.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

/**
 * Binds the settings screen's views.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    target.mRlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'mRlUpdate'", RelativeLayout.class);
    target.mRlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'mRlAbout'", RelativeLayout.class);
    target.mRlSuggest = Utils.findRequiredViewAsType(source, R.id.rl_suggest, "field 'mRlSuggest'", RelativeLayout.class);
    target.mRlLogout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'mRlLogout'", RelativeLayout.class);
    target.mIvUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'mIvUpdate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's fields are null, so any later access to them fails.
    target.mRlUpdate = null;
    target.mRlAbout = null;
    target.mRlSuggest = null;
    target.mRlLogout = null;
    target.mIvUpdate = null;
  }
}
