/*
 * Binds ErrorReportActivity's main layout, its two recycler views, the text field and the scroll
 * view by id, and clears the same five fields on unbind.
 */
package com.qualaria.auto.chargingPile.module.normal.errorreport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class ErrorReportActivity_ViewBinding implements Unbinder {
  private ErrorReportActivity target;

  @UiThread
  public ErrorReportActivity_ViewBinding(ErrorReportActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorReportActivity_ViewBinding(ErrorReportActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type, so the activity never receives a null or wrongly typed view from here.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.mRvReport = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'mRvReport'", RecyclerView.class);
    target.mEtReport = Utils.findRequiredViewAsType(source, R.id.et_report, "field 'mEtReport'", EditText.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorReportActivity target = this.target;
    // Clearing twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.mRvReport = null;
    target.mEtReport = null;
    target.mRvPhoto = null;
    target.nestedScrollView = null;
  }
}
