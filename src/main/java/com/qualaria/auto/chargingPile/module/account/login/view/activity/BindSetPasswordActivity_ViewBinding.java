/*
 * Butter Knife view binding for BindSetPasswordActivity: the constructor finds btn_set and
 * et_password under the given root view and assigns them to the activity's fields, failing if
 * either is missing or has the wrong type; unbind() nulls both fields.
 */
package com.qualaria.auto.chargingPile.module.account.login.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class BindSetPasswordActivity_ViewBinding implements Unbinder {
    private BindSetPasswordActivity target;

    @UiThread
    public BindSetPasswordActivity_ViewBinding(BindSetPasswordActivity target) {
        // The one-argument form binds against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindSetPasswordActivity_ViewBinding(BindSetPasswordActivity target, View source) {
        this.target = target;

        target.btnSet = Utils.findRequiredViewAsType(source, R.id.btn_set, "field 'btnSet'", Button.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindSetPasswordActivity target = this.target;
        // A second unbind() throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSet = null;
        target.etPassword = null;
    }
}
