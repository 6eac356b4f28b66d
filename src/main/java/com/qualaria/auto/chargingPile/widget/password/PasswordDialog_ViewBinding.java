/*
 * Fills PasswordDialog's two view fields by ID from a root view, and clears them again on unbind.
 */
package com.qualaria.auto.chargingPile.widget.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class PasswordDialog_ViewBinding implements Unbinder {
  private PasswordDialog target;

  @UiThread
  public PasswordDialog_ViewBinding(PasswordDialog target) {
    // Uses the dialog window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordDialog_ViewBinding(PasswordDialog target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is not of the expected type.
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password_inputBox, "field 'passwordView'", PasswordDialogView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordDialog target = this.target;
    // target is null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordView = null;
    target.editPassword = null;
  }
}
