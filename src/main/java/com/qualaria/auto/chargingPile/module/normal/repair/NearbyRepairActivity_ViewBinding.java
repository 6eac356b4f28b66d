/*
 * Connects the activity's swipe layout and list fields to the views with their ids and nulls them
 * on unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.qualaria.auto.chargingPile.module.normal.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class NearbyRepairActivity_ViewBinding implements Unbinder {
  private NearbyRepairActivity target;

  @UiThread
  public NearbyRepairActivity_ViewBinding(NearbyRepairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyRepairActivity_ViewBinding(NearbyRepairActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.repair_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.repair_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyRepairActivity target = this.target;
    // A second unbind call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
