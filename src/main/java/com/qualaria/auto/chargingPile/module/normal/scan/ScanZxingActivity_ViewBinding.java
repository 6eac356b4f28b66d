/*
 * Looks up each view of the scan screen by id, stores it in the matching ScanZxingActivity field,
 * and sends taps on the flash row to the activity's onClick. unbind reverses all of this. The
 * constructor must run on the UI thread after the layout is set, and unbind may be called only
 * once.
 */
package com.qualaria.auto.chargingPile.module.normal.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.qualaria.auto.chargingPile.R;

public class ScanZxingActivity_ViewBinding implements Unbinder {
  private ScanZxingActivity target;

  private View llFlashClickView;

  @UiThread
  public ScanZxingActivity_ViewBinding(ScanZxingActivity target) {
    // Uses the window's decor view as the search root, so the ids are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanZxingActivity_ViewBinding(final ScanZxingActivity target, View source) {
    this.target = target;

    View view;
    target.zXingView = Utils.findRequiredViewAsType(source, R.id.scanAct_zBarView, "field 'zXingView'", ZXingView.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.scanAct_ib_back, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.scanAct_tv_title, "field 'tvTitle'", TextView.class);
    target.ivFlash = Utils.findRequiredViewAsType(source, R.id.scanAct_iv_flash, "field 'ivFlash'", ImageView.class);
    target.tvFlash = Utils.findRequiredViewAsType(source, R.id.scanAct_tv_flash, "field 'tvFlash'", TextView.class);
    target.ivManual = Utils.findRequiredViewAsType(source, R.id.scanAct_iv_manual, "field 'ivManual'", ImageView.class);
    // The flash row is fetched once as a plain View and then cast for the field, so the same
    // instance gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_flash, "field 'llFlash' and method 'onClick'");
    target.llFlash = Utils.castView(view, R.id.ll_flash, "field 'llFlash'", LinearLayout.class);
    llFlashClickView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a burst of taps leads
    // to a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanZxingActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zXingView = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.ivFlash = null;
    target.tvFlash = null;
    target.ivManual = null;
    target.llFlash = null;

    // Removing the listener drops the view's path back to the activity through the anonymous
    // listener.
    llFlashClickView.setOnClickListener(null);
    llFlashClickView = null;
  }
}
