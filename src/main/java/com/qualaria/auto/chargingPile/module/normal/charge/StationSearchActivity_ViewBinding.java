/*
 * Binds five views of the station search screen into fields of a StationSearchActivity and clears
 * them again. A constructor looks up each view by id under a root view and stores it in the
 * activity's field. unbind then nulls those fields and the stored target, so it can succeed only
 * once per binding.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.widget.bar.TopSearchBarView;

public class StationSearchActivity_ViewBinding implements Unbinder {
  private StationSearchActivity target;

  @UiThread
  public StationSearchActivity_ViewBinding(StationSearchActivity target) {
    // Uses the activity window's decor view as the lookup root, so every id is searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationSearchActivity_ViewBinding(StationSearchActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.topSearchBarView = Utils.findRequiredViewAsType(source, R.id.bar_search, "field 'topSearchBarView'", TopSearchBarView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationSearchActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvResult = null;
    target.rvHistory = null;
    target.topSearchBarView = null;
    target.frameLayout = null;
  }
}
