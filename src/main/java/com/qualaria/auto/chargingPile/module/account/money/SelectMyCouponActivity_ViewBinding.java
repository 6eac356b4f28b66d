/*
 * Binds SelectMyCouponActivity's swipe layout and coupon recycler by id, searching the window's
 * decor view unless another root is given, and nulls both on unbind. A missing id or a view of
 * another type makes the lookup throw.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class SelectMyCouponActivity_ViewBinding implements Unbinder {
  private SelectMyCouponActivity target;

  @UiThread
  public SelectMyCouponActivity_ViewBinding(SelectMyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMyCouponActivity_ViewBinding(SelectMyCouponActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.coupon_swipe_select, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_recyclerView_select, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMyCouponActivity target = this.target;
    // unbind works once; after target has been nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
