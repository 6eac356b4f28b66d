/*
 * Connects `CommonBottomEmptyDialog`'s annotated fields and click handler to its layout. The
 * constructor looks up each view by id under a source view, casts it to the field's type and
 * assigns it. The cancel and sure views also get debounced click listeners that forward to
 * `target.onClick`. `unbind` nulls every field and removes both listeners, and a second call
 * throws.
 */
package com.qualaria.auto.chargingPile.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class CommonBottomEmptyDialog_ViewBinding implements Unbinder {
  private CommonBottomEmptyDialog target;

  /**
   * Kept so that `unbind` can clear this view's click listener after the dialog field has been
   * nulled.
   */
  private View viewCancel;

  private View viewSure;

  @UiThread
  public CommonBottomEmptyDialog_ViewBinding(CommonBottomEmptyDialog target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonBottomEmptyDialog_ViewBinding(final CommonBottomEmptyDialog target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout, or one of the wrong type, raises an exception whose message
    // names the field.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    // ButterKnife's debouncing listener guards against rapid repeat taps, so `onClick` does not
    // run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Sure shares the same `onClick` method; the dialog tells the two buttons apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.viewHMiddle = Utils.findRequiredView(source, R.id.view_middle, "field 'viewHMiddle'");
    target.viewMiddle = Utils.findRequiredView(source, R.id.v_middle, "field 'viewMiddle'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonBottomEmptyDialog target = this.target;
    // Clearing `target` first makes a second `unbind` call fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.tvInfo = null;
    target.viewHMiddle = null;
    target.viewMiddle = null;
    target.llBottom = null;

    // Removing the listeners stops them from holding a reference to the dialog after unbinding.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
