/*
 * Butter Knife binding for ScanManualActivity. The constructor looks up each required view by id,
 * casts it into the activity's field and routes the three clickable views to target.onClick
 * through DebouncingOnClickListener. unbind reverses this, clearing the fields and removing the
 * listeners.
 */
package com.qualaria.auto.chargingPile.module.normal.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class ScanManualActivity_ViewBinding implements Unbinder {
  private ScanManualActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View view2131230994;

  private View view2131231521;

  private View view2131230792;

  @UiThread
  public ScanManualActivity_ViewBinding(ScanManualActivity target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanManualActivity_ViewBinding(final ScanManualActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_back, "field 'tvScanBack' and method 'onClick'");
    target.tvScanBack = Utils.castView(view, R.id.tv_scan_back, "field 'tvScanBack'", TextView.class);
    view2131231521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The input field is bound by type only; it gets no click listener because the activity only
    // watches its text.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_num, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_num, "field 'btnNext'", Button.class);
    view2131230792 = view;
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
    ScanManualActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvScanBack = null;
    target.etNum = null;
    target.btnNext = null;

    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131231521.setOnClickListener(null);
    view2131231521 = null;
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
  }
}
