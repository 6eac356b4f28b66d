/*
 * Binds the five views PresentAccountActivity uses for its account list: the recycler, the swipe
 * layout and the empty-state container, image and text. It nulls them again on unbind. The
 * one-argument constructor searches the activity's decor view, and the other searches any root
 * passed in. A missing id or a view of the wrong type makes the lookup throw, so the layout must
 * contain all five.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.widget.UserEmptyRecyclerView;

public class PresentAccountActivity_ViewBinding implements Unbinder {
  private PresentAccountActivity target;

  @UiThread
  public PresentAccountActivity_ViewBinding(PresentAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresentAccountActivity_ViewBinding(PresentAccountActivity target, View source) {
    this.target = target;

    // The view must be a UserEmptyRecyclerView, since the activity calls setEmptyView on it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_recyclerView, "field 'recyclerView'", UserEmptyRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.account_swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_re, "field 'emptyView'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresentAccountActivity target = this.target;
    // Bindings can be cleared only once; the nulled target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
    target.imageView = null;
    target.textView = null;
  }
}
